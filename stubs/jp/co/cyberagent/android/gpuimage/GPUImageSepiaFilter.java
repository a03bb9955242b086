/*
 * Stand-in for GPUImage's sepia filter (jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter),
 * computed on the CPU because OpenGL cannot run under Robolectric. As the colour-matrix shader does:
 * the sepia colour of each pixel, mixed with the original by intensity (default 1.0, full sepia).
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;

public class GPUImageSepiaFilter extends GPUImageFilter {

    private float mIntensity;

    public GPUImageSepiaFilter() {
        this(1.0f);
    }

    public GPUImageSepiaFilter(final float intensity) {
        mIntensity = intensity;
    }

    public void setIntensity(final float intensity) {
        mIntensity = intensity;
    }

    @Override
    void filter(final int[] pixels, final int width, final int height) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = Color.red(c);
            int g = Color.green(c);
            int b = Color.blue(c);
            pixels[i] = Color.argb(Color.alpha(c),
                    mix(r, 0.3588f * r + 0.7044f * g + 0.1368f * b),
                    mix(g, 0.2990f * r + 0.5870f * g + 0.1140f * b),
                    mix(b, 0.2392f * r + 0.4696f * g + 0.0912f * b));
        }
    }

    private int mix(final int original, final float sepia) {
        return clamp(mIntensity * sepia + (1 - mIntensity) * original);
    }
}
