/*
 * Each touch goes first to a ScaleGestureDetector, whose onScale callback sets the zoom, and then
 * to the layout's own drag tracking. Between events, scale carries the zoom, lastX and lastY carry
 * the previous finger position, and dragging tells moves whether to pan. The pan offset is added
 * as raw touch deltas, not multiplied by the zoom.
 */
package ir.lormeto.tarkibax;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout whose content the user drags with one finger and zooms with two. The scale and the
 * offset are applied to the first child.
 */
public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Every scale step clamps scale to this range.
     */
    private static final float MIN_ZOOM = 0.5f, MAX_ZOOM = 4f;
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f, lastX, lastY;
    private boolean dragging;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees the event first, so isInProgress below already reflects a pinch that
        // this event starts or continues.
        scaleDetector.onTouchEvent(event);
        View child = getChildAt(0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger zooms; the drag waits until only one finger is left.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The last position is updated even when no pan is applied, so a pan that resumes
                // starts from where the finger is now.
                if (dragging && child != null && !scaleDetector.isInProgress()) {
                    child.setTranslationX(child.getTranslationX() + event.getX() - lastX);
                    child.setTranslationY(child.getTranslationY() + event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Goes on dragging with the finger that stays down.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                // If the finger at index 0 lifts, the one that stays is at index 1; otherwise
                // index 0 stays.
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                // Two pointers before this up leave one down, so panning resumes. With three
                // pointers, two stay down and panning stays off.
                dragging = event.getPointerCount() == 2;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true for every event keeps the whole gesture coming to this view.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // At scale 3.5 a pinch factor of 1.5 gives 5.25, which is clamped to 4. At 0.6 a factor of
        // 0.5 gives 0.3, which is clamped to 0.5.
        scale = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale * detector.getScaleFactor()));
        View child = getChildAt(0);
        if (child != null) {
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
