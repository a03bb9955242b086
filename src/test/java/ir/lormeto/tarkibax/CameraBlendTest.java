/*
 * Tests CameraBlend under Robolectric with JpegCamera replacing Camera's open, release, autoFocus
 * and takePicture. It covers the overlay blend in the saved JPEG, filter and strength choice,
 * repeated capture taps, failed writes, swipes between overlays, camera switching and the
 * permission flow. setUp rebuilds the static JPEG, registers two cameras and empties the static
 * set of held ids before each test, because that static state outlives any single test.
 */
package ir.lormeto.tarkibax;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraBlendTest.JpegCamera.class)
public class CameraBlendTest {

    /**
     * JPEG is lossy, so pixels read back from saved files are compared within a tolerance by
     * assertColor.
     */
    static final int PHOTO = Color.rgb(200, 180, 160);
    /**
     * Static so that the shadow's posted callback can hand it over; setUp refills it before each
     * test.
     */
    static byte[] jpeg;

    /**
     * A camera that focuses at once and hands over a landscape JPEG of one colour later, as a phone's
     * does. Like a phone's it opens only with the CAMERA permission, for an id that exists and not
     * while held, and takes one picture at a time.
     */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Holds the ids that are open now; add returns false for an id already held, which makes
         * open fail.
         */
        static final Set<Integer> held = new HashSet<>();
        int openedId;
        boolean taking;

