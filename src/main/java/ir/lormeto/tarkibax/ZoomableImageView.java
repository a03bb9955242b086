/*
 * An ImageView that draws its drawable through a Matrix and lets the user pan it with a finger and
 * zoom it with a pinch. onMeasure rebuilds the matrix on each pass: it fits and centres the
 * drawable, then shrinks it around the screen centre by a factor chosen from static check flags in
 * AutoBlending, ImageEffect and ShapeBlend. onTouchEvent and the inner ScaleListener then change
 * that same matrix, and both share mode, saveScale and the fitted size that onMeasure stores.
 * Because each measure pass resets the matrix and saveScale, a new layout pass discards any pan or
 * zoom.
 */
package ir.lormeto.tarkibax;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public  class ZoomableImageView extends ImageView {
    private float baseScale = 0;
    /**
     * Counts onMeasure calls, only for the console trace.
     */
    int measureCount = 0;
    private Matrix matrix= new Matrix();
    private PointF last=new PointF();
    private PointF start=new PointF();
    /**
     * 1 while a finger is down or a pinch has begun, so moves pan the image; 0 after a finger
     * lifts, so moves are ignored.
     */
    private int mode=0;
    private float minScale=0;
    private float maxScale=100f;
    /**
     * Zoom relative to the fitted size, multiplied on each pinch step and reset to 1 in onMeasure.
     */
    private float saveScale=1f;
    private float right;
    private float bottom;
    private float originalBitmapWidth;
    private float originalBitmapHeight;
    private ScaleGestureDetector mScaleDetector;
    private float redundantYSpace;
    private float redundantXSpace;
    private float[] matrixValues;

    public ZoomableImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }



    /**
     * With no drawable both sizes are 0, so the float division in onMeasure gives Infinity, or NaN
     * when the measured side is also 0.
     */
    private int getBmHeight() {
        Drawable d = getDrawable();
        if (d != null) {
            return d.getIntrinsicHeight();
        }
        return 0;
    }

    private int getBmWidth() {
        Drawable d = getDrawable();
        if (d != null) {
            return d.getIntrinsicWidth();
        }
        return 0;
    }



    private void init(Context context) {
        super.setClickable(true);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int outer_x = displayMetrics.widthPixels / 2;
        int outer_y = displayMetrics.heightPixels / 2;

        mScaleDetector = new ScaleGestureDetector(context , new ScaleListener());
        matrixValues = new float[9];
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@init");
        setImageMatrix(matrix);
        // MATRIX scale type makes ImageView draw with the matrix set here instead of applying its
        // own fitting.
        setScaleType(ScaleType.MATRIX);


    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.measureCount = measureCount + 1;
        System.out.println("***************ONMESURE*****************"+measureCount);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // screen centre, used as the pivot for the initial zoom-out
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int outer_x = displayMetrics.widthPixels / 2;
        int outer_y = displayMetrics.heightPixels / 2;




            // The fit scale depends on which side of the view is longer, not on the bitmap's
            // shape, so the other axis can overflow. In a 1080 by 1440 view, a 2000 by 1000 bitmap
            // gets scale 0.54 (1080 by 540, shifted down 450). A 1000 by 2000 bitmap gets scale
            // 1.08 (1080 by 2160), and the negative spare height of -720 shifts it up 360 so it
            // stays centred.
            int bmHeight = this.getBmHeight();
            int bmWidth = this.getBmWidth();
            float viewWidth = getMeasuredWidth();
            float viewHeight = getMeasuredHeight();
            //Fit to screen.
            float scale;
            if (viewWidth > viewHeight) {
                scale = viewHeight / (float) bmHeight;
            } else {
                scale = viewWidth / (float) bmWidth;
            }
            this.matrix.setScale(scale, scale);
            this.saveScale = 1;
            // Center the image
            this.originalBitmapWidth = bmWidth * scale;
            this.originalBitmapHeight = bmHeight * scale;
            this.redundantYSpace = (viewHeight - this.originalBitmapHeight);
            this.redundantXSpace = (viewWidth - this.originalBitmapWidth);
            this.matrix.postTranslate(this.redundantXSpace/2, this.redundantYSpace/2);

        // AutoBlending or ImageEffect takes precedence over ShapeBlend. The pivot is half the
        // screen size used as view coordinates, so it is the view's centre only when the view
        // fills the screen.
        if(AutoBlending.check == 1 || ImageEffect.check == 1){

            this.matrix.postScale(0.6f, 0.6f, outer_x , outer_y);
        }
        else if(ShapeBlend.check ==1){

            this.matrix.postScale(0.9f, 0.9f, outer_x , outer_y);
        }

            setImageMatrix(this.matrix);

    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        mScaleDetector.onTouchEvent(motionEvent);

        matrix.getValues(matrixValues);
        float x = matrixValues[Matrix.MTRANS_X];
        float y = matrixValues[Matrix.MTRANS_Y];
        PointF currentPoint =new PointF(motionEvent.getX(), motionEvent.getY());
        switch (motionEvent.getAction())
        {

            case MotionEvent.ACTION_DOWN:
                last.set(motionEvent.getX(), motionEvent.getY());
                start.set(last);
                mode=1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans by the distance moved since the last event, then stores the current point.
                // During a pinch mode is also 1, so the image pans with the primary finger as well
                // as scaling.
                if(mode==1 || (mode==1 && saveScale>minScale)){
                    float dx=currentPoint.x-last.x;
                    float dy=currentPoint.y-last.y;
                    float scaleWidth = Math.round(originalBitmapWidth * saveScale);
                    float scaleHeight = Math.round(originalBitmapHeight * saveScale);
                    matrix.postTranslate(dx , dy);

                    last.set(currentPoint.x, currentPoint.y);
                }
                break;

            case MotionEvent.ACTION_UP:{

            mode=0;
                int Xdiff = (int) Math.abs(currentPoint.x - start.x);
                int Ydiff = (int) Math.abs(currentPoint.y - start.y);
                // A release within 3 px of the press on both axes counts as a tap and fires the
                // click listener, which init enabled with setClickable.
                if (Xdiff <3 && Ydiff < 3)
                    performClick();

            }
            break;

            case MotionEvent.ACTION_POINTER_UP:
                mode=0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                last.set(motionEvent.getX(), motionEvent.getY());
                start.set(last);
                mode=1;
                break;
        }
        setImageMatrix(matrix);
        invalidate();
        // Returning true keeps the view receiving the rest of the gesture.
        return true;
    }

    // Set max zoom value.
    public void setMaxZoom(float x)
    {
        // Takes effect on the next pinch step. The limit is exclusive, and the current matrix is
        // left unchanged.
        maxScale = x;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector)
        {
            mode = 1;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            float mScaleFactor = detector.getScaleFactor();
            float newScale = saveScale * mScaleFactor;
            // only scale while the result stays strictly between the limits
            if (newScale < maxScale && newScale > minScale) {
                saveScale = newScale;
                float width = getWidth();
                float height = getHeight();
                right = originalBitmapWidth * saveScale - width;
                bottom = originalBitmapHeight * saveScale - height;

                // When the zoomed image is no larger than the view on either axis, it scales about
                // the view centre; otherwise it scales about the pinch focus, so the point under
                // the fingers stays in place.
                if (originalBitmapWidth * saveScale <= width
                        || originalBitmapHeight * saveScale <= height)
                    matrix.postScale(mScaleFactor, mScaleFactor, width / 2,
                            height / 2);
                else
                    matrix.postScale(mScaleFactor, mScaleFactor,
                            detector.getFocusX(), detector.getFocusY());
            }

            return true;
        }
    }
}
