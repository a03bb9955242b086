/*
 * Shows a masked top picture over a bottom picture, both taken from static bitmaps in ShapeBlend,
 * and saves what the screen shows as a PNG for ShareImage. saveButtonClick runs getScreenShot,
 * passes the bitmap to saveBitmapImage, then reads the savedImageUri field that call leaves behind
 * to choose between a failure toast and the share screen. The capture looks up the view with id
 * screenshot in the hosting activity rather than in this fragment's own view, so that view must be
 * laid out there.
 */
package ir.lormeto.tarkibax;

import android.app.Fragment;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import java.io.OutputStream;

public class Polygon_shape9 extends Fragment {
    ImageView bottomImage;
    PorterShapeImageView topShapeImage;
    ImageView finalImage;
    Bitmap bottomBitmap, topBitmap;
    RelativeLayout screenshotLayout;
    Uri savedImageUri;
    RelativeLayout topImageLayout;

    /**
     * The drawing cache is turned on only to learn the view's size; the view is then drawn afresh
     * onto a new ARGB_8888 bitmap of that size, which is what is returned.
     */
    public Bitmap getScreenShot() {

        View view = getActivity().findViewById(R.id.screenshot);
        view.setDrawingCacheEnabled(true);
        Bitmap bm = view.getDrawingCache();
        // Copied before the cache is switched off on the next line; only its width and height are
        // used afterwards.
        Bitmap bitmap = Bitmap.createBitmap(bm);
        view.setDrawingCacheEnabled(false);
        Bitmap returnedBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_polygon9, container, false);
        //init imageviews
        bottomImage = (ImageView) v.findViewById(R.id.bottom_image_shape);
        topImageLayout = (RelativeLayout) v.findViewById(R.id.top_image);
        finalImage = (ImageView) v.findViewById(R.id.final_image);
        topShapeImage = (PorterShapeImageView) v.findViewById(R.id.setTop);
        //init final images
        bottomBitmap = ShapeBlend.sharedBottomBitmap;
        // Both bitmaps are read once, when the view is created, so later changes to the ShapeBlend
        // fields are not shown until the view is made again.
        topBitmap = ShapeBlend.sharedTopBitmap;
        topShapeImage.setImageBitmap(topBitmap);
        bottomImage.setImageBitmap(bottomBitmap);
        screenshotLayout = (RelativeLayout) v.findViewById(R.id.screenshot);
        //init resize shape
        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        // Each side is half the display height, giving a square: 1920 pixels high gives 960 by
        // 960, and 1081 gives 540 as integer division drops the odd pixel.
        ViewGroup.LayoutParams parms = topShapeImage.getLayoutParams();
        parms.height = height / 2;
        parms.width = height / 2;
        topShapeImage.setLayoutParams(parms);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A null or recycled bitmap skips everything and leaves savedImageUri as it was; otherwise the
     * PNG is written, registered with the MediaStore and its file Uri recorded.
     */
    public void saveBitmapImage(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            final File dir = new File(Environment.getExternalStorageDirectory()
                    + "/ترکیب عکس");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            OutputStream output = null;
            // Suffix is the save time in milliseconds, e.g. _1700000000000.png, so each save gets a
            // name of its own; an existing file with the same name is deleted and written over.
            final File file = new File(dir, String.format("%s_%d.png", "ترکیب عکس", System.currentTimeMillis()));
            if (file.exists()) {
                if (file.delete())
                    try {
                        file.createNewFile();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
            }
            try {
                output = new FileOutputStream(file);
                // PNG ignores the quality value 100; a false return from compress is turned into
                // an exception so it takes the same path as a stream error.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)) throw new IOException("PNG not written");

            } catch (Exception e) {
                // Any failure, including the one thrown above, ends the save before the MediaStore
                // step; the finally block still closes the stream first.
                savedImageUri = null;
                return;
            } finally {
                if (null != output) {
                    try {
                        output.close();
                    } catch (Exception e) {
                    }
                }
            }
            // The _data entry carries the absolute path, so the new MediaStore row points at the
            // file just written.
            ContentValues values = new ContentValues(3);

            values.put(android.provider.MediaStore.Images.Media.TITLE, "ترکیب عکس");
            values.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put("_data", file.getAbsolutePath());
            savedImageUri = Uri.fromFile(file.getAbsoluteFile());
            ContentResolver cr = getActivity().getContentResolver();
            cr.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        }
    }

    //Action on Save Button Click
    public void saveButtonClick() {
        Bitmap finalimage;
        finalimage = getScreenShot();
        saveBitmapImage(finalimage);
        // When nothing was saved, it tells the user and opens nothing.
        if (savedImageUri == null) {
            Toast.makeText(getActivity(), R.string.save_failed, Toast.LENGTH_LONG).show();
            return;
        }

        Intent saveIntent = new Intent(getActivity(), ShareImage.class);
        // savedImageUri is set only when the screenshot was non-null and not recycled, and set to
        // null when the write fails.
        saveIntent.putExtra("imageToShare-uri", savedImageUri.toString());
        // ShareImage gets the Uri string under the key imageToShare-uri; request code 5 marks this
        // launch in any result sent back to the fragment.
        startActivityForResult(saveIntent, 5);

    }

}
