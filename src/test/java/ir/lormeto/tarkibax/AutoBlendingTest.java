/*
 * Drives AutoBlending under Robolectric through its whole flow: a gallery pick answered with a
 * generated PNG, the crop confirmation, the background buttons, the six blend effects, the fade
 * seekbar, and a save that hands off to ShareImage with request code 5. Native graphics mode gives
 * the bitmaps real pixels. The 360 x 640 dp xhdpi screen fixes the density at 2, which the fade
 * test's pixel numbers rely on. Each test gets a freshly set-up activity, and pick and pickAndCrop
 * are the shared first steps.
 */
package ir.lormeto.tarkibax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AutoBlendingTest {

    /**
     * Two distinct colours let a test tell the photo's left half from its right, so a flipped or
     * shifted crop fails.
     */
    static final int LEFT = Color.rgb(30, 60, 200), RIGHT = Color.rgb(200, 100, 50);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    AutoBlending activity;
    ShadowActivity shadow;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AutoBlending.class).setup().get();
        shadow = shadowOf(activity);
    }

    /**
     * Advancing the main looper's clock runs work the activity posts with a delay; each
     * millisecond count only needs to exceed those delays.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Writes a photo, blue on the left and orange on the right, and answers the gallery pick with it. */
    static void pick(ShadowActivity shadow, File file) throws Exception {
        // The photo is 400 x 300, with columns 0 to 199 in LEFT and 200 to 399 in RIGHT.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(RIGHT);
        Paint paint = new Paint();
        paint.setColor(LEFT);
        new Canvas(photo).drawRect(0, 0, 200, 300, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Takes the pending gallery intent, so the activity must already have started an
        // ACTION_PICK for result.
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The result carries a file URI to the PNG written above.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle(100);
    }

    void pickAndCrop() throws Exception {
        pick(shadow, folder.newFile());
        // The crop overlay must show after the pick; done confirms it, and the 600 ms idle lets
        // the cropped bitmap reach its view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Crop_Activity).getVisibility());
        activity.findViewById(R.id.done).performClick();
        idle(600);
    }

    /**
     * Assumes the view holds a BitmapDrawable; an empty view makes this throw rather than return
     * null.
     */
    Bitmap shown(int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void croppedPhotoBecomesTheTopPhoto() throws Exception {
        pickAndCrop();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.Crop_Activity).getVisibility());
        Bitmap top = shown(R.id.top_image);
        // Pixels are sampled 5 px in from each edge at mid-height, so both halves must survive the
        // crop on their own sides.
        assertEquals(LEFT, top.getPixel(5, top.getHeight() / 2));
        assertEquals(RIGHT, top.getPixel(top.getWidth() - 5, top.getHeight() / 2));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Temp/Temp_1.png").isFile());
    }

    @Test
    public void backgroundButtonsSetTheBottom() throws Exception {
        activity.findViewById(R.id.bg_three).performClick();
        Bitmap b3 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.b3);
        // Only the top-left pixel is compared, which is enough to tell the chosen drawable apart.
        assertEquals(b3.getPixel(0, 0), shown(R.id.bottom_image).getPixel(0, 0));

        // the gallery background goes through the crop into the bottom, and the top stays empty
        activity.findViewById(R.id.bg_galary).performClick();
        pickAndCrop();
        Bitmap bottom = shown(R.id.bottom_image);
        assertEquals(LEFT, bottom.getPixel(5, bottom.getHeight() / 2));
        assertNull(((ImageView) activity.findViewById(R.id.top_image)).getDrawable());
    }

    @Test
    public void effectsBlendTheSnapshotsByTheirModes() throws Exception {
        pickAndCrop();
        activity.findViewById(R.id.bg_three).performClick();
        activity.findViewById(R.id.blend_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_effects).getVisibility());
        int[] buttons = {R.id.effect_add_button, R.id.effect_multiply_button, R.id.effect_lighten_button,
                R.id.effect_darken_button, R.id.effect_overlay_button, R.id.effect_screen_button};
        PorterDuff.Mode[] modes = {PorterDuff.Mode.ADD, PorterDuff.Mode.MULTIPLY, PorterDuff.Mode.LIGHTEN,
                PorterDuff.Mode.DARKEN, PorterDuff.Mode.OVERLAY, PorterDuff.Mode.SCREEN};
        for (int i = 0; i < buttons.length; i++) {
            // The snapshots are retaken on each pass, so each effect is checked against the two
            // views as they stand just before its button is pressed.
            Bitmap top = snapshot(activity.findViewById(R.id.top_image_layout));
            Bitmap bottom = snapshot(activity.findViewById(R.id.bottom_image));
            Bitmap expected = bottom.copy(bottom.getConfig(), true);
            expected.setHasAlpha(true);
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(modes[i]));
            new Canvas(expected).drawBitmap(top, 0, 0, paint);
            // Guards the test itself: if a mode left the bottom unchanged, a result equal to the
            // bottom could pass unnoticed.
            assertFalse(expected.sameAs(bottom));

            activity.findViewById(buttons[i]).performClick();
            idle(100);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.final_image).getVisibility());
            // The mode's name is the failure message, which names the effect that differs.
            assertTrue(modes[i].name(), expected.sameAs(shown(R.id.final_image)));
        }
    }

    static Bitmap snapshot(View view) {
        // Turns on the drawing cache and builds a bitmap from it, sized as the view is laid out.
        view.setDrawingCacheEnabled(true);
        return Bitmap.createBitmap(view.getDrawingCache());
    }

    @Test
    public void blendAndEditBeforeACropAskForAPhoto() {
        // Drains the gallery pick started at launch, so each later read sees only the pick that a
        // tab press starts.
        shadow.getNextStartedActivityForResult();
        int[] tabs = {R.id.blend_button, R.id.edit_button};
        String[] messages = {"Please Select an Image to Blend", "Please Select an Image to scale"};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // The toast has a custom view, so its text is read from toast_msg.
            TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg);
            assertEquals(messages[i], message.getText().toString());
            assertEquals(Intent.ACTION_PICK, shadow.getNextStartedActivityForResult().intent.getAction());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.scroll_effects).getVisibility());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.fade_seekbar_layout).getVisibility());
        }
    }

    @Test
    public void fadeSeekbarSetsTheFadeSize() throws Exception {
        pickAndCrop();
        activity.findViewById(R.id.edit_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fade_seekbar_layout).getVisibility());
        // An opaque red background means any lowered alpha in the drawn layout comes from the fade
        // alone.
        activity.findViewById(R.id.top_image_layout).setBackgroundColor(Color.RED);
        // 30 gives 150 dp, 300 px at xhdpi, on each edge
        ((SeekBar) activity.findViewById(R.id.fade)).setProgress(30);

        View fading = activity.findViewById(R.id.fading_edge_layout);
        Bitmap drawn = Bitmap.createBitmap(fading.getWidth(), fading.getHeight(), Bitmap.Config.ARGB_8888);
        fading.draw(new Canvas(drawn));
        int y = drawn.getHeight() / 2;
        // Pixel 150 is halfway into the 300 px fade, so its alpha is near 128 within 8. Pixel 305
        // is just past the fade and fully opaque.
        assertEquals(128, Color.alpha(drawn.getPixel(150, y)), 8);
        assertEquals(255, Color.alpha(drawn.getPixel(305, y)));
    }

    @Test
    public void saveWritesThePngSharesItAndComingBackRestoresTheCrop() throws Exception {
        pickAndCrop();
        activity.findViewById(R.id.bg_three).performClick();
        activity.findViewById(R.id.blend_button).performClick();
        activity.findViewById(R.id.effect_multiply_button).performClick();

        activity.findViewById(R.id.save_button).performClick();
        // 1600 ms covers the delay before ShareImage is started.
        idle(1600);
        ShadowActivity.IntentForResult share = shadow.getNextStartedActivityForResult();
        assertEquals(ShareImage.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(5, share.requestCode);
        File saved = new File(Uri.parse(share.intent.getStringExtra("imageToShare-uri")).getPath());
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(png);
        // The PNG must be as wide as screenshot_layout, so the saved picture is that layout at
        // full width.
        assertEquals(activity.findViewById(R.id.screenshot_layout).getWidth(), png.getWidth());

        // Kept before the result so the restore can be checked by identity.
        Bitmap crop = activity.topBitmap;
        // Coming back from ShareImage with RESULT_OK must hide the blended result and show the top
        // layout again with the same cropped bitmap instance. It must also start nothing new.
        shadow.receiveResult(share.intent, Activity.RESULT_OK, null);
        idle(1100);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.final_image).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_image_layout).getVisibility());
        assertSame(crop, shown(R.id.top_image));
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void saveWritesANewFileAndKeepsEveryEarlierPicture() throws Exception {
        List<File> earlier = ShapeActivityTest.earlierSaves();
        pickAndCrop();
        activity.findViewById(R.id.save_button).performClick();
        idle(1600);
        File saved = new File(Uri.parse(shadow.getNextStartedActivityForResult().intent.getStringExtra("imageToShare-uri")).getPath());
        // The new file must be non-empty and absent from the list taken before saving;
        // ShapeActivityTest.assertKept then checks that list.
        assertTrue(saved.length() > 0 && !earlier.contains(saved));
        ShapeActivityTest.assertKept(earlier);
    }

    @Test
    public void saveThatCannotWriteSaysSoAndSharesNothing() throws Exception {
        pickAndCrop();
        // The folders are made unwritable after the crop, so only the save meets them.
        ShapeActivityTest.unwritableSaveFolders();
        activity.findViewById(R.id.save_button).performClick();
        idle(1600);
        // A failed save must start no ShareImage and must show save_failed as a toast.
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }
}
