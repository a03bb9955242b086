/*
 * Shows a masked top picture over a bottom picture taken from ShapeBlend's static fields, with the
 * top PorterShapeImageView sized to a square half the display height on a side. saveButtonClick
 * runs three steps in order. getScreenShot draws the view with id screenshot into a fresh bitmap.
 * saveBitmapImage stores that bitmap as a PNG on external storage and adds it to MediaStore.
 * ShareImage is then started with the saved file Uri. savedUri is the one field that carries the
 * outcome from saving to sharing.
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

public class Diagonal_shape2 extends Fragment {

    ZoomLayout topImage;
    ImageView bottomImage, finalImage;
    PorterShapeImageView topShape;
    Bitmap topBitmap, bottomBitmap;
    /**
     * Set by saveBitmapImage to a file Uri on success and to null on a failed write; read by
     * saveButtonClick straight after the save.
     */
    Uri savedUri;
    RelativeLayout screenshotLayout;



    /**
     * Only the size of the cached copy is used; the pixels are produced by drawing the view into a
     * new ARGB_8888 bitmap, so a 720 by 1000 view yields a 720 by 1000 bitmap at 4 bytes per
     * pixel.
     */
    public Bitmap getScreenShot() {
        // The lookup goes through the activity, not this fragment's view, so it returns the first
        // view with that id found in the activity's hierarchy.
        View screenView = getActivity().findViewById(R.id.screenshot);//id of layout who you want save view to bitmap
        screenView.setDrawingCacheEnabled(true);
        Bitmap bm = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);

        Bitmap b = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        screenView.draw(c);
        return b;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diagonal2, container, false);
        bottomImage = view.findViewById(R.id.bottom_image_shape);
        topImage = view.findViewById(R.id.top_image);
        finalImage = view.findViewById(R.id.final_image);
        topShape = view.findViewById(R.id.setTop);

        // get shared photos
        bottomBitmap = ShapeBlend.sharedBottomBitmap;
        topBitmap = ShapeBlend.sharedTopBitmap;

        // set photos
        topShape.setImageBitmap(topBitmap);
        bottomImage.setImageBitmap(bottomBitmap);



        screenshotLayout = view.findViewById(R.id.screenshot);


        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        ViewGroup.LayoutParams params = topShape.getLayoutParams();
        // Integer division of the height alone sets both sides: 2400 pixels gives a 1200 by 1200
        // square, and 2401 still gives 1200.
        params.height = height / 2;
        params.width  = height / 2;

        topShape.setLayoutParams(params);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void saveBitmapImage(Bitmap bm) {
        // On a null or recycled bitmap nothing is written and savedUri keeps any value from a
        // previous save.
        if (bm == null || bm.isRecycled()) {
            return;
        }


        File folder = new File(Environment.getExternalStorageDirectory() + "/ترکیب عکس");

        if (!folder.exists()) {
            folder.mkdirs();
        }

        FileOutputStream fOut = null;
        // The time of the save in milliseconds names the file, so no earlier picture is replaced.
        long number = System.currentTimeMillis();
        // A clock value of 555000 produces the folder name string followed by _555000.png.
        File file = new File(folder, String.format("%s_%d.png", "ترکیب عکس", number));
        if (file.exists()) {
            if (file.delete()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // When opening or writing fails, nothing is registered and no Uri is left for the share
        // screen.
        try {
            fOut = new FileOutputStream(file);
            // Quality has no effect on lossless PNG; a false return from compress becomes an
            // IOException so it ends in the catch like a failed write.
            if (!bm.compress(Bitmap.CompressFormat.PNG, 100, fOut)) throw new IOException("PNG not written");
            fOut.close();
        } catch (Exception e) {
            savedUri = null;
            return;
        }
        ContentValues contentValues = new ContentValues(3);
        contentValues.put(MediaStore.Images.Media.TITLE, "ترکیب عکس");
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // savedUri is a file scheme Uri of the absolute path, assigned before the MediaStore
        // insert; the insert's returned Uri is discarded.
        savedUri = Uri.fromFile(file.getAbsoluteFile());
        getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * Saves first so savedUri is filled, then opens ShareImage with it under "imageToShare-uri"
     * and request code 5.
     * When nothing was saved, it tells the user and opens nothing.
     */
    public void saveButtonClick(){
        saveBitmapImage(getScreenShot());
        if (savedUri == null) {
            Toast.makeText(getActivity(), R.string.save_failed, Toast.LENGTH_LONG).show();
            return;
        }
        Intent shareImage = new Intent(getActivity(), ShareImage.class);
        // The Uri is passed as its string form, so the receiving activity gets a string extra, not
        // a Uri object.
        shareImage.putExtra("imageToShare-uri", savedUri.toString());
        startActivityForResult(shareImage, 5);
    }
}
