/*
 * Stand-in for GifImageView (pl.droidsonroids.gif, android-gif-drawable): the served library decodes
 * GIFs in native code built against Android's own system libraries, which cannot load under
 * Robolectric. This is an ImageView that shows its image as ImageView does (a GIF's first frame).
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
