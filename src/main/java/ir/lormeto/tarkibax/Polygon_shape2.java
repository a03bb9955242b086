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

/**
 * Fragment that shows the top image inside the PorterShapeImageView mask over a bottom image,
 * using layout fragment_polygon2.
 */
public class Polygon_shape2 extends Fragment {

    ImageView finalImageView;

    ImageView bottomImageView;

    Bitmap topBitmap;
    Bitmap bottomBitmap;
    RelativeLayout topImageLayout;

    PorterShapeImageView topShapeImageView;

    Uri savedImageUri; // URI of saved bitmap image
    RelativeLayout screenshotLayout;

    /**
     * Needs the fragment attached to an activity, because the view is looked up through
     * getActivity() rather than this fragment's own view.
     */
    public Bitmap getScreenShot()
    {
        View screenView = getActivity().findViewById(R.id.screenshot);
        screenView.setDrawingCacheEnabled(true);
        // The view must already be laid out with a nonzero size, or the bitmaps below cannot be
        // created.
        Bitmap b = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        // Create a buffer to preserve the alpha
        Bitmap bitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(),Bitmap.Config.ARGB_8888);
        //create a new canvas with the bitmap
        Canvas canvas = new Canvas(bitmap);
        // Draw the view within the canvas
        screenView.draw(canvas);

        return bitmap;

    }

    /**
     * The framework re-creates fragments through this public no-argument constructor.
     */
    public Polygon_shape2() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_polygon2,container,false);

        bottomImageView = (ImageView) view.findViewById(R.id.bottom_image_shape);
        topImageLayout = (RelativeLayout) view.findViewById(R.id.top_image);
        finalImageView = (ImageView) view.findViewById(R.id.final_image);

        topShapeImageView = (PorterShapeImageView) view.findViewById(R.id.setTop);

        // Reads the shared bitmaps once, at view creation; a later reassignment of these static
        // fields is not seen here.
        bottomBitmap = ShapeBlend.sharedBottomBitmap;
        topBitmap = ShapeBlend.sharedTopBitmap;

        topShapeImageView.setImageBitmap(topBitmap);
        bottomImageView.setImageBitmap(bottomBitmap);

        screenshotLayout = (RelativeLayout) view.findViewById(R.id.screenshot);


        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int height = dm.heightPixels;
        int width = dm.widthPixels;

        ViewGroup.LayoutParams params = topShapeImageView.getLayoutParams();

        // The mask is a square with a side of half the screen height, e.g. 1920 px tall gives 960
        // x 960.
        params.height = height/2;
        params.width = height/2;

        topShapeImageView.setLayoutParams(params);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void saveBitmapImage(Bitmap bitmap) {
        // Does nothing for a null or recycled bitmap, and then savedImageUri keeps its earlier
        // value; a failed write sets it to null. Here the folder and file base name are
        // "PhotoBlender".
        if (bitmap != null && !bitmap.isRecycled()) {

            //Prepare folder to save image
            File imageRootPath = new File(Environment.getExternalStorageDirectory()
                    + "/" + "PhotoBlender");
            if(!imageRootPath.exists()) {
                imageRootPath.mkdirs();
            }

            String fileName = "PhotoBlender";
            FileOutputStream fos = null;
            //Save time for unique name
            // The time in milliseconds, so a name looks like "PhotoBlender_1700000000000.png" and
            // each save gets a name of its own.
            long no = System.currentTimeMillis();

            String imageName =   String.format("%s_%d.png",fileName, no);

            File imagePath = new File(imageRootPath, imageName);


            if(imagePath.exists()) {
                boolean isDeleted = imagePath.delete();
                if (isDeleted) {
                    try {
                        boolean created = imagePath.createNewFile();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
            // When the open or write fails, nothing is added to the media store and savedImageUri
            // is set to null. PNG is lossless, so quality 100 has no effect.
            try {
                //FileOutputStream is used to write data to a file
                fos = new FileOutputStream(imagePath);


                //bitmap compress function is saving compressing image as PNG FORMAT
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) throw new IOException("PNG not written");

            } catch (Exception error) {
                savedImageUri = null;
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            //Register the saved image in the media store
            ContentValues image = new ContentValues(3);
            // The title is the base name, without the save time.
            image.put(MediaStore.Images.Media.TITLE, fileName);
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            image.put(MediaStore.Images.Media.DATA, imagePath.getAbsolutePath());
            savedImageUri = Uri.fromFile(imagePath.getAbsoluteFile());


            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

        }
    }

    public void saveButtonClick() {

        // Saving must come first, because the intent reads the savedImageUri it sets. When nothing
        // was saved, it tells the user and opens nothing.
        saveBitmapImage(getScreenShot());
        if (savedImageUri == null) {
            Toast.makeText(getActivity(), R.string.save_failed, Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this.getActivity(), ShareImage.class).putExtra("imageToShare-uri", savedImageUri.toString());
        startActivityForResult(intent,5);

    }

}
