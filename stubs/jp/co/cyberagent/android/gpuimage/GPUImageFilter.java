/*
 * Stand-in for GPUImage's base filter (jp.co.cyberagent.android.gpuimage.GPUImageFilter): no shaders
 * here (OpenGL cannot run under Robolectric); the filter works on the CPU and passes pixels through.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {

    /** A new bitmap: the source's pixels through this filter. */
    Bitmap apply(final Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        filter(pixels, width, height);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Changes the ARGB pixels in place; the base filter leaves them as they are. */
    void filter(final int[] pixels, final int width, final int height) {
    }

    static int clamp(final float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
