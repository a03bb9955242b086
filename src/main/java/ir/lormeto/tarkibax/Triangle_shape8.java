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

public class Triangle_shape8 extends Fragment {
    ImageView bottomImage;
    RelativeLayout topImageLayout;
    PorterShapeImageView topImage;
    Bitmap topBitmap;
    Bitmap bottomBitmap;

    ImageView finalImage;
    RelativeLayout screenshotLayout;
    Uri savedImageUri;

    /**
     * Captures the activity's view with id screenshot. It needs an attached activity and a
     * laid-out view of non-zero size, because the drawing cache is copied before anything else.
     */
    public Bitmap getScreenShot() {


        View screenView = getActivity().findViewById(R.id.screenshot);
        screenView.setDrawingCacheEnabled(true);
        // The cache is copied before caching is disabled, because disabling it releases the cached
        // bitmap. This copy only supplies the width and height.
        Bitmap b = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);

        // The returned image is a fresh ARGB_8888 bitmap that the view redraws itself into, not
        // the cached copy.
        Bitmap bitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        screenView.draw(c);
        return bitmap;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_triangle8, container, false);
        bottomImage = (ImageView) view.findViewById(R.id.bottom_image_shape);
        topImageLayout = (RelativeLayout) view.findViewById(R.id.top_image);
        finalImage = (ImageView) view.findViewById(R.id.final_image);
        topImage = (PorterShapeImageView) view.findViewById(R.id.setTop);
        // Both bitmaps are read from static fields on ShapeBlend, so they must be set there before
        // this fragment's view is created.
        bottomBitmap = ShapeBlend.sharedBottomBitmap;
        topBitmap = ShapeBlend.sharedTopBitmap;
        topImage.setImageBitmap(topBitmap);


        bottomImage.setImageBitmap(bottomBitmap);





        //////////////////////////////Screen Shot///////////////////////

        screenshotLayout=(RelativeLayout)view.findViewById(R.id.screenshot);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        ViewGroup.LayoutParams params = topImage.getLayoutParams();
        // Width and height are both half the screen height, so the shape stays square. For
        // example, a 1920 px tall screen gives 960×960 whatever the screen width.
        params.height = height/2;
        params.width = height/2;
        topImage.setLayoutParams(params);
        return view;
    }



    @Override
    public void onResume() {
        super.onResume();
    }
    public void saveBitmapImage(Bitmap theBitmap) {
        if (theBitmap != null && !theBitmap.isRecycled()) {
            FileOutputStream outputStream = null;

            // sdcard folder
            File file = new File(Environment.getExternalStorageDirectory() + "/ترکیب عکس");
            if (!file.exists()) {
                file.mkdirs();
            }

            // The time of the save in milliseconds names the file, so no earlier picture is
            // replaced.
            long n = System.currentTimeMillis();
            String fileName = String.format("%s_%d.png", "ترکیب عکس", n);
            file = new File(file, fileName);
            // A file with the same name is deleted and recreated empty, so the new image replaces
            // it.
            if (file.exists()) {
                if (file.delete()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                outputStream = new FileOutputStream(file);
                if (!theBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) throw new IOException("PNG not written");
                outputStream.close();
            } catch (Exception e) {
                savedImageUri = null;
                return;
            }



            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "PhotoBlender");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            // This is set only when the bitmap is usable and written; a failed write sets it to
            // null above. For a null or recycled bitmap, saveButtonClick, which reads it right
            // after saving, sees its earlier value.
            savedImageUri = Uri.fromFile(file.getAbsoluteFile());
            // add the image to the system gallery
            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        }
    }

    /**
     * Saves the current screenshot, then opens ShareImage with that file's URI under
     * "imageToShare-uri" and request code 5. When savedImageUri is null (the write failed, or no
     * save has passed the null and recycled check), it tells the user and opens nothing.
     */
    public void saveButtonClick() {
        saveBitmapImage(getScreenShot());
        if (savedImageUri == null) {
            Toast.makeText(getActivity(), R.string.save_failed, Toast.LENGTH_LONG).show();
            return;
        }


        Intent i = new Intent(getActivity(),ShareImage.class);
        i.putExtra("imageToShare-uri", savedImageUri.toString());
        startActivityForResult(i, 5);
    }

}
