/*
 * Layers two pictures on screen and saves that view as a PNG that can then be shared. onCreateView
 * puts ShapeBlend's static top bitmap into a masked PorterShapeImageView and its bottom bitmap
 * into a plain ImageView, so ShapeBlend must hold them before this view is created. On save,
 * getScreenShot renders the view with id screenshot and saveBitmapImage writes it. If a file was
 * written, ShareImage is opened with it. The shareUri field is the only state linking the save
 * step to the share step.
 */
package ir.lormeto.tarkibax;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Polygon_shape5 extends Fragment {
    RelativeLayout topImageLayout, screenshotLayout;
    ImageView bottomImageView, finalImageView;
    PorterShapeImageView topShapeImageView;
    Bitmap topBitmap, bottomBitmap;
    /**
     * File URI of the most recent PNG written by saveBitmapImage; null until a save succeeds and
     * again after a failed write.
     */
    Uri shareUri;

    /**
     * Finds the view through the activity, so the fragment's view must be attached and already
     * laid out; with zero size there is no drawing cache to copy.
     */
    public Bitmap getScreenShot() {
        View mRoot = this.getActivity().findViewById(R.id.screenshot);
        mRoot.setDrawingCacheEnabled(true);
        Bitmap firstBitmap = Bitmap.createBitmap(mRoot.getDrawingCache());
        mRoot.setDrawingCacheEnabled(false);


        // Only the width and height of the cached copy are used; the view is drawn again into a
        // new ARGB_8888 bitmap of that size, e.g. 720x900 in gives 720x900 out.
        Bitmap secondBitmap = Bitmap.createBitmap(firstBitmap.getWidth(),
                firstBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        mRoot.draw(new Canvas(secondBitmap));

        return secondBitmap;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,

                                       Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_polygon5, container, false);

        bottomImageView = (ImageView) rootView.findViewById(R.id.bottom_image_shape);
        topImageLayout = (RelativeLayout) rootView.findViewById(R.id.top_image);
        finalImageView = (ImageView) rootView.findViewById(R.id.final_image);
        topShapeImageView = (PorterShapeImageView) rootView.findViewById(R.id.setTop);
        bottomBitmap = ShapeBlend.sharedBottomBitmap;
        topBitmap = ShapeBlend.sharedTopBitmap;
        topShapeImageView.setImageBitmap(topBitmap);
        bottomImageView.setImageBitmap(bottomBitmap);

        screenshotLayout = (RelativeLayout) rootView.findViewById(R.id.screenshot);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // The top shape view gets equal width and height, each half the screen height, e.g. 1280
        // pixels high gives 640x640.
        ViewGroup.LayoutParams params = topShapeImageView.getLayoutParams();
        params.height = height/2;
        params.width = height/2;


        topShapeImageView.setLayoutParams(params);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void saveBitmapImage(Bitmap loadedImage) {
        // A null or recycled bitmap saves nothing and leaves shareUri as it was; a failed write
        // sets it to null.
        if (loadedImage != null && !loadedImage.isRecycled()) {
            // Output dir
            File path = new File(Environment.getExternalStorageDirectory() +
                    "/ترکیب عکس");

            // Create dir
            if (!path.exists())
                path.mkdirs();

            // Create file name
            FileOutputStream fileOutputStream = null;
            File file;
            // The suffix is the time of the save in milliseconds, e.g. 1700000000000 gives a name
            // ending "_1700000000000.png", so each save gets a name of its own.
            long saveTime = System.currentTimeMillis();
            file = new File(path, String.format("%s_%d.png", "ترکیب عکس", saveTime));
            // An existing file with this name is deleted and recreated empty; should the delete
            // fail, opening the stream below still truncates it.
            if (file.exists()) {
                if (file.delete()){
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            // On any exception, including a false return from compress, shareUri becomes null and
            // the method returns before MediaStore is touched; finally closes the stream before
            // that return.
            try {
                // Write to file
                fileOutputStream = new FileOutputStream(file);
                if (!loadedImage.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) throw new IOException("PNG not written");
            } catch (Exception e) {
                shareUri = null;
                return;
            } finally {
                // Close stream
                try {
                    // A null stream means the file never opened; close errors are swallowed, so a
                    // written PNG still counts as saved.
                    if (fileOutputStream != null)
                        fileOutputStream.close();
                } catch (IOException e) {
                }
            }


            // Adds a MediaStore row holding the title, the PNG MIME type and the file's absolute
            // path, so the image is listed with the device's pictures.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "ترکیب عکس");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            shareUri = Uri.fromFile(file.getAbsoluteFile());
            this.getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        }
    }

    public void saveButtonClick() {
        // shareUri stays null until a save with a usable bitmap, and a failed write sets it to
        // null. When nothing was saved, it tells the user and opens nothing.
        saveBitmapImage(getScreenShot());
        if (shareUri == null) {
            Toast.makeText(getActivity(), R.string.save_failed, Toast.LENGTH_LONG).show();
            return;
        }
        // ShareImage receives the URI as a string in the "imageToShare-uri" extra, and request
        // code 5 marks its result.
        Intent intent = new Intent(getActivity(), ShareImage.class);
        intent.putExtra("imageToShare-uri", shareUri.toString());
        startActivityForResult(intent, 5);
    }
}