        @Implementation
        protected static Camera open(int id) {
            // There are three refusals, each a RuntimeException: no CAMERA permission, an id at or
            // past the registered count, or an id already held.
            if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED || id >= getNumberOfCameras() || !held.add(id)) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            // The id is stored on this camera's shadow so that release can free it from held.
            Camera camera = ShadowCamera.open(id);
            ((JpegCamera) Shadow.extract(camera)).openedId = id;
            return camera;
        }

        @Implementation
        protected void release() {
            held.remove(openedId);
            super.release();
        }

        @Implementation
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            // Reports success at once, on the caller's thread, before autoFocus returns.
            callback.onAutoFocus(true, null);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpegCallback) {
            // A second call before the posted callback runs throws, so the activity must wait for
            // each picture.
            if (taking) {
                throw new RuntimeException("takePicture failed");
            }
            taking = true;
            // taking is cleared before the callback runs, so the callback itself may start the
            // next picture. The JPEG arrives only when the main looper is idled.
            new Handler(Looper.getMainLooper()).post(() -> {
                taking = false;
                jpegCallback.onPictureTaken(jpeg, null);
            });
        }
    }

    @Before
    public void setUp() {
        // 80 x 60 keeps the picture landscape.
        Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        jpeg = out.toByteArray();
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // facing takes the id's value, so id 0 reports back-facing and id 1 front-facing, per
            // Camera.CameraInfo's constants.
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        // Any data source given to a MediaPlayer gets a 300 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        JpegCamera.held.clear();
    }

    private CameraBlend start(boolean granted) {
        return launch(granted).get();
    }

    private ActivityController<CameraBlend> launch(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            // The permissions are granted before setup, so they are in place when the activity is
            // created, started and resumed.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(CameraBlend.class).setup();
    }

    /** Presses capture and returns the centre pixel of the saved temp_3.jpg. */
    private static int capture(CameraBlend activity) {
        activity.findViewById(R.id.button_capture).performClick();
        // Runs the posted JPEG callback, and whatever the activity does with it, before the file
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap saved = BitmapFactory.decodeFile(savedFile().getPath());
        return saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
    }

    private static File savedFile() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Temp/temp_3.jpg");
    }

    private static void assertColor(int expected, int actual) {
        // Compares the blue, green and red bytes, each within 6, and ignores alpha.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals((expected >> shift) & 0xff, (actual >> shift) & 0xff, 6);
        }
    }

    @Test
    public void blendThenCaptureSavesPhotoTimesOverlayAndPreviewSharesIt() {
        CameraBlend activity = start(true);
        activity.findViewById(R.id.blend_5).performClick();
        int saved = capture(activity);

        Bitmap overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.overlay_5);
        int o = overlay.getPixel(overlay.getWidth() / 2, overlay.getHeight() / 2);
        // The expected pixel is the photo multiplied by the overlay's centre pixel, channel by
        // channel. For example, an overlay red of 255 keeps red at 200, and 128 turns it into 100.
        assertColor(Color.rgb(200 * Color.red(o) / 255, 180 * Color.green(o) / 255,
                160 * Color.blue(o) / 255), saved);

        ShadowActivity shadow = shadowOf(activity);
        // Capture must open BlendPreview, whose share button then starts ShareImage with request
        // code 5 and the saved file's URI.
        Intent next = shadow.getNextStartedActivity();
        assertEquals(BlendPreview.class.getName(), next.getComponent().getClassName());
        BlendPreview preview = Robolectric.buildActivity(BlendPreview.class, next).setup().get();
        assertNotNull(((ImageView) preview.findViewById(R.id.preview_image)).getDrawable());
        preview.findViewById(R.id.preview_share).performClick();
        ShadowActivity.IntentForResult share = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(5, share.requestCode);
        assertEquals(ShareImage.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(savedFile()).toString(), share.intent.getStringExtra("imageToShare-uri"));
    }

    @Test
    public void chooserFilterAndSeekBarChangeTheSavedPicture() {
        CameraBlend activity = start(true);
        activity.findViewById(R.id.button_choose_filter).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the chooser's first entry, which must raise the red channel by more than 8.
        chooser.getListView().performItemClick(null, 0, 0);
        int contrast = capture(activity);
        assertTrue(Color.red(contrast) > Color.red(PHOTO) + 8);

        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(100);
        // Progress 100 must make the same filter stronger still.
        int stronger = capture(activity);
        assertTrue(Color.red(stronger) > Color.red(contrast) + 8);
    }

    @Test
    public void aQuickSecondTapOnCaptureWaitsForTheFirstPicture() {
        CameraBlend activity = start(true);
        activity.findViewById(R.id.button_capture).performClick();
        // This tap comes while the first picture is still posted; it must not throw and must not
        // start a second preview, so exactly one activity follows.
        assertColor(PHOTO, capture(activity)); // its tap comes before the first picture is handed over
        ShadowActivity shadow = shadowOf(activity);
        assertNotNull(shadow.getNextStartedActivity());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void aFailedWriteIsToldAndCaptureCanTryAgain() throws Exception {
        CameraBlend activity = start(true);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "CameraPlus");
        folder.getParentFile().mkdirs();
        // A plain file where the CameraPlus folder should be makes the write fail. The snackbar
        // must say so, and capture must work once the file is removed.
        new FileOutputStream(folder).close();
        activity.findViewById(R.id.button_capture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.capture_failed),
                ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        folder.delete();
        assertColor(PHOTO, capture(activity));
    }

    @Test
    public void aFolderThatCannotBeMadeIsTold() throws Exception {
        CameraBlend activity = start(true);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "CameraPlus");
        // A link to a path inside itself never resolves, so the folder cannot be made. The
        // progress view must be hidden again and the failure told.
        Files.createSymbolicLink(folder.toPath(), new File(folder, "gone").toPath());
        activity.findViewById(R.id.button_capture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(activity.getString(R.string.capture_failed),
                ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void swipesStayWithinTheOverlays() {
        CameraBlend activity = start(true);
        View preview = activity.findViewById(R.id.surfaceView);
        for (int i = 0; i < 36; i++) {
            // Dragging from 600 to 100 is a leftward fling. 36 of them push past the last overlay,
            // so the index must stop at 34, and the static img_id must match it.
            fling(preview, 600, 100);
        }
        assertEquals(34, activity.filterIndex);
        assertEquals(34, CameraBlend.img_id);
        for (int i = 0; i < 36; i++) {
            // Flings back the other way must stop the index at 0.
            fling(preview, 100, 600);
        }
        assertEquals(0, activity.filterIndex);
    }

    private static void fling(View view, float fromX, float toX) {
        // One down, one move and one up carry the finger 500 px across in 20 ms at a fixed height.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void cameraSwitchCyclesIds() {
        CameraBlend activity = start(true);
        // With two cameras the front one, id 1, opens first, and each switch alternates between
        // them.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        activity.findViewById(R.id.img_switch_camera).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        activity.findViewById(R.id.img_switch_camera).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void aPhoneWithOneCameraOpensIt() {
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        start(true);
        // With only one camera registered, id 0 must open.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void aPauseWithoutAStopKeepsTheCameraForTheResume() {
        ActivityController<CameraBlend> controller = launch(true);
        controller.pause().resume();
        // JpegCamera refuses a second open of a held id, so this capture shows that the resume did
        // not reopen the camera without releasing it.
        assertColor(PHOTO, capture(controller.get()));
    }

    @Test
    public void withoutPermissionsTheCameraWaitsUntilGranted() {
        ActivityController<CameraBlend> controller = launch(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Only CAMERA is granted here, and the resume must then open the camera without a new
        // launch.
        controller.pause().resume();
        assertColor(PHOTO, capture(controller.get()));
    }

    @Test
    public void withoutPermissionsTheRequestGoesOut() {
        CameraBlend activity = start(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request uses code 2 and asks for the camera permission and both storage permissions.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void afterARefusalTheSnackbarAsksAgainAndTheDialogLeaves() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        CameraBlend activity = start(false);
        // With a rationale due, the activity must not request at launch. Idling lets the snackbar
        // show, and its action sends the request.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.snackbar_action).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);

        // Denying all three must bring up a dialog whose positive button finishes the activity.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
