/*
 * Lets the user pick a gallery photo, apply a filter to it and save the result, then passes the
 * saved file's uri to ShareImage. onCreate opens the gallery at once. onActivityResult decodes the
 * pick, narrows it to the screen width and keeps it in photoBitmap. effectButtons then filters and
 * saves that bitmap through the one shared gpuImage. check is static: it is set in onCreate and
 * onResume and cleared in onDestroy.
 */
package ir.lormeto.tarkibax;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;

import ir.lormeto.tarkibax.GPUImageFilterTools.OnGpuImageFilterChosenListener;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImage.OnPictureSavedListener;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Beauty: a photo from the gallery, a filter chosen in GPUImageFilterTools' dialog applied to it,
 * then saved and handed to ShareImage. The photo shows in a ZoomableImageView, which reads check.
 */
public class ImageEffect extends AppCompatActivity {

    /**
     * onActivityResult acts only on this code, so ShareImage's result (code 5) is ignored.
     */
    public static final int IMAGE_GALLERY_REQUEST = 20;
    /**
     * Static, as AutoBlending.check: 1 while this screen is on, 0 after it is destroyed.
     */
    public static int check = 0;
    ImageView effectImage;
    GPUImage gpuImage;
    /**
     * The picked photo, fitted to the screen width; the current filter is applied to it for the
     * view and again for the saved file.
     */
    Bitmap photoBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_effect);

        check = 1;

        effectImage = (ImageView) findViewById(R.id.effect_image);
        // One GPUImage keeps the last chosen filter between clicks, so later views and the save
        // reuse it.
        gpuImage = new GPUImage(this);

        openGallery();
    }

    @Override
    protected void onResume() {
        check = 1;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        check = 0;
    }

    public void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        File res_dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        galleryIntent.setDataAndType(Uri.parse(res_dir.getPath()), "image/*");

        startActivityForResult(galleryIntent, IMAGE_GALLERY_REQUEST);
    }

    /**
     * Gallery, filter and save buttons. Without a photo, filter and save open the gallery.
     */
    public void effectButtons(View v) {
        // The photoBitmap test comes first because both the filter and the save need a picked
        // bitmap.
        if (v.getId() == R.id.effect_gallery || photoBitmap == null) {
            openGallery();
        } else if (v.getId() == R.id.effect_filter) {
            GPUImageFilterTools.showDialog(this, new OnGpuImageFilterChosenListener() {
                @Override
                public void onGpuImageFilterChosenListener(final GPUImageFilter filter) {
                    gpuImage.setFilter(filter);
                    // Filters the kept original rather than the shown image, so a new choice
                    // replaces the earlier effect instead of stacking on it.
                    effectImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(photoBitmap));
                }
            });
        } else if (v.getId() == R.id.effect_save) {
            String name = "\u062a\u0631\u06a9\u06cc\u0628 \u0639\u06a9\u0633";
            // name serves as both the folder and the file prefix; the millisecond timestamp gives
            // each save its own file.
            gpuImage.saveToPictures(photoBitmap, name, String.format("%s_%d.jpg", name, System.currentTimeMillis()),
                    new OnPictureSavedListener() {
                        @Override
                        public void onPictureSaved(Uri uri) {
                            Intent intent = new Intent(ImageEffect.this, ShareImage.class);
                            intent.putExtra("imageToShare-uri", uri.toString());
                            startActivityForResult(intent, 5);
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves photoBitmap as it was.
        if (requestCode != IMAGE_GALLERY_REQUEST || resultCode != RESULT_OK) {
            return;
        }
        Bitmap image = null;
        try {
            // If the stream cannot be opened, image stays null and the toast below handles it, as
            // it does when decodeStream cannot read the data.
            image = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (image == null) {
            Toast.makeText(this, "\u062a\u0635\u0648\u06cc\u0631 \u062e\u0627\u0644\u06cc \u0627\u0633\u062a \u06cc\u06a9\u06cc \u062f\u06cc\u06af\u0631 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f", Toast.LENGTH_LONG).show();
            return;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Only wider images shrink, keeping their aspect ratio. For example, 2000x1500 on a
        // 1080-pixel screen becomes 1080x(1500*1080/2000) = 1080x810. Multiplying before dividing
        // keeps the integer height exact.
        if (image.getWidth() > screenWidth) {
            image = Bitmap.createScaledBitmap(image, screenWidth, image.getHeight() * screenWidth / image.getWidth(), true);
        }
        photoBitmap = image;
        // Uses the current filter, so a filter chosen earlier applies to the new photo straight
        // away.
        effectImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(photoBitmap));
    }
}
