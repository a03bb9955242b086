package ir.lormeto.tarkibax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts one screen the way the phone would and writes a picture of it; not a test, so `mvn test` skips it.
 * mvn -B test -Dtest=Launch -Dscreen=MainMenu [-Dpick=photo.jpg]
 * It does the phone's part only: the app's permissions granted, a back and a front camera, the shutter
 * sound, the network of this machine, the answer to the screen's gallery pick, and the screen laid out
 * at phone size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        String screen = System.getProperty("screen", "MainMenu");
        String pick = System.getProperty("pick");
        Application app = RuntimeEnvironment.getApplication();

        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(id, info);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // The menu's promo feeds and online check go to this machine unless the run names other hosts.
        if (System.getProperty("tarkibax.adHost") == null) {
            System.setProperty("tarkibax.adHost", "127.0.0.1:8000");
        }
        if (System.getProperty("tarkibax.pingHost") == null) {
            System.setProperty("tarkibax.pingHost", "127.0.0.1");
        }

        Class<? extends Activity> type = Class.forName(getClass().getPackage().getName() + "." + screen)
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
        settle();

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request;
        while (pick != null && (request = shadow.getNextStartedActivityForResult()) != null) {
            if (Intent.ACTION_PICK.equals(request.intent.getAction())
                    || Intent.ACTION_GET_CONTENT.equals(request.intent.getAction())) {
                Uri photo = Uri.fromFile(new File(pick).getAbsoluteFile());
                shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(photo));
                settle();
                break;
            }
        }

        View root = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File out = new File("target/screens/" + screen + ".png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out);
    }

    /** Lets posted work, and work that other threads hand back, run for a few seconds of phone time. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
    }
}
