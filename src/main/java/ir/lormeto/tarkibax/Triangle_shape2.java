/*
 * Shows the top picture inside a masked shape view above the bottom picture, both taken from
 * ShapeBlend, and saves the composed area as a PNG that is then handed on for sharing.
 * onCreateView must run first, because it binds the views and sizes the shape. saveButtonClick
 * drives the rest in order. getScreenShot draws the view with id screenshot, found through the
 * host activity, into a new bitmap. saveBitmapImage writes it to a PhotoBlender folder on external
 * storage, registers it with the media store and records its file Uri in shareUri, and ShareImage
 * is then started with that Uri.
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

public class Triangle_shape2 extends Fragment {

    Uri shareUri;
    /**
     * These hold the same bitmap objects as ShapeBlend's static fields at the moment onCreateView
     * runs; later reassignments there do not reach this fragment.
     */
    Bitmap bottomBitmap,topBitmap;
    ImageView bottomImageView;
    PorterShapeImageView topShapeImageView;
    ImageView finalImageView;
    RelativeLayout topImageLayout;
    RelativeLayout screenshotLayout;

    public Triangle_shape2() {
    }

    /**
     * The drawing cache copy supplies only the width and height; the pixels come from drawing the
     * view again onto a blank ARGB_8888 bitmap, whose alpha channel keeps transparent areas
     * transparent in the saved PNG.
     */
    public Bitmap getScreenShot(){
        View screenView;
        screenView = getActivity().findViewById(R.id.screenshot);
        screenView.setDrawingCacheEnabled(true);
        // The copy is taken before the cache is switched off, since switching it off lets the view
        // drop the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);

        Bitmap bitmap1 = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap1);
        screenView.draw(canvas);
        return bitmap1;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_triangle2, container, false);
        bottomImageView          = (ImageView) view.findViewById(R.id.bottom_image_shape);
        topImageLayout           = (RelativeLayout) view.findViewById(R.id.top_image);
        finalImageView           = (ImageView) view.findViewById(R.id.final_image);
        topShapeImageView        = (PorterShapeImageView) view.findViewById(R.id.setTop);
        bottomBitmap             = ShapeBlend.sharedBottomBitmap;
        topBitmap                = ShapeBlend.sharedTopBitmap;
        topShapeImageView.setImageBitmap(topBitmap);
        bottomImageView.setImageBitmap(bottomBitmap);
        screenshotLayout         = (RelativeLayout) view.findViewById(R.id.screenshot);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth  = displayMetrics.widthPixels;
        ViewGroup.LayoutParams layoutParams = topShapeImageView.getLayoutParams();
        // Both sides come from the display height, so the shape is square: a display 1920 pixels
        // tall gives 960 by 960, and integer division makes 1921 give 960 as well.
        layoutParams.height = screenHeight/2;
        layoutParams.width   = screenHeight/2;
        topShapeImageView.setLayoutParams(layoutParams);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * A null or recycled bitmap writes nothing and leaves shareUri as it was; a failed write sets
     * it to null.
     */
    public void saveBitmapImage(Bitmap bitmap){
        if(bitmap != null && !bitmap.isRecycled()){
            // If the folder still does not exist after mkdirs, opening the stream below fails and
            // the catch clears shareUri.
            File fileDir = new File(Environment.getExternalStorageDirectory() + "/"+"PhotoBlender");
            if(!fileDir.exists())
                fileDir.mkdirs();
            // The time of the save in milliseconds names the file, so no earlier picture is
            // replaced.
            long imageNumber = System.currentTimeMillis();
            // With a time value of 12345, the name is PhotoBlender_12345.png.
            String imageName = String.format("%s_%d.png", "PhotoBlender",imageNumber);
            File imageFile = new File(fileDir,imageName);

            // An existing file with the chosen name is deleted first, so the new image takes its
            // place.
            if(imageFile.exists())
                if(imageFile.delete())
                    try {
                        imageFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(imageFile);
                // compress reports failure by returning false, not by throwing; turning that into
                // an IOException sends it through the same catch as open and close errors. PNG is
                // lossless, so the quality value 100 is ignored.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG,100,fileOutputStream)) throw new IOException("PNG not written");
                fileOutputStream.close();
            } catch (Exception e){
                shareUri = null;
                return;
            }

            ContentValues contentValues = new ContentValues(3);

            contentValues.put(MediaStore.Images.Media.TITLE, "PhotoBlender");
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
            // shareUri is a file: scheme Uri built from the path and set before the insert; the
            // content Uri that the insert returns is not kept.
            shareUri = Uri.fromFile(imageFile.getAbsoluteFile());
            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues);


        }
    }

    /**
     * Relies on a save having set shareUri; when it is null (the write failed, or no save has
     * passed the null and recycled check), it tells the user and opens nothing. The share screen
     * receives it as a string extra, with request code 5.
     */
    public void saveButtonClick() {
        // Saving comes first because the check below reads the shareUri that this save just set or
        // cleared.
        saveBitmapImage(getScreenShot());
        if (shareUri == null) {
            Toast.makeText(getActivity(), R.string.save_failed, Toast.LENGTH_LONG).show();
            return;
        }
        Intent intentToShare = new Intent(getActivity(),ShareImage.class);
        intentToShare.putExtra("imageToShare-uri",shareUri.toString());
        startActivityForResult(intentToShare,5);
    }
}
