/*
 * Checks under Robolectric that AdLaunchActivity, created with the extra new_adactivity set to
 * ShapeBlend, starts the activity of that name and finishes itself.
 */
package ir.lormeto.tarkibax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdLaunchActivityTest {

    @Test
    public void startsTheScreenItsExtraNamesAndFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdLaunchActivity.class)
                .putExtra("new_adactivity", "ShapeBlend");
        AdLaunchActivity launch = Robolectric.buildActivity(AdLaunchActivity.class, intent).create().get();

        // getNextStartedActivity gives null when nothing was started, so the chained call also
        // fails the test in that case.
        assertEquals(ShapeBlend.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }
}
