/*
 * Stand-in for GPUImage's contrast filter (jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter),
 * computed on the CPU because OpenGL cannot run under Robolectric. As the shader does: each colour
 * channel c (0..1) becomes (c - 0.5) x contrast + 0.5; contrast runs 0.0 to 4.0, 1.0 leaves the
 * picture as it is, and the default is 1.2.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;

public class GPUImageContrastFilter extends GPUImageFilter {

    private float mContrast;

    public GPUImageContrastFilter() {
        this(1.2f);
    }

    public GPUImageContrastFilter(final float contrast) {
        mContrast = contrast;
    }

    public void setContrast(final float contrast) {
        mContrast = contrast;
    }

    @Override
    void filter(final int[] pixels, final int width, final int height) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = Color.argb(Color.alpha(c), stretch(Color.red(c)), stretch(Color.green(c)),
                    stretch(Color.blue(c)));
        }
    }

    private int stretch(final int channel) {
        return clamp(((channel / 255f - 0.5f) * mContrast + 0.5f) * 255f);
    }
}
