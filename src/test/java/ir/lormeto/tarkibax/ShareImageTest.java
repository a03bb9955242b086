package ir.lormeto.tarkibax;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareImageTest {

    @Test
    public void sharesTheUriAndReturnsOk() {
        Uri image = Uri.parse("file:///sdcard/Pictures/Temp/temp_3.jpg");
        Intent start = new Intent(Intent.ACTION_VIEW).putExtra("imageToShare-uri", image.toString());
        // ShareImage reads the Uri from the start intent's extra, so the intent is passed to the
        // build.
        ShareImage activity = Robolectric.buildActivity(ShareImage.class, start).setup().get();
        activity.findViewById(R.id.share_button).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream must equal the Uri parsed from the extra.
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
