/*
 * Drives the ImageEffect screen under Robolectric with native graphics at a fixed phone size. A
 * photo is picked, a filter is chosen from the dialog, and the result is saved and shared. Pixel
 * (300, 150) is sampled at each stage: it first matches AutoBlendingTest.RIGHT, the filter changes
 * it, and the saved file must decode to within 8 per colour channel of the filtered pixel.
 * ImageEffect.check is expected to be 1 after setup and 0 after destroy.
 */
package ir.lormeto.tarkibax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImageEffectTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savesTheFilteredPhotoAndSharesIt() throws Exception {
        ActivityController<ImageEffect> controller = Robolectric.buildActivity(ImageEffect.class).setup();
        ImageEffect activity = controller.get();
        assertEquals(1, ImageEffect.check);
        ShadowActivity shadow = shadowOf(activity);
        // AutoBlendingTest.pick answers the screen's gallery request; it is given a fresh file
        // from the temporary folder.
        AutoBlendingTest.pick(shadow, folder.newFile());
        ImageView photo = activity.findViewById(R.id.effect_image);
        int original = ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(300, 150);
        assertEquals(AutoBlendingTest.RIGHT, original);

        activity.findViewById(R.id.effect_filter).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second entry in the filter chooser; the photo's bitmap is read again
        // afterwards to see the change.
        chooser.getListView().performItemClick(null, 1, 1);
        int filtered = ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(300, 150);
        assertNotEquals(original, filtered);

        activity.findViewById(R.id.effect_save).performClick();
        // The started activity is read only after AutoBlendingTest.idle, so the save started by
        // the click has had time to finish.
        AutoBlendingTest.idle(100);
        ShadowActivity.IntentForResult share = shadow.getNextStartedActivityForResult();
        assertEquals(ShareImage.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(5, share.requestCode);
        // The extra holds a URI string; its path is the saved file, which is decoded straight from
        // disk.
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(share.intent.getStringExtra("imageToShare-uri")).getPath());
        assertNotNull(saved);
        int pixel = saved.getPixel(300, 150);
        // A tolerance of 8 per channel lets the stored image differ slightly from the on-screen
        // bitmap.
        assertEquals(Color.red(filtered), Color.red(pixel), 8);
        assertEquals(Color.green(filtered), Color.green(pixel), 8);
        assertEquals(Color.blue(filtered), Color.blue(pixel), 8);

        controller.destroy();
        assertEquals(0, ImageEffect.check);
    }
}
