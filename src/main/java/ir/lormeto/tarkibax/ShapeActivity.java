/*
 * Builds a photo composition from one of 51 shape fragments placed in R.id.container and a bottom
 * image, and can save the composed preview as a PNG for a share screen. Shape buttons go through
 * shapeChanger and index-based rebuilds through showShape. Both set currentShapeIndex, tint the
 * chosen button within its group and replace the fragment. A new bottom image comes from a preset
 * in chageback or from a gallery pick cropped in the crop panel. It is placed in
 * ShapeBlend.sharedBottomBitmap before showShape re-creates the current shape. Saving runs
 * getScreenShot, then saveBitmapImage, then opens ShareImage with savedImageUri.
 */
package ir.lormeto.tarkibax;

import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps every view reference and all selection state in fields. onCreate and buttonInitialize fill
 * the view fields with findViewById, so any method that touches a field view must run after
 * onCreate has set it. mainMenuButtons, shapeChanger and setBackgroundImageshape are not attached
 * as listeners anywhere in this class. They are public, take the clicked View and switch on its
 * id, so each one acts only for the ids listed in its cases.
 */
public class ShapeActivity extends AppCompatActivity {
    /**
     * Request code shared by openGallery, which starts the picker with it, and onActivityResult,
     * which acts on a result only when the code matches. Changing one side alone would make every
     * gallery pick be ignored. The share screen is started with code 5, so the two results cannot
     * be confused.
     */
    public static final int IMAGE_GALLERY_REQUEST = 20;
    /**
     * Crop widget inside cropLayout. onActivityResult loads the resized gallery bitmap into it and
     * sizes the view to that bitmap. The done handler reads the cropped region back with
     * getCroppedImage. The free_size, square and rotate buttons change its ratio mode and turn its
     * image.
     */
    CropImageView cropImageView;
    /**
     * These six layouts sit behind the tab icons, and their backgrounds show which tab is open.
     * mainMenuButtons gives the chosen tab toast_shape_one and the other five toast_shape.
     * onCreate starts with the circle tab marked and the background tab unmarked, matching the
     * circle shape it installs first.
     */
    RelativeLayout backshapeButtonLayout;
    RelativeLayout circleButtonLayout;
    RelativeLayout triangleButtonLayout;
    RelativeLayout polygonButtonLayout;
    RelativeLayout rectangleButtonLayout;
    RelativeLayout diagonalButtonLayout;
    /**
     * Holds the last gallery image after resizeImageToNewSize has fitted it to the screen, and it
     * is the image the crop view shows. Each pick assigns the decode result here, so a pick that
     * cannot be decoded sets it to null and leaves the crop panel hidden.
     */
    Bitmap pickedBitmap;
    /**
     * One ImageButton per shape, in five groups: 15 circle, 12 triangle, 12 polygon (the
     * trianglePolygon fields), 8 rectangle and 4 diagonal. The selected button carries a MULTIPLY
     * tint of 0xFF009688, and the others in its group have no filter. Button n of a group maps to
     * currentShapeIndex as diagonal n, rectangle 4 + n, circle 12 + n, triangle 27 + n and polygon
     * 39 + n. For example, triangleShapeButton3 is index 30.
     */
    ImageButton circleShapeButton1, circleShapeButton2, circleShapeButton3, circleShapeButton4, circleShapeButton5, circleShapeButton6, circleShapeButton7,
            circleShapeButton8, circleShapeButton9, circleShapeButton10, circleShapeButton11, circleShapeButton12, circleShapeButton13, circleShapeButton14,
            circleShapeButton15,
            triangleShapeButton1, triangleShapeButton2, triangleShapeButton3, triangleShapeButton4, triangleShapeButton5, triangleShapeButton6, triangleShapeButton7,
            triangleShapeButton8, triangleShapeButton9, triangleShapeButton10, triangleShapeButton11, triangleShapeButton12,
            trianglePolygonButton1, trianglePolygonButton2, trianglePolygonButton3, trianglePolygonButton4, trianglePolygonButton5, trianglePolygonButton6,
            trianglePolygonButton7, trianglePolygonButton8, trianglePolygonButton9, trianglePolygonButton10, trianglePolygonButton11, trianglePolygonButton12,
            rectangleShapeButton1, rectangleShapeButton2, rectangleShapeButton3, rectangleShapeButton4, rectangleShapeButton5, rectangleShapeButton6,
            rectangleShapeButton7, rectangleShapeButton8, diagonalShapeButton1, diagonalShapeButton2, diagonalShapeButton3, diagonalShapeButton4;
    /**
     * Panel holding the crop view and its tool buttons. It starts hidden, is shown once a gallery
     * bitmap decodes, and is hidden again by the done handler after the crop has been applied.
     */
    RelativeLayout cropLayout;
    /**
     * Shared by the save and done handlers. Each click stores a new dialog here. The posted
     * runnable dismisses whichever dialog the field holds when it runs: 1500 ms after a save
     * click, or 500 ms after a done click.
     */
    ProgressDialog progressDialog;
    /**
     * saveBitmapImage sets this to a file: Uri for the last PNG it wrote, and saveButtonClick
     * passes it on. For a null or recycled bitmap it keeps its previous value, or null if nothing
     * has been saved yet; a failed write sets it to null.
     */
    Uri savedImageUri;
    /**
     * currentShapeIndex is the key, from 1 to 51, of the shape on screen. It is kept in step with
     * the fragment so that showShape(currentShapeIndex) can rebuild that shape after the bottom
     * image changes. The starting value 14 matches the Circle_shape2 fragment installed in
     * onCreate. rotationAngle feeds only the rotate handler. screenWidth and screenHeight are set
     * from display metrics in the done handler, so they read 0 until the first crop is applied.
     */
    int currentShapeIndex = 14, rotationAngle = 0, screenWidth, screenHeight, accentColor;

    /**
     * Rows of shape or background buttons, one row per tab. mainMenuButtons shows the row for the
     * chosen tab and hides the other five. The diagonal row is a RelativeLayout rather than a
     * scroll view, which is why its field is declared separately.
     */
    HorizontalScrollView rectangleLayout,
            circleLayout,
            backgroundLayout,
            triangleLayout, polygonLayout;
    RelativeLayout diagonalLayout;
    /**
     * Tab icons. Their ids are the cases mainMenuButtons switches on. The layout fields declared
     * earlier carry the selected-tab background for each of them.
     */
    ImageView backshapeButton,
            circleButton,
            triangleButton,
            polygonButton,
            rectangleButton,
            diagonalButton;
    ImageView bottomShapeImage;
    PorterShapeImageView topShapeImage;

    //    ####	################################################################################################ onCreate()
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set on the window before setContentView inflates the layout, so
        // the content is laid out in a window with no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Every findViewById below depends on this layout. A lookup made before it would return
        // null.
        setContentView(R.layout.activity_shape);
        // Must run before circleShapeButton2 is tinted below, and before any shape method is
        // called. Every shape button field stays null until this lookup runs.
        buttonInitialize();
        accentColor = Color.parseColor("#C51162");
        // These lookups fill the row and tab fields that mainMenuButtons switches between. An id
        // missing from the layout leaves its field null, and the first tab click that touches that
        // field would then throw.
        diagonalLayout = (RelativeLayout) findViewById(R.id.diagonal_layout);
        rectangleLayout = (HorizontalScrollView) findViewById(R.id.rectangle_layout);
        backgroundLayout = (HorizontalScrollView) findViewById(R.id.background_layout);
        circleLayout = (HorizontalScrollView) findViewById(R.id.circle_layout);
        triangleLayout = (HorizontalScrollView) findViewById(R.id.triangle_layout);
        polygonLayout = (HorizontalScrollView) findViewById(R.id.polygon_layout);
        backshapeButton = (ImageView) findViewById(R.id.backshape_button);
        circleButton = (ImageView) findViewById(R.id.circle_button);
        triangleButton = (ImageView) findViewById(R.id.triangle_button);
        polygonButton = (ImageView) findViewById(R.id.polygon_button);
        rectangleButton = (ImageView) findViewById(R.id.rectangle_button);
        diagonalButton = (ImageView) findViewById(R.id.diagonal_button);
        topShapeImage = (PorterShapeImageView) findViewById(R.id.top_image);
        bottomShapeImage = (ImageView) findViewById(R.id.bottom_image_shape);
        backshapeButtonLayout = (RelativeLayout) findViewById(R.id.backshape_button_layout);
        circleButtonLayout = (RelativeLayout) findViewById(R.id.circle_button_layout);
        triangleButtonLayout = (RelativeLayout) findViewById(R.id.triangle_button_layout);
        polygonButtonLayout = (RelativeLayout) findViewById(R.id.polygon_button_layout);
        rectangleButtonLayout = (RelativeLayout) findViewById(R.id.rectangle_button_layout);
        diagonalButtonLayout = (RelativeLayout) findViewById(R.id.diagonal_button_layout);

