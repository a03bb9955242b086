/*
 * Shows two bitmaps taken from ShapeBlend's static fields, the top one inside a masked
 * PorterShapeImageView over a plain bottom ImageView, and on save turns the layout with id
 * screenshot into a PNG file. onCreateView wires the views and sizes the masked view.
 * saveButtonClick calls getScreenShot, hands the result to saveBitmapImage, then opens ShareImage.
 * savedImageUri links these two steps: saveBitmapImage leaves the new file's URI there, or null
 * when the write fails, and saveButtonClick reads it right after. getScreenShot looks the layout
 * up through the activity, so the fragment's view must be attached when it is called.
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

public class Triangle_shape9 extends Fragment {
    ImageView bottomImage;
    RelativeLayout topImageLayout;
    PorterShapeImageView topImage;
    Bitmap topBitmap;
    Bitmap bottomBitmap;

    ImageView finalImage;
    RelativeLayout screenshotLayout;
    Uri savedImageUri;

    /**
     * The drawing cache is copied only to learn the view's pixel size. The copy is made while the
     * cache is still enabled, and the view is then drawn once more into a new ARGB_8888 bitmap of
     * that size, which is returned.
     */
    public Bitmap getScreenShot() {


        View screenView = getActivity().findViewById(R.id.screenshot);
        screenView.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);

        Bitmap bitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        screenView.draw(c);
        return bitmap;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_triangle9, container, false);
        bottomImage = (ImageView) view.findViewById(R.id.bottom_image_shape);
        topImageLayout = (RelativeLayout) view.findViewById(R.id.top_image);
        finalImage = (ImageView) view.findViewById(R.id.final_image);
        topImage = (PorterShapeImageView) view.findViewById(R.id.setTop);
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
        // Both sides come from the screen height, so the masked view is a square half the screen
        // height on each side. For example, a 1920 px tall screen gives 960 by 960; width is read
        // but not used here.
        ViewGroup.LayoutParams params = topImage.getLayoutParams();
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
        // A null or recycled bitmap is skipped with nothing written and savedImageUri left as it
        // was.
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
            // A file of the same name exists only if two saves fall in the same millisecond. It is
            // then deleted and recreated empty, and the stream below overwrites it.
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
                // compress returns false when it cannot encode, and turning that into an
                // IOException sends it to the same catch as a failed open or close. PNG is
                // lossless, so the quality value 100 has no effect.
                if (!theBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) throw new IOException("PNG not written");
                outputStream.close();
            } catch (Exception e) {
                savedImageUri = null;
                return;
            }



            // The capacity of 3 matches the three values put below. DATA gives MediaStore the
            // absolute file path for the gallery entry.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "ترکیب عکس");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            // Only assigned on this path; a failed write sets it to null above. If the bitmap was
            // null or recycled, saveButtonClick reads whatever value was stored before.
            savedImageUri = Uri.fromFile(file.getAbsoluteFile());
            // add the image to the system gallery
            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        }
    }

    /**
     * Saves the screenshot, then starts ShareImage with its URI under "imageToShare-uri" and
     * request code 5. When savedImageUri is null (the write failed, or no save has passed the
     * null and recycled check), it tells the user and opens nothing.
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
