/*
 * Stand-in for GPUImage's multiply blend (jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter),
 * computed on the CPU because OpenGL cannot run under Robolectric: each colour channel becomes
 * first x second / 255, the second picture scaled to the first's size; the first's alpha stays.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;

public class GPUImageMultiplyBlendFilter extends GPUImageTwoInputFilter {

    @Override
    void filter(final int[] pixels, final int width, final int height) {
        int[] second = secondPixels(width, height);
        if (second == null) {
            return;
        }
        for (int i = 0; i < pixels.length; i++) {
            int a = pixels[i];
            int b = second[i];
            pixels[i] = Color.argb(Color.alpha(a), Color.red(a) * Color.red(b) / 255,
                    Color.green(a) * Color.green(b) / 255, Color.blue(a) * Color.blue(b) / 255);
        }
    }
}
