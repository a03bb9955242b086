/*
 * Checks how ZoomableImageView fits a bitmap and how it pans the bitmap by touch. laidOut() puts a
 * 200x100 bitmap in a view measured and laid out at 400x600, and matrix() reads the nine values of
 * the resulting image matrix. The static check flags of AutoBlending, ImageEffect and ShapeBlend
 * change the fitting scale, so every test starts and ends with all three at 0.
 */
package ir.lormeto.tarkibax;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZoomableImageViewTest {

    @Before
    @After
    public void clearFlags() {
        // Zeroed before and after each test, so flags set by one test cannot change the fitting in
        // another.
        AutoBlending.check = ImageEffect.check = ShapeBlend.check = 0;
    }

    /** A 200x100 photo in a 400x600 view: fitted to the width, scale 2. */
    static ZoomableImageView laidOut() {
        ZoomableImageView view = new ZoomableImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 600);
        return view;
    }

    static float[] matrix(ZoomableImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void shrinksByTheScreensFlags() {
        // With no flag set, the width governs the fit: 400 / 200 = 2. The AutoBlending or
        // ImageEffect flag gives 1.2, which is 0.6 of that fit, and the ShapeBlend flag gives 1.8,
        // which is 0.9 of it.
        assertEquals(2f, matrix(laidOut())[Matrix.MSCALE_X], 1e-4);
        AutoBlending.check = 1;
        assertEquals(1.2f, matrix(laidOut())[Matrix.MSCALE_X], 1e-4);
        AutoBlending.check = 0;
        ImageEffect.check = 1;
        assertEquals(1.2f, matrix(laidOut())[Matrix.MSCALE_X], 1e-4);
        ImageEffect.check = 0;
        // ShapeBlend.check is left at 1 here, and clearFlags resets it after the test.
        ShapeBlend.check = 1;
        assertEquals(1.8f, matrix(laidOut())[Matrix.MSCALE_Y], 1e-4);
    }

    @Test
    public void dragMovesThePhoto() {
        ZoomableImageView view = laidOut();
        float[] before = matrix(view);

        long now = SystemClock.uptimeMillis();
        // A single-finger drag from (10,10) to (40,50) must shift the translation by exactly
        // (30,40), the distance the finger moved.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 40, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 40, 50, 0));
        float[] after = matrix(view);
        assertEquals(30f, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 1e-4);
        assertEquals(40f, after[Matrix.MTRANS_Y] - before[Matrix.MTRANS_Y], 1e-4);
    }
}
