/*
 * Runs a full-screen camera screen that shows the live preview through GPUImage with a
 * multiply-blend filter, chosen by tapping one of 34 blend views or by swiping across the preview,
 * with a seek bar that adjusts the current filter. A capture tap focuses if needed, takes a JPEG,
 * writes it to Pictures/CameraPlus, decodes it upright, has GPUImage save a filtered copy, deletes
 * the raw file and opens BlendPreview. The inner CameraLoader opens the camera on resume and
 * releases it on stop. The capturing flag is shared by the click handler, the picture callbacks
 * and releaseCamera, so only one capture runs at a time.
 */
package ir.lormeto.tarkibax;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import filters.Healthy;

import ir.lormeto.tarkibax.GPUImageFilterTools.FilterAdjuster;
import ir.lormeto.tarkibax.GPUImageFilterTools.FilterList;
import ir.lormeto.tarkibax.GPUImageFilterTools.OnGpuImageFilterChosenListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImage.OnPictureSavedListener;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;

import pl.droidsonroids.gif.GifImageView;

/**
 * Listens for clicks on the camera switch, filter chooser and capture views through onClick, and
 * for seek bar moves that set the strength of the current filter.
 */
public class CameraBlend extends AppCompatActivity implements OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Draws the camera preview with mFilter onto the GLSurfaceView, and later renders the filtered
     * capture when it is saved.
     */
    private GPUImage mGPUImage;
    /**
     * The installed filter, which is null until the first choice; switchFilterTo compares its
     * class with each new filter.
     */
    private GPUImageFilter mFilter;
    /**
     * Rebuilt whenever mFilter is replaced. It stays null until then, and seek bar moves are
     * ignored while it is null.
     */
    private FilterAdjuster mFilterAdjuster;
    /**
     * Owns the open Camera and its lifecycle; its mCameraInstance is null whenever no camera is
     * held.
     */
    private CameraLoader mCamera;
    /**
     * Visible from a capture tap until the filtered copy is saved or the capture fails.
     */
    GifImageView progressGif;
    GLSurfaceView glSurfaceView;
    FilterList filterList;
    Context appContext;
    LinearLayout barLayout;
    /**
     * A single inflated view, reused by every showToast call, whose text is replaced each time.
     */
    View toastView;
    TextView toastText;
    MediaPlayer shutterSound;
    /**
     * Hidden and shown by the hide and show buttons; onResume always makes it visible again.
     */
    HorizontalScrollView filterScrollView;
    ImageView showButton, hideButton;
    private CameraHelper mCameraHelper;
    /**
     * Position used by swipes, kept between 0 and 34. It is set by both tap and swipe, so a swipe
     * continues from the last tapped blend.
     */
    int filterIndex = 0;
    /**
     * The decoded capture, rotated to portrait when it came out wider than tall; it is what
     * GPUImage saves.
     */
    Bitmap capturedBitmap;
    /** Set from a capture tap until its picture is saved, fails or its camera is released. */
    private boolean capturing;
    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult to
     * pick out that request's answer.
     */
    private static final int RC_HANDLE_CAMERA_PERM = 2;
    /**
     * Type codes for getOutputMediaFile; any other value makes it return null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;

    public static final int MEDIA_TYPE_VIDEO = 2;

    public static Bitmap bitmap;
    /**
     * Number of the chosen blend, from 1 to 34. It is static, so it outlives this instance; every
     * choice sets it and onStop resets it to 0.
     */
    public static int img_id=0;
    /**
     * Builds a path under Pictures/CameraPlus named by type and the current time, creating the
     * folder if needed. It returns null if the folder can't be made or the type is unknown, and it
     * creates no file itself.
     */
    private static File getOutputMediaFile(int type) {
        File mediaFile;

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "CameraPlus");

        // mkdirs returns false on failure, which ends the call with null, so callers must handle a
        // null result.
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("CameraPlus", "failed to create directory");
                return null;
            }
        }

        // The stamp has second resolution, so two requests within the same second get the same
        // path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        // MEDIA_TYPE_IMAGE gives IMG_<stamp>.jpg and MEDIA_TYPE_VIDEO gives VID_<stamp>.mp4.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_" + timeStamp + ".jpg");
        } else if (type != MEDIA_TYPE_VIDEO) {
            return null;
        } else {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_" + timeStamp + ".mp4");
        }

        return mediaFile;
    }

    /**
     * Asks for camera, read storage and write storage together under RC_HANDLE_CAMERA_PERM; the
     * answer arrives later in onRequestPermissionsResult.
     */
    private void requestCameraPermission() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When the platform says no rationale is needed for the camera permission, the request
        // goes out at once; otherwise the user first sees an explanation.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM);
            return;
        }

        final Activity thisActivity = this;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions(thisActivity, permissions,
                        RC_HANDLE_CAMERA_PERM);
            }
        };
        // The snackbar stays until dismissed, and its OK action sends the same request for all
        // three permissions.
        Snackbar.make(findViewById(android.R.id.content), R.string.camera_permission_rationale,
                Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, listener).show();


    }

    /**
     * Returns a new bitmap turned by angle degrees and leaves source as it is. For 90 degrees,
     * width and height swap: 4000x3000 becomes 3000x4000.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The final true enables filtering, which smooths the pixels when the matrix maps them to
        // non-integer positions.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView adds the content, which
        // happens a few lines below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_blend);
        // The permission request is asynchronous, so onCreate carries on building the UI. The
        // camera itself is opened later, in the first onResume with the permission granted.
        int rc_camera = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int rc_r = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int rc_wr = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A single missing permission out of the three is enough to send the request for all
        // three.
        if (rc_camera != PackageManager.PERMISSION_GRANTED || rc_r != PackageManager.PERMISSION_GRANTED || rc_wr != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        }


        LayoutInflater inflater = getLayoutInflater();
        progressGif = (GifImageView) findViewById(R.id.progress);
        glSurfaceView = ((GLSurfaceView) findViewById(R.id.surfaceView));

        barLayout = (LinearLayout) findViewById(R.id.bar);
        // Inflated once here so showToast can reuse it; toastText points into this same view.
        toastView = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.custom_layout));
        toastText = (TextView) toastView.findViewById(R.id.toast_msg);
        filterScrollView = (HorizontalScrollView) findViewById(R.id.filter_list);
        appContext = getApplicationContext();
        // The seek bar reports to onProgressChanged, which reaches the filter only through
        // mFilterAdjuster.
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);

        findViewById(R.id.button_choose_filter).setOnClickListener(this);
        findViewById(R.id.button_capture).setOnClickListener(this);
        // Prepared once here and started on every capture tap.
        shutterSound = MediaPlayer.create(this, R.raw.camera_sound);
        mGPUImage = new GPUImage(this);
        // GPUImage renders into this surface for both the live preview and the filter changes.
        mGPUImage.setGLSurfaceView((GLSurfaceView) findViewById(R.id.surfaceView));
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.fairy_tale);
        mCameraHelper = new CameraHelper(this);
        mCamera = new CameraLoader();
        View cameraSwitchView = findViewById(R.id.img_switch_camera);
        cameraSwitchView.setOnClickListener(this);
        // Switching needs both a front and a back camera; with only one kind present, the switch
        // control is removed from the layout.
        if (!mCameraHelper.hasFrontCamera() || !mCameraHelper.hasBackCamera()) {
            cameraSwitchView.setVisibility(View.GONE);
        }
        filterList = new FilterList();
        showButton = (ImageView) findViewById(R.id.show);
        hideButton = (ImageView) findViewById(R.id.hide);
        // The show and hide buttons swap visibility with each other, so exactly one of them is
        // visible after either tap.
        showButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                filterScrollView.setVisibility(View.VISIBLE);
                showButton.setVisibility(View.INVISIBLE);
                hideButton.setVisibility(View.VISIBLE);
            }
        });
        hideButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                filterScrollView.setVisibility(View.GONE);
                hideButton.setVisibility(View.INVISIBLE);
                showButton.setVisibility(View.VISIBLE);
            }
        });
        // A swipe moves filterIndex one step and reapplies the choice at the new index.
        glSurfaceView.setOnTouchListener(new OnSwipeTouchListener(CameraBlend.this) {
            public void onSwipeRight() {
                // At 0 a right swipe stays at 0, and changeFilterOnSwipe(0) matches no case, so
                // the current filter and img_id are left unchanged.
                if (filterIndex > 0) {
                    filterIndex--;
                }
                changeFilterOnSwipe(filterIndex);
            }

            public void onSwipeLeft() {
                // At 34 a left swipe stays at 34 and reapplies blend 34. From 5, a left swipe goes
                // to 6.
                if (filterIndex < 34) {
                    filterIndex++;
                }
                changeFilterOnSwipe(filterIndex);
            }
        });

    }

    /**
     * Installs a filter in GPUImage and builds a new adjuster for it. A filter of the same class
     * as the current one is ignored, which keeps the existing instance and its adjusted strength.
     */
    private void switchFilterTo(final GPUImageFilter filter) {
        // When mFilter is null, any argument is taken. After that, a null argument or a same-class
        // argument changes nothing.
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {

            mFilter = filter;
            mGPUImage.setFilter(mFilter);
            mFilterAdjuster = new FilterAdjuster(mFilter);
        }
    }

    @Override
    public void onClick(final View v) {
        // Only three view ids are handled; any other click falls to the default case and does
        // nothing.
        switch (v.getId()) {
            case R.id.img_switch_camera:
                mCamera.switchCamera();
                break;
            case R.id.button_choose_filter:
                // The chosen filter goes through switchFilterTo, so picking the kind already
                // installed has no effect.
                GPUImageFilterTools.showDialog(this,
                        new OnGpuImageFilterChosenListener() {

                            @Override
                            public void onGpuImageFilterChosenListener(final GPUImageFilter filter) {
                                switchFilterTo(filter);
                                System.out.println("#################" + filter.toString());
                            }
                        });
                break;
            case R.id.button_capture:
                // One capture at a time, and none before the camera is open: the camera throws on
                // an autofocus or takePicture while a picture is being taken.
                if (capturing || mCamera.mCameraInstance == null) {
                    break;
                }
                // Set before the shutter, the toast and the asynchronous focus start, so a second
                // tap during any of them is turned away.
                capturing = true;
                shutterSound.start();
                // Shows the wait message in the custom centered toast while the picture is written
                // and saved.
                showToast("لطفاً صبر کنید در حال ذخیره سازی تصویر...");
                progressGif.setVisibility(View.VISIBLE);
                Camera.Parameters params = mCamera.mCameraInstance.getParameters();
                // setUpCamera selects continuous-picture focus whenever the camera supports it. In
                // that mode the shot is taken at once; otherwise autofocus runs first.
                if (params.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                    takePicture();
                else {
                    // The shot is taken whether autofocus succeeded or not; the success flag is
                    // not read.
                    mCamera.mCameraInstance.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            takePicture();
                        }
                    });
                }
                break;

            default:
                break;
        }
    }

    /**
     * Takes a JPEG, stores it on disk, decodes it upright, then has GPUImage save the filtered
     * copy and opens BlendPreview. Each failure path calls captureFailed instead.
     */
    private void takePicture() {
        Camera.Parameters params = mCamera.mCameraInstance.getParameters();
        // The rotation parameter makes the camera either rotate the JPEG or only mark its
        // orientation in EXIF. BitmapFactory ignores EXIF, which is why the width check further
        // down still exists.
        params.setRotation(90);
        mCamera.mCameraInstance.setParameters(params);
        // The supported sizes are only logged; the picture size is left as the camera has it.
        List<Camera.Size> sizes = params.getSupportedPictureSizes();
        for (Camera.Size s : sizes) {
            Log.i("ASDF", "Supported: " + s.width + "x" + s.height);

        }

        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        mCamera.mCameraInstance.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Null here means the CameraPlus folder could not be created. In that case, as
                // when the write fails, the shot is discarded and the user is told.
                final File outputFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
                if (outputFile == null) {
                    Log.d("ASDF", "Error creating media file, check storage permissions");
                    captureFailed();
                    return;
                }

                try {
                    // The raw JPEG bytes are written unchanged, so the file holds the camera's own
                    // output before any filter.
                    FileOutputStream fos = new FileOutputStream(outputFile);
                    fos.write(data);
                    fos.close();
                } catch (FileNotFoundException e) {
                    Log.d("ASDF", "File not found: " + e.getMessage());
                    captureFailed();
                    return;
                } catch (IOException e) {
                    Log.d("ASDF", "Error accessing file: " + e.getMessage());
                    captureFailed();
                    return;
                }

                // Decoded at full size from the written file, since the callback's byte array is
                // not decoded directly.
                Bitmap bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());

                // A landscape result is turned to portrait, so 4000x3000 becomes 3000x4000; a
                // 3000x4000 result is kept as it is.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    capturedBitmap = rotateImage(bitmap, 90);
                } else {
                    capturedBitmap = bitmap;
                }

                final GLSurfaceView surfaceView = (GLSurfaceView) findViewById(R.id.surfaceView);
                // Rendering only on request keeps the preview from drawing continuously while
                // GPUImage renders the capture; the save listener switches it back.
                surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                // Saves the filtered capture under a fixed folder and file name, the same on every
                // capture.
                mGPUImage.saveToPictures(capturedBitmap, "Temp", "temp_3.jpg", new OnPictureSavedListener() {
                    @Override
                    public void onPictureSaved(Uri uri) {

                        // Once the filtered copy exists, the unfiltered JPEG in CameraPlus is
                        // removed.
                        outputFile.delete();
                        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                        progressGif.setVisibility(View.GONE);
                        // Cleared before BlendPreview starts, so a later capture tap on this
                        // screen is accepted again.
                        capturing = false;

                        Intent intent = new Intent(CameraBlend.this, BlendPreview.class);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Ends a capture whose picture could not be written: the preview, which stops with each
     * picture, runs again and the user is told, so the next tap on capture can try again.
     */
    private void captureFailed() {
        // Taking a picture stops the camera preview, so it has to be started again here for the
        // screen to show live frames.
        mCamera.mCameraInstance.startPreview();
        progressGif.setVisibility(View.GONE);
        capturing = false;
        Snackbar.make(findViewById(android.R.id.content), R.string.capture_failed,
                Snackbar.LENGTH_LONG).show();
    }

    /**
     * Applies the blend for a tapped view whose id is blend_1 to blend_34, storing its number in
     * both img_id and filterIndex. Any other id changes nothing.
     */
    public void filter(View v) {
        switch (v.getId()) {
            case R.id.blend_1:
                // Each case makes the same two calls with the same arguments; only the stored
                // numbers differ between cases.
                img_id=1;
                filterIndex=1;
                // Installing Healthy first changes the current class, so the next call passes
                // switchFilterTo's class check and installs a fresh blend, as long as the two
                // filters differ in class. Without it, a second blend of the same class would be
                // ignored.
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_2:
                img_id=2;
                filterIndex=2;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_3:
                filterIndex=3;
                img_id=3;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_4:
                filterIndex=4;
                img_id=4;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_5:
                filterIndex=5;
                img_id=5;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_6:
                img_id=6;
                filterIndex=6;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_7:
                img_id=7;
                filterIndex=7;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_8:
                filterIndex=8;
                img_id=8;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_9:
                filterIndex=9;
                img_id=9;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_10:
                filterIndex=10;
                img_id=10;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_11:
                img_id=11;
                filterIndex=11;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_12:
                img_id=12;
                filterIndex=12;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_13:
                img_id=13;
                filterIndex=13;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_14:
                img_id=14;
                filterIndex=14;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_15:
                img_id=15;
                filterIndex=15;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_16:
                img_id=16;
                filterIndex=16;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_17:
                img_id=17;
                filterIndex=17;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_18:
                img_id=18;
                filterIndex=18;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_19:
                img_id=19;
                filterIndex=19;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_20:
                img_id=20;
                filterIndex=20;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_21:
                filterIndex=21;
                img_id=21;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_22:
                filterIndex=22;
                img_id=22;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_23:
                filterIndex=23;
                img_id=23;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_24:
                filterIndex=24;
                img_id=24;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_25:
                filterIndex=25;
                img_id=25;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_26:
                filterIndex=26;
                img_id=26;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_27:
                filterIndex=27;
                img_id=27;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_28:
                filterIndex=28;
                img_id=28;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_29:
                filterIndex=29;
                img_id=29;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_30:
                filterIndex=30;
                img_id=30;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_31:
                filterIndex=31;
                img_id=31;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_32:
                filterIndex=32;
                img_id=32;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_33:
                filterIndex=33;
                img_id=33;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case R.id.blend_34:
                filterIndex=34;
                img_id=34;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
        }
    }


    /**
     * Swipe counterpart of filter: for i from 1 to 34 it sets img_id and installs a fresh blend
     * the same way. Any other i, including 0, changes nothing.
     */
    public void changeFilterOnSwipe(int i) {
        switch (i) {
            case 1:
                img_id = 1;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 2:
                img_id = 2;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 3:
                img_id = 3;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 4:
                img_id = 4;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 5:
                img_id = 5;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 6:
                img_id = 6;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 7:
                img_id = 7;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 8:
                img_id = 8;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 9:
                img_id = 9;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 10:
                img_id = 10;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 11:
                img_id = 11;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 12:
                img_id = 12;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 13:
                img_id = 13;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 14:
                img_id = 14;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 15:
                img_id = 15;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 16:
                img_id = 16;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 17:
                img_id = 17;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 18:
                img_id = 18;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 19:
                img_id = 19;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 20:
                img_id = 20;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 21:
                img_id = 21;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 22:
                img_id = 22;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 23:
                img_id = 23;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 24:
                img_id = 24;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 25:
                img_id = 25;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 26:
                img_id = 26;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 27:
                img_id = 27;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 28:
                img_id = 28;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 29:
                img_id = 29;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 30:
                img_id = 30;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 31:
                img_id = 31;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 32:
                img_id = 32;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 33:
                img_id = 33;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
            case 34:
                img_id = 34;
                switchFilterTo(new Healthy());
                switchFilterTo(GPUImageFilterTools.createBlendFilter(appContext, GPUImageMultiplyBlendFilter.class));
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        showdialogbox();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCamera.onResume();

        filterScrollView.setVisibility(View.VISIBLE);
        barLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        mCamera.onPause();
        img_id=0;
        super.onStop();
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress,
                                  final boolean fromUser) {
        if (mFilterAdjuster != null) {
            mFilterAdjuster.adjust(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }

    /**
     * Wraps opening, switching and releasing the camera, and hands each opened camera to
     * mGPUImage. It reads mCameraHelper, so the helper must exist before the loader is created, as
     * it does in onCreate.
     */
    private class CameraLoader {

        /**
         * Starts at id 1 rather than 0, so the first preview uses the second camera the helper
         * reports. A phone with one camera starts at its only id, 0.
         */
        private int mCurrentCameraId = mCameraHelper.getNumberOfCameras() > 1 ? 1 : 0;
        private Camera mCameraInstance;

        public void onResume() {
            // A pause without a stop keeps the camera held, and a held camera cannot be opened
            // again, so it is opened only when none is held.
            if (mCameraInstance == null) {
                setUpCamera(mCurrentCameraId);
            }
        }

        /**
         * Called from onStop rather than onPause, so the camera is held through a short pause.
         */
        public void onPause() {
            releaseCamera();
        }

        /**
         * Releases the current camera, then opens the next id in turn. With 2 cameras the id goes
         * 1, 0, 1; with 3 it goes 1, 2, 0.
         */
        public void switchCamera() {
            releaseCamera();
            mCurrentCameraId = (mCurrentCameraId + 1) % mCameraHelper.getNumberOfCameras();
            setUpCamera(mCurrentCameraId);
        }

        /**
         * Any exception from opening is printed and swallowed, so the result is null when the
         * camera can't be opened.
         */
        private Camera getCameraInstance(final int id) {
            Camera c = null;
            try {
                c = mCameraHelper.openCamera(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return c;
        }

        private void setUpCamera(final int id) {
            // Without the CAMERA permission the open fails. While the request is pending the
            // camera stays closed; the resume that follows the grant opens it.
            if (ActivityCompat.checkSelfPermission(CameraBlend.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mCameraInstance = getCameraInstance(id);
            Camera.Parameters parameters = mCameraInstance.getParameters();
            // Continuous-picture focus is used only when listed as supported; otherwise the camera
            // keeps its default mode and captures go through autofocus.
            if (parameters.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCameraInstance.setParameters(parameters);
            // The rotation that matches the current display orientation to this camera, so the
            // preview appears upright.
            int degrees = mCameraHelper.getCameraDisplayOrientation(CameraBlend.this,
                    mCurrentCameraId);
            CameraHelper.CameraInfo2 cameraInfo = new CameraHelper.CameraInfo2();
            mCameraHelper.getCameraInfo(mCurrentCameraId, cameraInfo);
            // Front cameras are mirrored horizontally so the preview behaves like a mirror; there
            // is never a vertical flip.
            boolean flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            mGPUImage.setUpCamera(mCameraInstance, degrees, flipHorizontal, false);
        }

        private void releaseCamera() {
            // The preview callback is cleared before release so no frame is delivered to a
            // released camera. The field is then nulled, and setUpCamera must run again before any
            // use. A released camera delivers no picture, so a capture under way ends here.
            if (mCameraInstance == null) {
                return;
            }
            mCameraInstance.setPreviewCallback(null);
            mCameraInstance.release();
            mCameraInstance = null;
            capturing = false;
        }
    }

    /**
     * Handles the answer to the request made in onCreate. Only the camera entry is checked; the
     * storage answers are not read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Index 0 is the camera permission, the first entry in the requested array. An empty
        // result, as when the request is interrupted, counts as a refusal.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // On refusal, a dialog explains that the camera is needed, and its OK closes the activity.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        };
        new AlertDialog.Builder(this).setMessage(R.string.no_camera_permission)
                .setPositiveButton(R.string.ok, listener).show();

    }

    /**
     * Puts the message into the shared toast view and shows it as a long toast centered
     * vertically. A new Toast is built on every call.
     */
    public void showToast(String msg) {
        toastText.setText(msg);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Asks the user to confirm leaving the screen. The positive button finishes the activity.
     */
    public void showdialogbox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("هشدار");
        builder.setMessage("آیا می خواهید خارج شوید؟");
        builder.setPositiveButton("بله",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        // The negative button does nothing more than the dialog's own dismissal, leaving the user
        // on the camera screen.
        builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }

}
