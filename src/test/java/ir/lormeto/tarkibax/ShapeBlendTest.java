/*
 * Follows ShapeBlend from its gallery pick to the start of ShapeActivity. Building the activity
 * sets the static check flag to 1 and starts a pick, which the test answers with a 200x100 PNG
 * made by photo(). Pressing shape_next must fit the photo to the screen width, store it as the
 * shared top bitmap and start ShapeActivity. Destroying the activity must set check back to 0.
 */
package ir.lormeto.tarkibax;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShapeBlendTest {

    /** Writes a w x h PNG and returns its file Uri, as a gallery pick hands it back. */
    static Uri photo(int w, int h) throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so only the requested size matters to
            // the tests.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void pickedPhotoIsFittedHandedOnAsSharedTopBitmapAndShapeActivityStarts() throws Exception {
        ActivityController<ShapeBlend> controller = Robolectric.buildActivity(ShapeBlend.class).setup();
        ShapeBlend activity = controller.get();
        assertEquals(1, ShapeBlend.check);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The answer goes to the pick request that ShapeBlend made itself.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo(200, 100)));

        // No looper idling follows, so the fitting and the start of ShapeActivity happen within
        // the click.
        activity.findViewById(R.id.shape_next).performClick();

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The top bitmap spans the screen width and keeps the photo's 2:1 ratio; for example 320
        // px wide gives 160 px high.
        assertEquals(metrics.widthPixels, ShapeBlend.sharedTopBitmap.getWidth());
        assertEquals(metrics.widthPixels / 2, ShapeBlend.sharedTopBitmap.getHeight());
        assertEquals(ShapeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
        assertEquals(0, ShapeBlend.check);
    }
}
