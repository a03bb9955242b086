package ir.lormeto.tarkibax;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * First screen of the shape blend: the photo picked from the gallery is fitted to the screen and
 * shown; the next button hands it to ShapeActivity as sharedTopBitmap. The shape fragments read
 * sharedTopBitmap and sharedBottomBitmap when their views are built.
 */
public class ShapeBlend extends AppCompatActivity {

    public static final int IMAGE_GALLERY_REQUEST = 20;
    /**
     * 1 while this screen exists, 0 after it is destroyed; ZoomableImageView reads it.
     */
    public static int check = 0;
    public static Bitmap sharedTopBitmap, sharedBottomBitmap;
    ImageView photoImage;
    Bitmap pickedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_shape_blend);
        check = 1;
        photoImage = (ImageView) findViewById(R.id.shape_photo);
        findViewById(R.id.shape_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });
        findViewById(R.id.shape_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a photo there is nothing to put in a shape yet.
                if (pickedBitmap == null) {
                    openGallery();
                    return;
                }
                sharedTopBitmap = pickedBitmap;
                startActivity(new Intent(ShapeBlend.this, ShapeActivity.class));
            }
        });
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
        File filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        galleryIntent.setDataAndType(Uri.parse(filePath.getPath()), "image/*");
        startActivityForResult(galleryIntent, IMAGE_GALLERY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != IMAGE_GALLERY_REQUEST || resultCode != RESULT_OK || data == null) return;
        InputStream inputStream;
        try {
            inputStream = getContentResolver().openInputStream(data.getData());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        if (bitmap == null) return;
        // Fitted to the screen less a 50 dp strip, as ShapeActivity fits its gallery picks.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        pickedBitmap = resizeImageToNewSize(bitmap, metrics.widthPixels, metrics.heightPixels - (int) (50 * metrics.density));
        photoImage.setImageBitmap(pickedBitmap);
    }

    /**
     * Scales bitmapImage to fit inside width x height, keeping its aspect ratio, up or down.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmapImage, int width, int height) {
        float ratio = Math.min((float) width / bitmapImage.getWidth(), (float) height / bitmapImage.getHeight());
        return Bitmap.createScaledBitmap(bitmapImage, (int) (bitmapImage.getWidth() * ratio), (int) (bitmapImage.getHeight() * ratio), true);
    }
}
