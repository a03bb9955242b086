/*
 * Composes two pictures on screen, the top one masked by a PorterShapeImageView, and saves the
 * visible result as a PNG that can then be shared. onCreateView loads the layout, shows the
 * bitmaps held by ShapeBlend and sizes the top shape as a square from the screen height. On a save
 * click, getScreenShot renders the screenshot container, saveBitmapImage stores the PNG on
 * external storage and registers it with MediaStore, and shareUri carries the saved file's uri on
 * to the ShareImage activity.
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

public class Triangle_shape4 extends Fragment {

    RelativeLayout topImageLayout;
    ImageView finalImage;
    PorterShapeImageView topShapeImage;
    ImageView bottomImage;
    RelativeLayout screenshotLayout;
    Bitmap bottomBitmap;
    Bitmap topBitmap;

    //uri of the saved output image
    Uri shareUri;

    public Bitmap getScreenShot() {
        View v = getActivity().findViewById(R.id.screenshot);
        v.setDrawingCacheEnabled(true);
        // Bitmap.createBitmap copies the drawing cache, which is released when caching is turned
        // off below; only its dimensions are used afterwards.
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);

        Bitmap b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Drawing the view onto a new transparent ARGB_8888 bitmap keeps transparent areas in the
        // output, since PNG stores alpha.
        v.draw(c);

        return b;
    }

    //region Fragment Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_triangle4, container, false);

        bottomImage = (ImageView) rootView.findViewById(R.id.bottom_image_shape);
        topImageLayout = (RelativeLayout) rootView.findViewById(R.id.top_image);
        finalImage = (ImageView) rootView.findViewById(R.id.final_image);
        topShapeImage = (PorterShapeImageView) rootView.findViewById(R.id.setTop);

        bottomBitmap = ShapeBlend.sharedBottomBitmap;
        topBitmap = ShapeBlend.sharedTopBitmap;

        topShapeImage.setImageBitmap(topBitmap);

        bottomImage.setImageBitmap(bottomBitmap);

        screenshotLayout = (RelativeLayout) rootView.findViewById(R.id.screenshot);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height =  displayMetrics.heightPixels;
        int width =  displayMetrics.widthPixels;

        ViewGroup.LayoutParams layoutParams = topShapeImage.getLayoutParams();
        // The side is half the screen height in pixels for both width and height, e.g. 1280 px
        // gives a 640 by 640 square.
        layoutParams.height = height /2;
        layoutParams.width = height /2;
        topShapeImage.setLayoutParams(layoutParams);


        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

    }

    //endregion

    //region My Methods
    public void saveBitmapImage(Bitmap bitmap)
    {

        // An unusable bitmap ends the save before any file is touched, and shareUri keeps whatever
        // value it had.
        if (bitmap == null || bitmap.isRecycled())
            return;

        File WorkingDirectory;
        WorkingDirectory = new File(Environment.getExternalStorageDirectory() + "/" + "ترکیب عکس");

        if (!WorkingDirectory.exists())
            WorkingDirectory.mkdirs();

        FileOutputStream out = null;
        // The time of the save in milliseconds names the file, so no earlier picture is replaced.
        long name  = System.currentTimeMillis() ;
        // The name is the folder name, an underscore, the millisecond count and .png, e.g. a count
        // of 123456 ends in _123456.png.
        File outfile = new File(WorkingDirectory, String.format("%s_%d.png", "ترکیب عکس", name));

        if (outfile.exists() && outfile.delete()){
            try {
                outfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A write failure ends the save here: nothing is registered and shareUri is set to null.
        try {
            out = new FileOutputStream(outfile);
            // A false return from compress is made into an exception so that every write failure
            // takes the catch below.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("PNG not written");
            out.close();
        } catch (Exception e) {
            // nothing was written, so there is nothing to share
            shareUri = null;
            return;
        }

        final ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.TITLE, "ترکیب عکس");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.ImageColumns.DATA, outfile.getAbsolutePath());
        // DATA holds the absolute path, so the MediaStore entry refers to the file just written.
        shareUri = Uri.fromFile(outfile.getAbsoluteFile());

        getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    //endregion

    //region Events
    //save the screenshot and open the share screen
    public void saveButtonClick() {

        // The screenshot is taken at click time, so the saved image is whatever the container
        // shows at that moment.
        saveBitmapImage(getScreenShot());
        // An early return on the first save, or a failed write, leaves shareUri null: the user is
        // told and nothing opens.
        if (shareUri == null) {
            Toast.makeText(getActivity(), R.string.save_failed, Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent(getActivity(), ShareImage.class);
        // Relies on saveBitmapImage having set shareUri; the null case returned above.
        String imagePath = shareUri.toString();

        // The uri is passed as a string under the key imageToShare-uri; the receiving activity has
        // to read that same key.
        intent.putExtra("imageToShare-uri", imagePath);

        startActivityForResult(intent, 5);

    }

    //endregion
}
