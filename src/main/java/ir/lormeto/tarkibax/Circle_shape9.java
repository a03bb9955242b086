/*
 * Shows the two bitmaps held in ShapeBlend's static fields, the top one in a masked shape view,
 * and saves the composed screen as a PNG. saveButtonClick drives the save: getScreenShot draws the
 * view with id screenshot into a new bitmap, and saveBitmapImage writes it to a folder under
 * external storage, registers it with the media store and leaves its file Uri in savedUri.
 * saveButtonClick then reads that field to open ShareImage or show a failure toast.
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

public class Circle_shape9 extends Fragment {

    ImageView bottomImage;
    RelativeLayout topImageLayout;
    RelativeLayout screenshotLayout;
    Bitmap topBitmap;
    ImageView finalImage;
    Bitmap bottomBitmap;
    PorterShapeImageView topShapeImage;
    /**
     * Starts null; holds the file Uri of the last successful save and goes back to null when a
     * write fails.
     */
    Uri savedUri;

    /**
     * The view is found through the activity, so the fragment must be attached; the drawing cache
     * is only built for a laid-out view with nonzero size.
     */
    public Bitmap getScreenShot() {
        View view = getActivity().findViewById(R.id.screenshot);

        view.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        // The cached copy only supplies the size; the view is drawn again onto a fresh ARGB_8888
        // bitmap, so a 1080 by 1200 view gives a 1080 by 1200 result.
        Bitmap bt = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bt);
        view.draw(c);

        return bt;
    }

    public Circle_shape9() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_circle9, container, false);
        bottomImage= (ImageView) v.findViewById(R.id.bottom_image_shape);
        topImageLayout = (RelativeLayout) v.findViewById(R.id.top_image);
        finalImage = (ImageView) v.findViewById(R.id.final_image);
        topShapeImage = (PorterShapeImageView) v.findViewById(R.id.setTop);


        // These static fields must be filled before the fragment is created; both views show
        // whatever they hold at this moment.
        bottomBitmap = ShapeBlend.sharedBottomBitmap;
        topBitmap = ShapeBlend.sharedTopBitmap;

        topShapeImage.setImageBitmap(topBitmap);
        bottomImage.setImageBitmap(bottomBitmap);


        screenshotLayout = (RelativeLayout) v.findViewById(R.id.screenshot);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int heightPixels = metrics.heightPixels;
        int widthPixels = metrics.widthPixels;

        ViewGroup.LayoutParams lp = topShapeImage.getLayoutParams();

        // Both sides take half the screen height, keeping the shape square whatever the width: a
        // 1920-pixel-high screen gives 960 by 960.
        lp.height = (heightPixels / 2);
        lp.width = (heightPixels / 2);


        topShapeImage.setLayoutParams(lp);


        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    public void saveBitmapImage(Bitmap finalBitmap) {

        // A null or recycled bitmap writes nothing and leaves savedUri as it was; a failed write
        // sets it to null.
        if (finalBitmap != null && !finalBitmap.isRecycled()) {

            // The same literal string names the folder, prefixes the file name and is used as the
            // media store title below.
            File saveDir = new File(Environment.getExternalStorageDirectory() + "/ترکیب عکس");

            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }

            FileOutputStream out = null;

            // The time of the save in milliseconds names the file, so no earlier picture is
            // replaced.
            long fileNum = System.currentTimeMillis();
            File file = new File(saveDir, String.format("%s_%d.png", "ترکیب عکس", fileNum));
            // Only reached when a file with the same millisecond name already exists; it is
            // replaced by an empty one before writing.
            if (file.exists() && file.delete()) {
                try {
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            try {
                out = new FileOutputStream(file);

                // PNG is lossless, so quality 100 has no effect; a false return becomes an
                // exception so the catch handles it like any write error.
                if (!finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("PNG not written");
            } catch (Exception ignore) {
                // Nothing is registered and no Uri is left for the share screen.
                savedUri = null;
                return;
            } finally {
                // Runs on both paths, also before the return in the catch, so the stream is closed
                // either way.
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (Throwable ignore) {

                }
            }
            ContentValues values =
                    new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "ترکیب عکس");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            // A file Uri pointing at the PNG itself, set before the media store insert, whose
            // returned row Uri is not kept.
            savedUri = Uri.fromFile(file.getAbsoluteFile());
            ContentResolver cr = getActivity().getContentResolver();
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);
        }


    }

    public void saveButtonClick(){

        Bitmap img1 = getScreenShot();

        saveBitmapImage(img1);
        if (savedUri == null) {
            Toast.makeText(getActivity(), R.string.save_failed, Toast.LENGTH_LONG).show();
            return;
        }

        Intent goShare = new Intent(getActivity(),ShareImage.class);
        goShare.putExtra("imageToShare-uri",savedUri.toString());
        // The Uri goes as a string under the key imageToShare-uri; request code 5 tags the result
        // when ShareImage finishes.
        startActivityForResult(goShare,5);

    }

}