        // Marks the circle tab as open to match the default circle shape installed below. Only the
        // background tab is cleared explicitly here. The other four tab layouts keep whatever
        // background the layout file gives them until mainMenuButtons runs.
        circleButtonLayout.setBackgroundResource(R.drawable.toast_shape_one);
        backshapeButtonLayout.setBackgroundResource(R.drawable.toast_shape);
        // Back only finishes the activity. Nothing is saved and no result is set for the caller.
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                finish();
            }
        });

        // Save shows a wait dialog, and 1500 ms later it captures, saves and shares the preview on
        // the main thread. The posted runnable runs on the same thread as this click. That lets
        // the dialog be drawn before the capture and the file write block the thread.
        findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Looked up again rather than taken from the v argument. It is kept final so the
                // runnable can reset the tint after the save.
                final ImageButton button = (ImageButton) findViewById(R.id.save_button);
                // A MULTIPLY tint with the selection colour marks the button as busy. The runnable
                // multiplies by white, which leaves the icon's own colours, so that undoes it.
                button.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                progressDialog = ProgressDialog.show(ShapeActivity.this, "لطفاً صبر کنید", "در حال ذخیره سازی تصویر");
                // Handler() binds to the main thread's looper here, so run executes on the UI
                // thread after the delay. The dismiss and setColorFilter calls are therefore made
                // on the thread that owns those views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run () {
                        // saveButtonClick may start the share screen, but startActivityForResult
                        // returns at once, so the dismiss and the tint reset below still run in
                        // this same call.
                        saveButtonClick();
                        // Dismissed after saveButtonClick returns, whether it opened the share
                        // screen or showed the failure toast.
                        progressDialog.dismiss();
                        button.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    }
                }, 1500);
            }
        });

        // Installs the default shape, Circle_shape2. It is paired with currentShapeIndex 14, so a
        // later call to showShape rebuilds this same shape.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new Circle_shape2());
        transaction.commit();
        // Only the circle group gets a tint. Every other group starts with no filter, which is the
        // same state showShape(14) would leave, since it touches only the circle buttons.
        circleShapeButton2.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
        // currentShapeIndex must name the fragment just committed. Otherwise the first crop or
        // preset background would rebuild a different shape than the one on screen.
        currentShapeIndex = 14;

        cropLayout = (RelativeLayout) findViewById(R.id.Crop_Activity);
        // The crop panel starts hidden. onActivityResult shows it only after a gallery image
        // decodes.
        cropLayout.setVisibility(View.INVISIBLE);
        cropImageView = (CropImageView) findViewById(R.id.CropImageView);

        // free_size starts highlighted in the selection colour, marking free-ratio mode as the
        // starting choice. The two ratio buttons act as a pair: each click highlights the clicked
        // button and sets the other to #00ffffff. That colour has zero alpha, so it shows nothing.
        findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#009688"));
        findViewById(R.id.free_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                // Lets the crop box take any width and height.
                cropImageView.setFixedAspectRatio(false);
                findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#009688"));
                findViewById(R.id.square).setBackgroundColor(Color.parseColor("#00ffffff"));
            }
        });
        findViewById(R.id.square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                // Locks the crop box to the aspect ratio set on the view. onActivityResult sets
                // that ratio to 5:5, which gives a square box.
                cropImageView.setFixedAspectRatio(true);
                findViewById(R.id.square).setBackgroundColor(Color.parseColor("#009688"));
                findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#00ffffff"));
            }
        });
        findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                findViewById(R.id.rotate).setBackgroundColor(Color.parseColor("#009688"));
                // rotationAngle keeps its starting 0 here, so angle is 0 + 90 = 90 on every click.
                // Each click asks the crop view to rotate its image by 90 degrees.
                int angle = rotationAngle + 90;
                if (rotationAngle == 360) rotationAngle = 0;
                cropImageView.rotateImage(angle);
                findViewById(R.id.rotate).setBackgroundColor(Color.parseColor("#00ffffff"));
            }
        });
        // Captured once when onCreate runs. The done runnable reads widthPixels and heightPixels
        // from this object each time it runs.
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Done applies the crop. After 500 ms on the main thread it takes the cropped region and
        // fits it to the screen minus margins. It then hides the crop panel, stores the result as
        // the shared bottom bitmap and rebuilds the current shape. Finally it leaves the panel in
        // square mode for the next pick.
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // The done button keeps the selection colour while the work is pending. The
                // runnable clears it at its end, 500 ms later.
                findViewById(R.id.done).setBackgroundColor(Color.parseColor("#009688"));
                progressDialog = ProgressDialog.show(ShapeActivity.this, "لطفاً صبر کنید", "در حال بارگزاری تصویر");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run () {
                        // Also stored in the screen fields, so those fields hold 0 until this
                        // runnable has run once.
                        screenWidth = metrics.widthPixels;
                        screenHeight = metrics.heightPixels;
                        // This call and the size reads after it need the crop view to hold an
                        // image, as it does once onActivityResult has loaded a pick.
                        Bitmap bitmap = cropImageView.getCroppedImage();
                        int oriHeight = bitmap.getHeight();
                        int oriWidth = bitmap.getWidth();
                        System.out.println("OH:" + oriHeight + "  OW" + oriWidth);
                        System.out.println("DH:" + screenHeight + "  DW" + screenWidth);
                        float density = getResources().getDisplayMetrics().density;
                        // Fits the crop inside the screen minus 25 dp of width and 50 dp of
                        // height, keeping its aspect ratio. At density 2 on a 1080 x 1920 screen,
                        // the box is 1080 - 50 = 1030 wide and 1920 - 100 = 1820 high. A 515 x 400
                        // crop then scales by min(2.0, 4.55) = 2.0 to 1030 x 800, so small crops
                        // are enlarged too.
                        bitmap = resizeImageToNewSize(bitmap, (int) (screenWidth - 25 * density), screenHeight - (int) (50 * density));
                        System.out.println("RH:" + bitmap.getHeight() + "  RW" + bitmap.getWidth());
                        // Hidden before the shape is rebuilt, so once the dialog closes the
                        // rebuilt shape is what shows.
                        cropLayout.setVisibility(View.INVISIBLE);
                        // Must be assigned before showShape runs. The replacement fragment
                        // is created after this line, while the fragment already in the container
                        // was created under the old value.
                        ShapeBlend.sharedBottomBitmap = bitmap;
                        // Rebuilds whichever shape is on screen (index 1 to 51), so the same shape
                        // reappears with the new bottom image. The tint on that shape's button is
                        // set again as well.
                        showShape(currentShapeIndex);
                        progressDialog.dismiss();
                        findViewById(R.id.done).setBackgroundColor(Color.parseColor("#00ffffff"));
                        // Leaves the panel in square mode with the square button highlighted. Each
                        // later gallery pick also ends in fixed-ratio mode after its own 500 ms
                        // delay.
                        findViewById(R.id.square).setBackgroundColor(Color.parseColor("#009688"));
                        cropImageView.setFixedAspectRatio(true);
                    }
                }, 500);
            }
        });
    }

    @Override
    protected void onResume () {
        super.onResume();
        // onResume runs on first start and on every return to this activity, such as back from the
        // gallery picker or the share screen. Each time, the scrols row and the header are made
        // visible.
        findViewById(R.id.scrols).setVisibility(View.VISIBLE);
        findViewById(R.id.header).setVisibility(View.VISIBLE);
    }

    //    ####	################################################################################################ getScreenShot()
    public Bitmap getScreenShot () {
        // Captures screenshot_layout3 as an ARGB_8888 bitmap. The view must be laid out with a
        // non-zero size, because getDrawingCache returns null otherwise and the copy of the
        // cache then fails.
        View shot = findViewById(R.id.screenshot_layout3);
        shot.setDrawingCacheEnabled(true);
        // The cache is copied before caching is turned off, because turning it off lets the
        // view release the bitmap it returned.
        Bitmap bitmap = Bitmap.createBitmap(shot.getDrawingCache());
        shot.setDrawingCacheEnabled(false);
        // The cache copy is used only for its size. A blank ARGB_8888 bitmap of the same width and
        // height is created and the view draws itself onto it, so the result keeps transparent
        // pixels wherever the view draws none.
        Bitmap screenshot = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        // draw renders the view and all its children at the canvas origin. The fragment in
        // R.id.container is included only if it lies inside screenshot_layout3.
        shot.draw(canvas);
        return screenshot;
    }

    //    ####	################################################################################################ saveBitmapImage()
    public void saveBitmapImage (Bitmap bitmap) {
        // A null or recycled bitmap cannot be compressed, so the method stops here, before the
        // folder is created.
        if (bitmap == null || bitmap.isRecycled()) return;
        // The folder sits directly under the external storage root and is named by a string
        // constant. The same constant begins every file name and is used as the MediaStore title.
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + "ترکیب عکس");
        // mkdirs also creates missing parent folders. Its result is not checked: if the folder
        // still does not exist, the FileOutputStream below throws and the catch clears
        // savedImageUri.
        if (!folder.exists()) folder.mkdirs();

        FileOutputStream outStream = null;
        // id is the time of the save in milliseconds, so each save gets a name of its own and no
        // earlier picture is written over.
        long id = System.currentTimeMillis();
        // The name is the folder constant, an underscore, the millisecond id, then .png. For
        // example, id 1234567 gives the constant followed by _1234567.png.
        File file = new File(folder, String.format("%s_%d.png", "ترکیب عکس", id));
        // An existing file with the same name is deleted and created again empty, so the new image
        // takes its place. If the delete fails, FileOutputStream below still truncates the file and
        // writes over it.
        if (file.exists() && file.delete()) {
            try {
                // An IOException from createNewFile is printed and ignored, because opening the
                // stream below creates the file anyway.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Opening creates or truncates the file. A failure here, in compress or in close lands
            // in the catch.
            outStream = new FileOutputStream(file);
            // compress returns false rather than throwing when it cannot encode, so that result is
            // turned into an IOException to reach the same catch. PNG is lossless, so the quality
            // value of 100 has no effect on the output.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)) throw new IOException("PNG not written");
            // Closed before the MediaStore insert, so all bytes have been handed to the file when
            // the insert records its path.
            outStream.close();
        } catch (Exception e) {
            // Nothing is registered and no Uri is left for the share screen.
            savedImageUri = null;
            return;
        }

        // A capacity of 3 matches the three columns put below. DATA holds the absolute path, which
        // is how the new media row points at the file just written.
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.MediaColumns.TITLE, "ترکیب عکس");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        // Set before the insert, so a completed write always leaves a file: Uri. The insert's
        // return value is not kept, and saveButtonClick does not check whether a media row was
        // created.
        savedImageUri = Uri.fromFile(file.getAbsoluteFile());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public void circleimagescolor () {
        // Clears the tint on all 15 circle buttons, including the current shape's button if that
        // shape is a circle. mainMenuButtons calls this when the circle tab opens. showShape and
        // shapeChanger clear each group inline instead.
        circleShapeButton1.setColorFilter(null);
        circleShapeButton2.setColorFilter(null);
        circleShapeButton3.setColorFilter(null);
        circleShapeButton4.setColorFilter(null);
        circleShapeButton5.setColorFilter(null);
        circleShapeButton6.setColorFilter(null);
        circleShapeButton7.setColorFilter(null);
        circleShapeButton8.setColorFilter(null);
        circleShapeButton9.setColorFilter(null);
        circleShapeButton10.setColorFilter(null);
        circleShapeButton11.setColorFilter(null);
        circleShapeButton12.setColorFilter(null);
        circleShapeButton13.setColorFilter(null);
        circleShapeButton14.setColorFilter(null);
        circleShapeButton15.setColorFilter(null);
    }

    public void mainMenuButtons (View v) {
        // Tab click handler. For the clicked icon it gives that tab's layout toast_shape_one and
        // the other five toast_shape. It then shows that tab's row and hides the other five. Every
        // shape tab first clears all tints in its own group, while the background tab clears none.
        // Any other id changes nothing.
        switch (v.getId()) {
            // The background tab shows the preset background row, whose buttons call
            // setBackgroundImageshape. It clears no shape tints, so the current shape's button
            // stays tinted in its hidden row.
            case R.id.backshape_button:
                backshapeButtonLayout.setBackgroundResource(R.drawable.toast_shape_one);
                circleButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                triangleButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                polygonButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                rectangleButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                diagonalButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                diagonalLayout.setVisibility(View.INVISIBLE);
                rectangleLayout.setVisibility(View.INVISIBLE);
                backgroundLayout.setVisibility(View.VISIBLE);
                circleLayout.setVisibility(View.INVISIBLE);
                triangleLayout.setVisibility(View.INVISIBLE);
                polygonLayout.setVisibility(View.INVISIBLE);
                break;
            // After this, no circle button is tinted until a circle shape is chosen again, even
            // while the current shape is a circle.
            case R.id.circle_button:
                circleimagescolor();
                backshapeButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                circleButtonLayout.setBackgroundResource(R.drawable.toast_shape_one);
                triangleButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                polygonButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                rectangleButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                diagonalButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                diagonalLayout.setVisibility(View.INVISIBLE);
                rectangleLayout.setVisibility(View.INVISIBLE);
                circleLayout.setVisibility(View.VISIBLE);
                backgroundLayout.setVisibility(View.INVISIBLE);
                triangleLayout.setVisibility(View.INVISIBLE);
                polygonLayout.setVisibility(View.INVISIBLE);
                break;
            // Each tab case repeats the same pattern. A new tab means adding its layout and row to
            // every case, or two tabs would look selected and two rows would show at once.
            case R.id.diagonal_button:
                diagonal_shapeimagescolor();
                backshapeButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                circleButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                triangleButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                polygonButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                rectangleButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                diagonalButtonLayout.setBackgroundResource(R.drawable.toast_shape_one);
                diagonalLayout.setVisibility(View.VISIBLE);
                rectangleLayout.setVisibility(View.INVISIBLE);
                circleLayout.setVisibility(View.INVISIBLE);
                backgroundLayout.setVisibility(View.INVISIBLE);
                triangleLayout.setVisibility(View.INVISIBLE);
                polygonLayout.setVisibility(View.INVISIBLE);
                break;
            // The polygon tab uses triangle_polygonimagescolor, which clears the trianglePolygon
            // buttons (indexes 40 to 51).
            case R.id.polygon_button:
                triangle_polygonimagescolor();
                backshapeButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                circleButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                triangleButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                polygonButtonLayout.setBackgroundResource(R.drawable.toast_shape_one);
                rectangleButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                diagonalButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                diagonalLayout.setVisibility(View.INVISIBLE);
                rectangleLayout.setVisibility(View.INVISIBLE);
                circleLayout.setVisibility(View.INVISIBLE);
                backgroundLayout.setVisibility(View.INVISIBLE);
                triangleLayout.setVisibility(View.INVISIBLE);
                polygonLayout.setVisibility(View.VISIBLE);
                break;
            // The rectangle tab clears the 8 rectangle tints (indexes 5 to 12) before showing the
            // rectangle row.
            case R.id.rectangle_button:
                rectangle_shapeimagescolor();
                backshapeButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                circleButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                triangleButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                polygonButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                rectangleButtonLayout.setBackgroundResource(R.drawable.toast_shape_one);
                diagonalButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                diagonalLayout.setVisibility(View.INVISIBLE);
                rectangleLayout.setVisibility(View.VISIBLE);
                circleLayout.setVisibility(View.INVISIBLE);
                backgroundLayout.setVisibility(View.INVISIBLE);
                triangleLayout.setVisibility(View.INVISIBLE);
                polygonLayout.setVisibility(View.INVISIBLE);
                break;
            // The triangle tab clears the 12 triangle tints (indexes 28 to 39) before showing the
            // triangle row.
            case R.id.triangle_button:
                triangle_shapeimagescolor();
                backshapeButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                circleButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                triangleButtonLayout.setBackgroundResource(R.drawable.toast_shape_one);
                polygonButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                rectangleButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                diagonalButtonLayout.setBackgroundResource(R.drawable.toast_shape);
                diagonalLayout.setVisibility(View.INVISIBLE);
                rectangleLayout.setVisibility(View.INVISIBLE);
                circleLayout.setVisibility(View.INVISIBLE);
                backgroundLayout.setVisibility(View.INVISIBLE);
                triangleLayout.setVisibility(View.VISIBLE);
                polygonLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void rectangle_shapeimagescolor () {
        // Removes the filter from all 8 rectangle buttons. The rectangle tab in mainMenuButtons is
        // its only caller in this class.
        rectangleShapeButton1.setColorFilter(null);
        rectangleShapeButton2.setColorFilter(null);
        rectangleShapeButton3.setColorFilter(null);
        rectangleShapeButton4.setColorFilter(null);
        rectangleShapeButton5.setColorFilter(null);
        rectangleShapeButton6.setColorFilter(null);
        rectangleShapeButton7.setColorFilter(null);
        rectangleShapeButton8.setColorFilter(null);
    }

    public void showShape (int position) {
        // Index-based counterpart of shapeChanger. For position 1 to 51 it sets currentShapeIndex
        // and tints the matching button, clearing only the rest of that group. It then commits a
        // fresh fragment of that shape into R.id.container. The done handler and chageback call it
        // with currentShapeIndex to rebuild the current shape. Any other position matches no case,
        // so this transaction is never committed and nothing changes.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        switch (position) {
            // Indexes 1 to 4 are the diagonal shapes. Index n selects Diagonal_shape n and tints
            // diagonalShapeButton n.
            case 1:
                currentShapeIndex = 1;
                diagonalShapeButton1.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                diagonalShapeButton2.setColorFilter(null);
                diagonalShapeButton3.setColorFilter(null);
                diagonalShapeButton4.setColorFilter(null);
                // replace removes whatever fragment is in R.id.container and adds this new
                // instance. commit only schedules the change, so the new fragment's views appear
                // after the current main-thread work finishes, not during this call.
                transaction.replace(R.id.container, new Diagonal_shape1());
                transaction.commit();
                break;
            case 2:
                currentShapeIndex = 2;
                diagonalShapeButton1.setColorFilter(null);
                diagonalShapeButton2.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                diagonalShapeButton3.setColorFilter(null);
                diagonalShapeButton4.setColorFilter(null);
                transaction.replace(R.id.container, new Diagonal_shape2());
                transaction.commit();
                break;
            case 3:
                currentShapeIndex = 3;
                diagonalShapeButton1.setColorFilter(null);
                diagonalShapeButton2.setColorFilter(null);
                diagonalShapeButton3.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                diagonalShapeButton4.setColorFilter(null);
                transaction.replace(R.id.container, new Diagonal_shape3());
                transaction.commit();
                break;
            case 4:
                currentShapeIndex = 4;
                diagonalShapeButton1.setColorFilter(null);
                diagonalShapeButton2.setColorFilter(null);
                diagonalShapeButton3.setColorFilter(null);
                diagonalShapeButton4.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                transaction.replace(R.id.container, new Diagonal_shape4());
                transaction.commit();
                break;
            // Indexes 5 to 12 are the rectangles, index 4 + n for Rectangle_shape n. For example,
            // index 9 selects Rectangle_shape5 and tints rectangleShapeButton5.
            case 5:
                currentShapeIndex = 5;
                rectangleShapeButton1.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                rectangleShapeButton2.setColorFilter(null);
                rectangleShapeButton3.setColorFilter(null);
                rectangleShapeButton4.setColorFilter(null);
                rectangleShapeButton5.setColorFilter(null);
                rectangleShapeButton6.setColorFilter(null);
                rectangleShapeButton7.setColorFilter(null);
                rectangleShapeButton8.setColorFilter(null);
                transaction.replace(R.id.container, new Rectangle_shape1());
                transaction.commit();
                break;
            case 6:
                currentShapeIndex = 6;
                rectangleShapeButton1.setColorFilter(null);
                rectangleShapeButton2.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                rectangleShapeButton3.setColorFilter(null);
                rectangleShapeButton4.setColorFilter(null);
                rectangleShapeButton5.setColorFilter(null);
                rectangleShapeButton6.setColorFilter(null);
                rectangleShapeButton7.setColorFilter(null);
                rectangleShapeButton8.setColorFilter(null);
                transaction.replace(R.id.container, new Rectangle_shape2());
                transaction.commit();
                break;
            case 7:
                currentShapeIndex = 7;
                rectangleShapeButton1.setColorFilter(null);
                rectangleShapeButton2.setColorFilter(null);
                rectangleShapeButton3.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                rectangleShapeButton4.setColorFilter(null);
                rectangleShapeButton5.setColorFilter(null);
                rectangleShapeButton6.setColorFilter(null);
                rectangleShapeButton7.setColorFilter(null);
                rectangleShapeButton8.setColorFilter(null);
                transaction.replace(R.id.container, new Rectangle_shape3());
                transaction.commit();
                break;
            case 8:
                currentShapeIndex = 8;
                rectangleShapeButton1.setColorFilter(null);
                rectangleShapeButton2.setColorFilter(null);
                rectangleShapeButton3.setColorFilter(null);
                rectangleShapeButton4.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                rectangleShapeButton5.setColorFilter(null);
                rectangleShapeButton6.setColorFilter(null);
                rectangleShapeButton7.setColorFilter(null);
                rectangleShapeButton8.setColorFilter(null);
                transaction.replace(R.id.container, new Rectangle_shape4());
                transaction.commit();
                break;
            case 9:
                currentShapeIndex = 9;
                rectangleShapeButton1.setColorFilter(null);
                rectangleShapeButton2.setColorFilter(null);
                rectangleShapeButton3.setColorFilter(null);
                rectangleShapeButton4.setColorFilter(null);
                rectangleShapeButton5.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                rectangleShapeButton6.setColorFilter(null);
                rectangleShapeButton7.setColorFilter(null);
                rectangleShapeButton8.setColorFilter(null);
                transaction.replace(R.id.container, new Rectangle_shape5());
                transaction.commit();
                break;
            case 10:
                currentShapeIndex = 10;
                rectangleShapeButton1.setColorFilter(null);
                rectangleShapeButton2.setColorFilter(null);
                rectangleShapeButton3.setColorFilter(null);
                rectangleShapeButton4.setColorFilter(null);
                rectangleShapeButton5.setColorFilter(null);
                rectangleShapeButton6.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                rectangleShapeButton7.setColorFilter(null);
                rectangleShapeButton8.setColorFilter(null);
                transaction.replace(R.id.container, new Rectangle_shape6());
                transaction.commit();
                break;
            case 11:
                currentShapeIndex = 11;
                rectangleShapeButton1.setColorFilter(null);
                rectangleShapeButton2.setColorFilter(null);
                rectangleShapeButton3.setColorFilter(null);
                rectangleShapeButton4.setColorFilter(null);
                rectangleShapeButton5.setColorFilter(null);
                rectangleShapeButton6.setColorFilter(null);
                rectangleShapeButton7.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                rectangleShapeButton8.setColorFilter(null);
                transaction.replace(R.id.container, new Rectangle_shape7());
                transaction.commit();
                break;
            case 12:
                currentShapeIndex = 12;
                rectangleShapeButton1.setColorFilter(null);
                rectangleShapeButton2.setColorFilter(null);
                rectangleShapeButton3.setColorFilter(null);
                rectangleShapeButton4.setColorFilter(null);
                rectangleShapeButton5.setColorFilter(null);
                rectangleShapeButton6.setColorFilter(null);
                rectangleShapeButton7.setColorFilter(null);
                rectangleShapeButton8.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                transaction.replace(R.id.container, new Rectangle_shape8());
                transaction.commit();
                break;
            // Indexes 13 to 27 are the circles, index 12 + n for Circle_shape n. For example,
            // index 13 is Circle_shape1.
            case 13:
                currentShapeIndex = 13;
                circleShapeButton1.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape1());
                transaction.commit();
                break;
            // Index 14 (Circle_shape2) is the default. This case leaves the same tint and fragment
            // that onCreate sets at start-up.
            case 14:
                currentShapeIndex = 14;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape2());
                transaction.commit();
                break;
            case 15:
                currentShapeIndex = 15;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                circleShapeButton3.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                transaction.replace(R.id.container, new Circle_shape3());
                transaction.commit();
                break;
            case 16:
                currentShapeIndex = 16;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                circleShapeButton4.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                transaction.replace(R.id.container, new Circle_shape4());
                transaction.commit();
                break;
            case 17:
                currentShapeIndex = 17;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                circleShapeButton5.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                transaction.replace(R.id.container, new Circle_shape5());
                transaction.commit();
                break;
            case 18:
                currentShapeIndex = 18;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape6());
                transaction.commit();
                break;
            case 19:
                currentShapeIndex = 19;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape7());
                transaction.commit();
                break;
            case 20:
                currentShapeIndex = 20;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape8());
                transaction.commit();
                break;
            // Following the 12 + n rule, index 21 is circle 9: Circle_shape9 with
            // circleShapeButton9 tinted.
            case 21:
                currentShapeIndex = 21;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape9());
                transaction.commit();
                break;
            case 22:
                currentShapeIndex = 22;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape10());
                transaction.commit();
                break;
            case 23:
                currentShapeIndex = 23;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape11());
                transaction.commit();
                break;
            case 24:
                currentShapeIndex = 24;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape12());
                transaction.commit();
                break;
            case 25:
                currentShapeIndex = 25;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape13());
                transaction.commit();
                break;
            case 26:
                currentShapeIndex = 26;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape14());
                transaction.commit();
                break;
            case 27:
                currentShapeIndex = 27;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                transaction.replace(R.id.container, new Circle_shape15());
                transaction.commit();
                break;
            // Indexes 28 to 39 are the triangles, index 27 + n for Triangle_shape n. For example,
            // index 33 selects Triangle_shape6 and tints triangleShapeButton6.
            case 28:
                currentShapeIndex = 28;
                triangleShapeButton1.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape1());
                transaction.commit();
                break;
            case 29:
                currentShapeIndex = 29;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape2());
                transaction.commit();
                break;
            case 30:
                currentShapeIndex = 30;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape3());
                transaction.commit();
                break;
            case 31:
                currentShapeIndex = 31;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape4());
                transaction.commit();
                break;
            case 32:
                currentShapeIndex = 32;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape5());
                transaction.commit();
                break;
            case 33:
                currentShapeIndex = 33;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape6());
                transaction.commit();
                break;
            case 34:
                currentShapeIndex = 34;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape7());
                transaction.commit();
                break;
            case 35:
                currentShapeIndex = 35;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape8());
                transaction.commit();
                break;
            // Following the 27 + n rule, index 36 is triangle 9.
            case 36:
                currentShapeIndex = 36;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape9());
                transaction.commit();
                break;
            case 37:
                currentShapeIndex = 37;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape10());
                transaction.commit();
                break;
            case 38:
                currentShapeIndex = 38;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape11());
                transaction.commit();
                break;
            case 39:
                currentShapeIndex = 39;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                transaction.replace(R.id.container, new Triangle_shape12());
                transaction.commit();
                break;
            // Indexes 40 to 51 are the polygons, index 39 + n for Polygon_shape n, with
            // trianglePolygonButton n tinted. Index 51 is the highest that either shapeChanger or
            // showShape sets.
            case 40:
                currentShapeIndex = 40;
                trianglePolygonButton1.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape1());
                transaction.commit();
                break;
            case 41:
                currentShapeIndex = 41;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape2());
                transaction.commit();
                break;
            case 42:
                currentShapeIndex = 42;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape3());
                transaction.commit();
                break;
            case 43:
                currentShapeIndex = 43;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape4());
                transaction.commit();
                break;
            case 44:
                currentShapeIndex = 44;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape5());
                transaction.commit();
                break;
            case 45:
                currentShapeIndex = 45;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape6());
                transaction.commit();
                break;
            case 46:
                currentShapeIndex = 46;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape7());
                transaction.commit();
                break;
            case 47:
                currentShapeIndex = 47;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape8());
                transaction.commit();
                break;
            // Following the 39 + n rule, index 48 is polygon 9: Polygon_shape9 with
            // trianglePolygonButton9 tinted.
            case 48:
                currentShapeIndex = 48;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape9());
                transaction.commit();
                break;
            case 49:
                currentShapeIndex = 49;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape10());
                transaction.commit();
                break;
            case 50:
                currentShapeIndex = 50;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape11());
                transaction.commit();
                break;
            case 51:
                currentShapeIndex = 51;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                transaction.replace(R.id.container, new Polygon_shape12());
                transaction.commit();
                break;
        }
    }

    public void triangle_shapeimagescolor () {
        // Removes the filter from all 12 triangle buttons. The triangle tab in mainMenuButtons is
        // its only caller in this class.
        triangleShapeButton1.setColorFilter(null);
        triangleShapeButton2.setColorFilter(null);
        triangleShapeButton3.setColorFilter(null);
        triangleShapeButton4.setColorFilter(null);
        triangleShapeButton5.setColorFilter(null);
        triangleShapeButton6.setColorFilter(null);
        triangleShapeButton7.setColorFilter(null);
        triangleShapeButton8.setColorFilter(null);
        triangleShapeButton9.setColorFilter(null);
        triangleShapeButton10.setColorFilter(null);
        triangleShapeButton11.setColorFilter(null);
        triangleShapeButton12.setColorFilter(null);
    }

    //    ####	################################################################################################ triangle_polygonimagescolor()
    public void triangle_polygonimagescolor () {
        // Clears all 12 polygon buttons, the trianglePolygon fields that showShape maps to indexes
        // 40 to 51. It runs when the polygon tab opens.
        trianglePolygonButton1.setColorFilter(null);
        trianglePolygonButton2.setColorFilter(null);
        trianglePolygonButton3.setColorFilter(null);
        trianglePolygonButton4.setColorFilter(null);
        trianglePolygonButton5.setColorFilter(null);
        trianglePolygonButton6.setColorFilter(null);
        trianglePolygonButton7.setColorFilter(null);
        trianglePolygonButton8.setColorFilter(null);
        trianglePolygonButton9.setColorFilter(null);
        trianglePolygonButton10.setColorFilter(null);
        trianglePolygonButton11.setColorFilter(null);
        trianglePolygonButton12.setColorFilter(null);
    }

    //    ####	################################################################################################ shapeChanger()
    public void shapeChanger (View view) {
        // Click handler for the 51 shape buttons. Each case stores the shape's index, tints that
        // button within its group, and replaces the fragment. The id-to-index mapping must match
        // showShape, or a later bottom-image change would switch to a different shape. An
        // unlisted id commits nothing.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Switches on the clicked view's id, so only the ids listed below act. buttonInitialize
        // read the button fields from these same ids, which keeps each tint on the view that was
        // clicked.
        switch (view.getId()) {
            // circle_shape_n sets 12 + n, so circle_shape_1 gives 13, the index showShape uses for
            // Circle_shape1.
            case R.id.circle_shape_1:
                currentShapeIndex = 13;
                circleShapeButton1.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape1());
                transaction.commit();
                break;
            case R.id.circle_shape_2:
                currentShapeIndex = 14;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape2());
                transaction.commit();
                break;
            case R.id.circle_shape_3:
                currentShapeIndex = 15;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                circleShapeButton3.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                transaction.replace(R.id.container, new Circle_shape3());
                transaction.commit();
                break;
            case R.id.circle_shape_4:
                currentShapeIndex = 16;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                circleShapeButton4.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                transaction.replace(R.id.container, new Circle_shape4());
                transaction.commit();
                break;
            case R.id.circle_shape_5:
                currentShapeIndex = 17;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                circleShapeButton5.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                transaction.replace(R.id.container, new Circle_shape5());
                transaction.commit();
                break;
            case R.id.circle_shape_6:
                currentShapeIndex = 18;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape6());
                transaction.commit();
                break;
            case R.id.circle_shape_7:
                currentShapeIndex = 19;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape7());
                transaction.commit();
                break;
            case R.id.circle_shape_8:
                currentShapeIndex = 20;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape8());
                transaction.commit();
                break;
            // circle_shape_9 gives 12 + 9 = 21, matching case 21 in showShape.
            case R.id.circle_shape_9:
                currentShapeIndex = 21;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape9());
                transaction.commit();
                break;
            case R.id.circle_shape_10:
                currentShapeIndex = 22;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape10());
                transaction.commit();
                break;
            case R.id.circle_shape_11:
                currentShapeIndex = 23;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape11());
                transaction.commit();
                break;
            case R.id.circle_shape_12:
                currentShapeIndex = 24;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape12());
                transaction.commit();
                break;
            case R.id.circle_shape_13:
                currentShapeIndex = 25;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape13());
                transaction.commit();
                break;
            case R.id.circle_shape_14:
                currentShapeIndex = 26;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                circleShapeButton15.setColorFilter(null);
                transaction.replace(R.id.container, new Circle_shape14());
                transaction.commit();
                break;
            case R.id.circle_shape_15:
                currentShapeIndex = 27;
                circleShapeButton1.setColorFilter(null);
                circleShapeButton2.setColorFilter(null);
                circleShapeButton3.setColorFilter(null);
                circleShapeButton4.setColorFilter(null);
                circleShapeButton5.setColorFilter(null);
                circleShapeButton6.setColorFilter(null);
                circleShapeButton7.setColorFilter(null);
                circleShapeButton8.setColorFilter(null);
                circleShapeButton9.setColorFilter(null);
                circleShapeButton10.setColorFilter(null);
                circleShapeButton11.setColorFilter(null);
                circleShapeButton12.setColorFilter(null);
                circleShapeButton13.setColorFilter(null);
                circleShapeButton14.setColorFilter(null);
                circleShapeButton15.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                transaction.replace(R.id.container, new Circle_shape15());
                transaction.commit();
                break;
            // triangle_shape_n sets 27 + n: triangle_shape_1 gives 28 and triangle_shape_12 gives
            // 39.
            case R.id.triangle_shape_1:
                currentShapeIndex = 28;
                triangleShapeButton1.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape1());
                transaction.commit();
                break;
            case R.id.triangle_shape_2:
                currentShapeIndex = 29;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape2());
                transaction.commit();
                break;
            case R.id.triangle_shape_3:
                currentShapeIndex = 30;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape3());
                transaction.commit();
                break;
            case R.id.triangle_shape_4:
                currentShapeIndex = 31;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape4());
                transaction.commit();
                break;
            case R.id.triangle_shape_5:
                currentShapeIndex = 32;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape5());
                transaction.commit();
                break;
            case R.id.triangle_shape_6:
                currentShapeIndex = 33;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape6());
                transaction.commit();
                break;
            case R.id.triangle_shape_7:
                currentShapeIndex = 34;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape7());
                transaction.commit();
                break;
            case R.id.triangle_shape_8:
                currentShapeIndex = 35;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape8());
                transaction.commit();
                break;
            case R.id.triangle_shape_9:
                currentShapeIndex = 36;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape9());
                transaction.commit();
                break;
            case R.id.triangle_shape_10:
                currentShapeIndex = 37;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape10());
                transaction.commit();
                break;
            case R.id.triangle_shape_11:
                currentShapeIndex = 38;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                triangleShapeButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Triangle_shape11());
                transaction.commit();
                break;
            case R.id.triangle_shape_12:
                currentShapeIndex = 39;
                triangleShapeButton1.setColorFilter(null);
                triangleShapeButton2.setColorFilter(null);
                triangleShapeButton3.setColorFilter(null);
                triangleShapeButton4.setColorFilter(null);
                triangleShapeButton5.setColorFilter(null);
                triangleShapeButton6.setColorFilter(null);
                triangleShapeButton7.setColorFilter(null);
                triangleShapeButton8.setColorFilter(null);
                triangleShapeButton9.setColorFilter(null);
                triangleShapeButton10.setColorFilter(null);
                triangleShapeButton11.setColorFilter(null);
                triangleShapeButton12.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                transaction.replace(R.id.container, new Triangle_shape12());
                transaction.commit();
                break;
            // The triangle_polygon ids are the polygon group. triangle_polygon_n sets 39 + n and
            // loads Polygon_shape n.
            case R.id.triangle_polygon_1:
                currentShapeIndex = 40;
                trianglePolygonButton1.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape1());
                transaction.commit();
                break;
            case R.id.triangle_polygon_2:
                currentShapeIndex = 41;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape2());
                transaction.commit();
                break;
            case R.id.triangle_polygon_3:
                currentShapeIndex = 42;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape3());
                transaction.commit();
                break;
            case R.id.triangle_polygon_4:
                currentShapeIndex = 43;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape4());
                transaction.commit();
                break;
            case R.id.triangle_polygon_5:
                currentShapeIndex = 44;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape5());
                transaction.commit();
                break;
            case R.id.triangle_polygon_6:
                currentShapeIndex = 45;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape6());
                transaction.commit();
                break;
            case R.id.triangle_polygon_7:
                currentShapeIndex = 46;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape7());
                transaction.commit();
                break;
            case R.id.triangle_polygon_8:
                currentShapeIndex = 47;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape8());
                transaction.commit();
                break;
            case R.id.triangle_polygon_9:
                currentShapeIndex = 48;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape9());
                transaction.commit();
                break;
            case R.id.triangle_polygon_10:
                currentShapeIndex = 49;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape10());
                transaction.commit();
                break;
            case R.id.triangle_polygon_11:
                currentShapeIndex = 50;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                trianglePolygonButton12.setColorFilter(null);
                transaction.replace(R.id.container, new Polygon_shape11());
                transaction.commit();
                break;
            case R.id.triangle_polygon_12:
                currentShapeIndex = 51;
                trianglePolygonButton1.setColorFilter(null);
                trianglePolygonButton2.setColorFilter(null);
                trianglePolygonButton3.setColorFilter(null);
                trianglePolygonButton4.setColorFilter(null);
                trianglePolygonButton5.setColorFilter(null);
                trianglePolygonButton6.setColorFilter(null);
                trianglePolygonButton7.setColorFilter(null);
                trianglePolygonButton8.setColorFilter(null);
                trianglePolygonButton9.setColorFilter(null);
                trianglePolygonButton10.setColorFilter(null);
                trianglePolygonButton11.setColorFilter(null);
                trianglePolygonButton12.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                transaction.replace(R.id.container, new Polygon_shape12());
                transaction.commit();
                break;
            // rectangle_shape_n sets 4 + n. The rectangles take the low indexes 5 to 12 even
            // though they come after the polygons here.
            case R.id.rectangle_shape_1:
                currentShapeIndex = 5;
                rectangleShapeButton1.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                rectangleShapeButton2.setColorFilter(null);
                rectangleShapeButton3.setColorFilter(null);
                rectangleShapeButton4.setColorFilter(null);
                rectangleShapeButton5.setColorFilter(null);
                rectangleShapeButton6.setColorFilter(null);
                rectangleShapeButton7.setColorFilter(null);
                rectangleShapeButton8.setColorFilter(null);
                transaction.replace(R.id.container, new Rectangle_shape1());
                transaction.commit();
                break;
            case R.id.rectangle_shape_2:
                currentShapeIndex = 6;
                rectangleShapeButton1.setColorFilter(null);
                rectangleShapeButton2.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                rectangleShapeButton3.setColorFilter(null);
                rectangleShapeButton4.setColorFilter(null);
                rectangleShapeButton5.setColorFilter(null);
                rectangleShapeButton6.setColorFilter(null);
                rectangleShapeButton7.setColorFilter(null);
                rectangleShapeButton8.setColorFilter(null);
                transaction.replace(R.id.container, new Rectangle_shape2());
                transaction.commit();
                break;
            case R.id.rectangle_shape_3:
                currentShapeIndex = 7;
                rectangleShapeButton1.setColorFilter(null);
                rectangleShapeButton2.setColorFilter(null);
                rectangleShapeButton3.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                rectangleShapeButton4.setColorFilter(null);
                rectangleShapeButton5.setColorFilter(null);
                rectangleShapeButton6.setColorFilter(null);
                rectangleShapeButton7.setColorFilter(null);
                rectangleShapeButton8.setColorFilter(null);
                transaction.replace(R.id.container, new Rectangle_shape3());
                transaction.commit();
                break;
            case R.id.rectangle_shape_4:
                currentShapeIndex = 8;
                rectangleShapeButton1.setColorFilter(null);
                rectangleShapeButton2.setColorFilter(null);
                rectangleShapeButton3.setColorFilter(null);
                rectangleShapeButton4.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                rectangleShapeButton5.setColorFilter(null);
                rectangleShapeButton6.setColorFilter(null);
                rectangleShapeButton7.setColorFilter(null);
                rectangleShapeButton8.setColorFilter(null);
                transaction.replace(R.id.container, new Rectangle_shape4());
                transaction.commit();
                break;
            case R.id.rectangle_shape_5:
                currentShapeIndex = 9;
                rectangleShapeButton1.setColorFilter(null);
                rectangleShapeButton2.setColorFilter(null);
                rectangleShapeButton3.setColorFilter(null);
                rectangleShapeButton4.setColorFilter(null);
                rectangleShapeButton5.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                rectangleShapeButton6.setColorFilter(null);
                rectangleShapeButton7.setColorFilter(null);
                rectangleShapeButton8.setColorFilter(null);
                transaction.replace(R.id.container, new Rectangle_shape5());
                transaction.commit();
                break;
            case R.id.rectangle_shape_6:
                currentShapeIndex = 10;
                rectangleShapeButton1.setColorFilter(null);
                rectangleShapeButton2.setColorFilter(null);
                rectangleShapeButton3.setColorFilter(null);
                rectangleShapeButton4.setColorFilter(null);
                rectangleShapeButton5.setColorFilter(null);
                rectangleShapeButton6.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                rectangleShapeButton7.setColorFilter(null);
                rectangleShapeButton8.setColorFilter(null);
                transaction.replace(R.id.container, new Rectangle_shape6());
                transaction.commit();
                break;
            case R.id.rectangle_shape_7:
                currentShapeIndex = 11;
                rectangleShapeButton1.setColorFilter(null);
                rectangleShapeButton2.setColorFilter(null);
                rectangleShapeButton3.setColorFilter(null);
                rectangleShapeButton4.setColorFilter(null);
                rectangleShapeButton5.setColorFilter(null);
                rectangleShapeButton6.setColorFilter(null);
                rectangleShapeButton7.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                rectangleShapeButton8.setColorFilter(null);
                transaction.replace(R.id.container, new Rectangle_shape7());
                transaction.commit();
                break;
            case R.id.rectangle_shape_8:
                currentShapeIndex = 12;
                rectangleShapeButton1.setColorFilter(null);
                rectangleShapeButton2.setColorFilter(null);
                rectangleShapeButton3.setColorFilter(null);
                rectangleShapeButton4.setColorFilter(null);
                rectangleShapeButton5.setColorFilter(null);
                rectangleShapeButton6.setColorFilter(null);
                rectangleShapeButton7.setColorFilter(null);
                rectangleShapeButton8.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                transaction.replace(R.id.container, new Rectangle_shape8());
                transaction.commit();
                break;
            // diagonal_shape_n sets n, giving indexes 1 to 4, the lowest in the mapping.
            case R.id.diagonal_shape_1:
                currentShapeIndex = 1;
                diagonalShapeButton1.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                diagonalShapeButton2.setColorFilter(null);
                diagonalShapeButton3.setColorFilter(null);
                diagonalShapeButton4.setColorFilter(null);
                transaction.replace(R.id.container, new Diagonal_shape1());
                transaction.commit();
                break;
            case R.id.diagonal_shape_2:
                currentShapeIndex = 2;
                diagonalShapeButton1.setColorFilter(null);
                diagonalShapeButton2.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                diagonalShapeButton3.setColorFilter(null);
                diagonalShapeButton4.setColorFilter(null);
                transaction.replace(R.id.container, new Diagonal_shape2());
                transaction.commit();
                break;
            case R.id.diagonal_shape_3:
                currentShapeIndex = 3;
                diagonalShapeButton1.setColorFilter(null);
                diagonalShapeButton2.setColorFilter(null);
                diagonalShapeButton3.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                diagonalShapeButton4.setColorFilter(null);
                transaction.replace(R.id.container, new Diagonal_shape3());
                transaction.commit();
                break;
            case R.id.diagonal_shape_4:
                currentShapeIndex = 4;
                diagonalShapeButton1.setColorFilter(null);
                diagonalShapeButton2.setColorFilter(null);
                diagonalShapeButton3.setColorFilter(null);
                diagonalShapeButton4.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
                transaction.replace(R.id.container, new Diagonal_shape4());
                transaction.commit();
                break;
        }
    }

    //    ####	################################################################################################ diagonal_shapeimagescolor()
    public void diagonal_shapeimagescolor () {
        // Clears all 4 diagonal buttons. The diagonal tab in mainMenuButtons calls this before
        // showing its row.
        diagonalShapeButton1.setColorFilter(null);
        diagonalShapeButton2.setColorFilter(null);
        diagonalShapeButton3.setColorFilter(null);
        diagonalShapeButton4.setColorFilter(null);
    }

    public void chageback (int resid) {
        // Decodes a bundled drawable as the new bottom image and rebuilds the current shape with
        // it. Unlike the gallery path, this image is neither cropped nor resized. The static field
        // is set before showShape runs, so the new fragment is created after the change.
        // decodeResource returns null for a resource it cannot decode, and that null is stored as
        // it is.
        ShapeBlend.sharedBottomBitmap = BitmapFactory.decodeResource(getResources(), resid);
        showShape(currentShapeIndex);
    }

    //    =f(	----------------------------------------------	setBackgroundImageshape	)=
    public void setBackgroundImageshape (View v) {
        // Background row click handler. The galary id opens the picker, and that image reaches the
        // shape only after the crop panel and done. Each of the 29 preset ids loads drawable b1 to
        // b29 at once through chageback. Any other id does nothing.
        switch (v.getId()) {
            case R.id.shapebg_galary:
                // Returns at once. The chosen image arrives later in onActivityResult.
                openGallery();
                break;
            case R.id.shapebg_one:
                chageback(R.drawable.b1);
                break;
            case R.id.shapebg_two:
                chageback(R.drawable.b2);
                break;
            case R.id.shapebg_three:
                chageback(R.drawable.b3);
                break;
            case R.id.shapebg_four:
                chageback(R.drawable.b4);
                break;
            case R.id.shapebg_five:
                chageback(R.drawable.b5);
                break;
            case R.id.shapebg_six:
                chageback(R.drawable.b6);
                break;
            case R.id.shapebg_seven:
                chageback(R.drawable.b7);
                break;
            case R.id.shapebg_eight:
                chageback(R.drawable.b8);
                break;
            case R.id.shapebg_nine:
                chageback(R.drawable.b9);
                break;
            case R.id.shapebg_ten:
                chageback(R.drawable.b10);
                break;
            case R.id.shapebg_eleven:
                chageback(R.drawable.b11);
                break;
            case R.id.shapebg_twelve:
                chageback(R.drawable.b12);
                break;
            case R.id.shapebg_thirteen:
                chageback(R.drawable.b13);
                break;
            case R.id.shapebg_fourteen:
                chageback(R.drawable.b14);
                break;
            case R.id.shapebg_fifteen:
                chageback(R.drawable.b15);
                break;
            case R.id.shapebg_sixteen:
                chageback(R.drawable.b16);
                break;
            case R.id.shapebg_seventeen:
                chageback(R.drawable.b17);
                break;
            case R.id.shapebg_eighteen:
                chageback(R.drawable.b18);
                break;
            case R.id.shapebg_ninteen:
                chageback(R.drawable.b19);
                break;
            case R.id.shapebg_twenty:
                chageback(R.drawable.b20);
                break;
            case R.id.shapebg_twentyone:
                chageback(R.drawable.b21);
                break;
            case R.id.shapebg_twentytwo:
                chageback(R.drawable.b22);
                break;
            case R.id.shapebg_twentythree:
                chageback(R.drawable.b23);
                break;
            case R.id.shapebg_twentyfour:
                chageback(R.drawable.b24);
                break;
            case R.id.shapebg_twentyfive:
                chageback(R.drawable.b25);
                break;
            case R.id.shapebg_twentysix:
                chageback(R.drawable.b26);
                break;
            case R.id.shapebg_twentyseven:
                chageback(R.drawable.b27);
                break;
            case R.id.shapebg_twentyeight:
                chageback(R.drawable.b28);
                break;
            case R.id.shapebg_twentynnine:
                chageback(R.drawable.b29);
                break;
        }
    }

    //    ####	################################################################################################ onActivityResult()
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        // Acts only on the gallery request. The share screen's code 5 and a cancelled pick pass
        // through with no effect.
        if (requestCode == IMAGE_GALLERY_REQUEST) {
            if (resultCode == RESULT_OK) {
                Uri imageUri = data.getData();
                InputStream inputStream = null;
                try {
                    // If opening fails, the exception is printed and inputStream stays null.
                    // decodeStream returns null when given no stream, so the bitmap check below
                    // keeps the crop panel closed.
                    inputStream = getContentResolver().openInputStream(imageUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Decoded at full size with no sampling, so a large photo is held at its full
                // pixel size until it is scaled down below.
                pickedBitmap = BitmapFactory.decodeStream(inputStream);
                if (pickedBitmap != null) {
                    cropLayout.setVisibility(View.VISIBLE);
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    int w = metrics.widthPixels;
                    int h = metrics.heightPixels;
                    // Keeps 50 dp of height free. At density 2 on a 1080 x 1920 screen, the margin
                    // is 100 and the box is 1080 x 1820. A 2160 x 1620 photo then scales by
                    // min(0.5, 1.12) = 0.5 to 1080 x 810.
                    int margin = (int) (50 * getResources().getDisplayMetrics().density);
                    pickedBitmap = resizeImageToNewSize(pickedBitmap, w, h - margin);
                    if (pickedBitmap != null) {
                        // The crop view is given the bitmap's pixel size before the image is set,
                        // so the view and the picture have the same size.
                        cropImageView.getLayoutParams().width = pickedBitmap.getWidth();
                        cropImageView.getLayoutParams().height = pickedBitmap.getHeight();
                        System.out.println("###################" + pickedBitmap.getWidth() + " ### " + pickedBitmap.getHeight());
                        cropImageView.setImageBitmap(pickedBitmap);
                        // 5:5 is a 1:1 ratio. It shapes the crop box once fixed-ratio mode is on,
                        // which the runnable below switches on 500 ms later, after this method has
                        // returned.
                        cropImageView.setAspectRatio(5, 5);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run () {
                                cropImageView.setFixedAspectRatio(true);
                            }
                        }, 500);
                    }
                }
            }
        }
    }

    public Bitmap resizeImageToNewSize (Bitmap bitmapImage, int width, int height) {
        // Scales the image to fit inside width x height, keeping its aspect ratio, by the smaller
        // of the two axis ratios. It enlarges small images as well as shrinking large ones. For
        // example, 800 x 600 into 1600 x 1600 gives ratios 2.0 and 2.67, so the result is 1600 x
        // 1200. The casts truncate, and each scaled side must stay at least 1, since
        // createScaledBitmap rejects zero sizes.
        int imageWidth = bitmapImage.getWidth();
        int imageHeight = bitmapImage.getHeight();
        // The float casts matter: integer division would make 1080 / 2160 equal 0 and the scaled
        // size collapse.
        float reduceRatio = Math.min((float) width / imageWidth, (float) height / imageHeight);
        float scaledWidth = imageWidth;
        float scaledHeight = imageHeight;
        // When both sides already match the box, the original size is kept. If only one side
        // matches, the image is still scaled by the smaller ratio, so a 1080 x 2000 image in a
        // 1080 x 1770 box becomes about 956 x 1770.
        if (imageHeight != height || imageWidth != width) {
            scaledWidth = imageWidth * reduceRatio;
            scaledHeight = imageHeight * reduceRatio;
        }
        // filter true applies bilinear smoothing. createScaledBitmap returns the source bitmap
        // itself when the size does not change, so the input must not be recycled while the result
        // is in use.
        return Bitmap.createScaledBitmap(bitmapImage, (int) scaledWidth, (int) scaledHeight, true);
    }

    //    ####	################################################################################################ openGallery()
    public void openGallery () {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        File filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        final String directoryPath = filePath.getPath();
        Uri data = Uri.parse(directoryPath);
        galleryIntent.setDataAndType(data, "image/*");
        startActivityForResult(galleryIntent, IMAGE_GALLERY_REQUEST);
    }

    //    ####	################################################################################################ buttonInitialize()
    public void buttonInitialize () {
        // Fills the 51 shape button fields from the view ids shapeChanger switches on. It must run
        // after setContentView and before any tinting or clearing. An id missing from the layout
        // leaves a null field, and the first setColorFilter on that field would throw.
        circleShapeButton1 = (ImageButton) findViewById(R.id.circle_shape_1);
        circleShapeButton2 = (ImageButton) findViewById(R.id.circle_shape_2);
        circleShapeButton3 = (ImageButton) findViewById(R.id.circle_shape_3);
        circleShapeButton4 = (ImageButton) findViewById(R.id.circle_shape_4);
        circleShapeButton5 = (ImageButton) findViewById(R.id.circle_shape_5);
        circleShapeButton6 = (ImageButton) findViewById(R.id.circle_shape_6);
        circleShapeButton7 = (ImageButton) findViewById(R.id.circle_shape_7);
        circleShapeButton8 = (ImageButton) findViewById(R.id.circle_shape_8);
        circleShapeButton9 = (ImageButton) findViewById(R.id.circle_shape_9);
        circleShapeButton10 = (ImageButton) findViewById(R.id.circle_shape_10);
        circleShapeButton11 = (ImageButton) findViewById(R.id.circle_shape_11);
        circleShapeButton12 = (ImageButton) findViewById(R.id.circle_shape_12);
        circleShapeButton13 = (ImageButton) findViewById(R.id.circle_shape_13);
        circleShapeButton14 = (ImageButton) findViewById(R.id.circle_shape_14);
        circleShapeButton15 = (ImageButton) findViewById(R.id.circle_shape_15);
        // The triangle group, 12 buttons for indexes 28 to 39.
        triangleShapeButton1 = (ImageButton) findViewById(R.id.triangle_shape_1);
        triangleShapeButton2 = (ImageButton) findViewById(R.id.triangle_shape_2);
        triangleShapeButton3 = (ImageButton) findViewById(R.id.triangle_shape_3);
        triangleShapeButton4 = (ImageButton) findViewById(R.id.triangle_shape_4);
        triangleShapeButton5 = (ImageButton) findViewById(R.id.triangle_shape_5);
        triangleShapeButton6 = (ImageButton) findViewById(R.id.triangle_shape_6);
        triangleShapeButton7 = (ImageButton) findViewById(R.id.triangle_shape_7);
        triangleShapeButton8 = (ImageButton) findViewById(R.id.triangle_shape_8);
        triangleShapeButton9 = (ImageButton) findViewById(R.id.triangle_shape_9);
        triangleShapeButton10 = (ImageButton) findViewById(R.id.triangle_shape_10);
        triangleShapeButton11 = (ImageButton) findViewById(R.id.triangle_shape_11);
        triangleShapeButton12 = (ImageButton) findViewById(R.id.triangle_shape_12);
        // The polygon group is read from the triangle_polygon ids into the trianglePolygon fields,
        // indexes 40 to 51.
        trianglePolygonButton1 = (ImageButton) findViewById(R.id.triangle_polygon_1);
        trianglePolygonButton2 = (ImageButton) findViewById(R.id.triangle_polygon_2);
        trianglePolygonButton3 = (ImageButton) findViewById(R.id.triangle_polygon_3);
        trianglePolygonButton4 = (ImageButton) findViewById(R.id.triangle_polygon_4);
        trianglePolygonButton5 = (ImageButton) findViewById(R.id.triangle_polygon_5);
        trianglePolygonButton6 = (ImageButton) findViewById(R.id.triangle_polygon_6);
        trianglePolygonButton7 = (ImageButton) findViewById(R.id.triangle_polygon_7);
        trianglePolygonButton8 = (ImageButton) findViewById(R.id.triangle_polygon_8);
        trianglePolygonButton9 = (ImageButton) findViewById(R.id.triangle_polygon_9);
        trianglePolygonButton10 = (ImageButton) findViewById(R.id.triangle_polygon_10);
        trianglePolygonButton11 = (ImageButton) findViewById(R.id.triangle_polygon_11);
        trianglePolygonButton12 = (ImageButton) findViewById(R.id.triangle_polygon_12);
        // The rectangle group has 8 buttons (indexes 5 to 12), and the diagonal group after it has
        // 4 (indexes 1 to 4).
        rectangleShapeButton1 = (ImageButton) findViewById(R.id.rectangle_shape_1);
        rectangleShapeButton2 = (ImageButton) findViewById(R.id.rectangle_shape_2);
        rectangleShapeButton3 = (ImageButton) findViewById(R.id.rectangle_shape_3);
        rectangleShapeButton4 = (ImageButton) findViewById(R.id.rectangle_shape_4);
        rectangleShapeButton5 = (ImageButton) findViewById(R.id.rectangle_shape_5);
        rectangleShapeButton6 = (ImageButton) findViewById(R.id.rectangle_shape_6);
        rectangleShapeButton7 = (ImageButton) findViewById(R.id.rectangle_shape_7);
        rectangleShapeButton8 = (ImageButton) findViewById(R.id.rectangle_shape_8);
        diagonalShapeButton1 = (ImageButton) findViewById(R.id.diagonal_shape_1);
        diagonalShapeButton2 = (ImageButton) findViewById(R.id.diagonal_shape_2);
        diagonalShapeButton3 = (ImageButton) findViewById(R.id.diagonal_shape_3);
        diagonalShapeButton4 = (ImageButton) findViewById(R.id.diagonal_shape_4);
    }

    //    ####	################################################################################################ saveButtonClick()
    public void saveButtonClick () {
        // Captures the preview, writes it to storage, then opens the share screen with the file
        // Uri string under "imageToShare-uri". When savedImageUri is null (the write failed, or no
        // save has passed the null and recycled check) it tells the user instead. The share
        // screen's request code 5 is not acted on in onActivityResult.
        saveBitmapImage(getScreenShot());
        if (savedImageUri == null) {
            // R.string.save_failed is shown, no share screen opens and the preview stays as it
            // was.
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_LONG).show();
            return;
        }
        Intent shareintent = new Intent(ShapeActivity.this, ShareImage.class);
        shareintent.putExtra("imageToShare-uri", savedImageUri.toString());
        // The Uri is passed in its String form, a file: Uri from Uri.fromFile in saveBitmapImage.
        // startActivityForResult returns at once, so the calling runnable goes on to dismiss its
        // dialog.
        startActivityForResult(shareintent, 5);
    }
}
