/*
 * Stand-in for GPUImage's two-input filter (jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter),
 * computed on the CPU because OpenGL cannot run under Robolectric: it holds the second picture.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {

    private Bitmap mBitmap;

    public void setBitmap(final Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /** The second picture's ARGB pixels at the first's size, or null when none was set. */
    int[] secondPixels(final int width, final int height) {
        if (mBitmap == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(mBitmap, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }
}
