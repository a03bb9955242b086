/*
 * Stand-in for FadingEdgeLayout (com.bosphere.fadingedgelayout), which no registry reachable here
 * serves: a FrameLayout that fades its content to transparent at the enabled edges, each over its
 * size in pixels, when it draws. Arguments come in the library's order: top, left, bottom, right.
 */
package com.bosphere.fadingedgelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FadingEdgeLayout extends FrameLayout {

    private final boolean[] mFadeEdges = new boolean[4];
    private final int[] mFadeSizes = new int[4];
    private final Paint mPaint = new Paint();

    public FadingEdgeLayout(Context context) {
        this(context, null);
    }

    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setFadeEdges(boolean fadeTop, boolean fadeLeft, boolean fadeBottom, boolean fadeRight) {
        mFadeEdges[0] = fadeTop;
        mFadeEdges[1] = fadeLeft;
        mFadeEdges[2] = fadeBottom;
        mFadeEdges[3] = fadeRight;
        invalidate();
    }

    public void setFadeSizes(int top, int left, int bottom, int right) {
        mFadeSizes[0] = top;
        mFadeSizes[1] = left;
        mFadeSizes[2] = bottom;
        mFadeSizes[3] = right;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int layer = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        // Each edge keeps its content only as much as its gradient is opaque: clear at the edge,
        // full at the size's distance from it.
        fade(canvas, 0, 0, 0, 0, Math.min(mFadeSizes[0], height), width, true);
        fade(canvas, 1, 0, 0, Math.min(mFadeSizes[1], width), 0, height, false);
        fade(canvas, 2, 0, height, 0, height - Math.min(mFadeSizes[2], height), width, true);
        fade(canvas, 3, width, 0, width - Math.min(mFadeSizes[3], width), 0, height, false);
        canvas.restoreToCount(layer);
    }

    /** Draws one edge's gradient from (x0, y0), clear, to (x1, y1), opaque, across the given length. */
    private void fade(Canvas canvas, int edge, int x0, int y0, int x1, int y1, int length, boolean vertical) {
        if (!mFadeEdges[edge] || mFadeSizes[edge] <= 0) {
            return;
        }
        mPaint.setShader(new LinearGradient(x0, y0, x1, y1, Color.TRANSPARENT, Color.BLACK,
                Shader.TileMode.CLAMP));
        if (vertical) {
            canvas.drawRect(0, Math.min(y0, y1), length, Math.max(y0, y1), mPaint);
        } else {
            canvas.drawRect(Math.min(x0, x1), 0, Math.max(x0, x1), length, mPaint);
        }
    }
}
