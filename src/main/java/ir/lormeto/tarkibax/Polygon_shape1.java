/*
 * Shows a masked top picture over a bottom picture from ShapeBlend's static fields, with the top
 * PorterShapeImageView sized to a square half the display height on a side. saveButtonClick first
 * has getScreenShot render the view with id screenshot into a fresh bitmap. saveBitmapImage writes
 * that bitmap as a PNG into a PhotoBlender folder on external storage and adds it to MediaStore.
 * ShareImage receives the resulting file Uri through savedUri.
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

public class Polygon_shape1 extends Fragment {

     RelativeLayout topImage;
     ImageView bottomImage, finalImage;
     PorterShapeImageView topShape;
     Bitmap topBitmap, bottomBitmap;
     Uri savedUri;
     RelativeLayout screenshotLayout;

    public Bitmap getScreenShot() {
        // The lookup goes through the activity, so it finds the first view with this id anywhere
        // in the activity's hierarchy, not only inside this fragment.
        View screenView = getActivity().findViewById(R.id.screenshot);//id of layout who you want save view to bitmap
        screenView.setDrawingCacheEnabled(true);
        // The cached copy is kept only for its width and height; the returned pixels come from
        // drawing the view again into a blank ARGB_8888 bitmap, at 4 bytes per pixel.
        Bitmap bm = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        Bitmap b = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        screenView.draw(c);
        return b;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_polygon1, container, false);
        bottomImage = (ImageView) view.findViewById(R.id.bottom_image_shape);
        // A layout whose top_image is not a RelativeLayout fails here with ClassCastException.
        topImage = (RelativeLayout) view.findViewById(R.id.top_image);
        finalImage = (ImageView) view.findViewById(R.id.final_image);
        topShape = (PorterShapeImageView) view.findViewById(R.id.setTop);

        bottomBitmap = ShapeBlend.sharedBottomBitmap;
        topBitmap = ShapeBlend.sharedTopBitmap;
        topShape.setImageBitmap(this.topBitmap);
        bottomImage.setImageBitmap(this.bottomBitmap);
        screenshotLayout = (RelativeLayout) view.findViewById(R.id.screenshot);

        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        ViewGroup.LayoutParams params = this.topShape.getLayoutParams();
        params.height = height / 2;
        // Both sides come from the height with integer division: a 1600 pixel tall display yields
        // an 800 by 800 top shape, and 1601 also yields 800.
        params.width = height / 2;
        this.topShape.setLayoutParams(params);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void saveBitmapImage(Bitmap bm) {
        // Null or recycled bitmaps are skipped, and savedUri is left unchanged; a failed write
        // sets it to null.
        if (bm != null && !bm.isRecycled()) {
            File folder = new File(Environment.getExternalStorageDirectory() + "/PhotoBlender");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            FileOutputStream fOut = null;
            // Suffix is the save time in milliseconds, so each save gets a name of its own; a file
            // with the same name is deleted and recreated.
            long number = System.currentTimeMillis();
            // With a clock value of 987654321 the file is PhotoBlender_987654321.png inside the
            // folder above.
            File file = new File(folder, String.format("%s_%d.png", "PhotoBlender", number));
            if (file.exists() && file.delete()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // When the open or write fails, nothing is inserted and savedUri is set to null.
            try {
                fOut = new FileOutputStream(file);
                // PNG is lossless, so the quality of 100 has no effect; a false return is raised
                // as an IOException so it reaches the catch like any write error.
                if (!bm.compress(Bitmap.CompressFormat.PNG, 100, fOut)) throw new IOException("PNG not written");
                fOut.close();
            } catch (Exception e) {
                this.savedUri = null;
                return;
            }
            ContentValues contentValues = new ContentValues(3);
            // The plain keys are the MediaStore column names title, mime_type and _data, and _data
            // holds the absolute path of the written file.
            contentValues.put("title", "PhotoBlender");
            contentValues.put("mime_type", "image/png");
            contentValues.put("_data", file.getAbsolutePath());
            // savedUri is a file scheme Uri of the absolute path and is set before the insert; the
            // content Uri that insert returns is not kept.
            this.savedUri = Uri.fromFile(file.getAbsoluteFile());
            this.getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
    }

    /**
     * Saves first so savedUri is set, then opens ShareImage under "imageToShare-uri" with request
     * code 5. When nothing was saved, it tells the user and opens nothing.
     */
    public void saveButtonClick() {
        this.saveBitmapImage(this.getScreenShot());
        if (this.savedUri == null) {
            Toast.makeText(this.getActivity(), R.string.save_failed, Toast.LENGTH_LONG).show();
            return;
        }
        Intent shareImage = new Intent(this.getActivity(), ShareImage.class);
        // The Uri travels in its string form under the extra key, so the receiving activity gets a
        // string, not a Uri object.
        shareImage.putExtra("imageToShare-uri", this.savedUri.toString());
        this.startActivityForResult(shareImage, 5);
    }
}
