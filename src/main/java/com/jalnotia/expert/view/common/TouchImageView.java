/*
 * Shows a drawable that the user can pinch-zoom, double-tap-zoom and drag. Touch events go first
 * to a ScaleGestureDetector and, when no pinch is under way, to a GestureDetector; both paths end
 * in zoom or in a translate of the shared matrix, which is then pushed with setImageMatrix. The
 * field scale tracks zoom relative to the fitted picture and decides what a double tap or drag
 * does. fitImage rebuilds the matrix from scratch whenever the drawable or the view size changes,
 * so any zoom or pan is dropped at those points.
 */
package com.jalnotia.expert.view.common;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView the user can zoom: the picture starts fitted to the view; pinch zooms (1x to 4x),
 * a double tap zooms to 2x at the tap or back to fit, and a zoomed picture can be dragged.
 */
public class TouchImageView extends ImageView {

    /**
     * Upper bound for scale in zoom; the lower bound of 1 is the fitted picture.
     */
    private static final float MAX_SCALE = 4f;

    private Matrix matrix;
    /**
     * Zoom relative to the fitted picture, not the matrix's absolute scale; fitImage sets it back
     * to 1, and only a value above 1 enables dragging and makes a double tap return to fit.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        // MATRIX scale type is what makes setImageMatrix take effect; with any other type
        // ImageView lays out the drawable itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is the ratio since the previous scale event, so successive
                // calls compound through zoom.
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > 1f) {
                    fitImage();
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // Scroll distances are old position minus new, so they are negated to move the
                    // picture with the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
        // At this point the view has no size yet, so this usually just installs an identity matrix
        // and sets scale to 1.
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor may set a drawable before init has run.
        if (matrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so it is recomputed here, which also drops any zoom.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch is in progress the gesture detector gets no events, so two-finger movement
        // is not also read as a scroll or double tap.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private void zoom(float factor, float focusX, float focusY) {
        // Clamps the wanted total zoom to [1, MAX_SCALE] and then turns it back into the step
        // actually applied: at scale 3 with factor 2, target is min(4, 6) = 4 and the step becomes
        // 4 / 3; at scale 1 with factor 0.8, target is 1 and the step is 1, so nothing changes.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        // postScale around the focus point keeps that point still on screen and applies after the
        // fit already in the matrix.
        matrix.postScale(factor, factor, focusX, focusY);
        setImageMatrix(matrix);
    }

    /**
     * Centers the picture, scaled to fit inside the view.
     */
    private void fitImage() {
        scale = 1f;
        Drawable d = getDrawable();
        matrix.reset();
        // Without a drawable, a laid-out view or a drawable with a known size the matrix stays
        // identity. Otherwise, for example, an 800x400 picture in a 400x400 view is scaled by 0.5
        // to 400x200 and shifted down 100 px to center it.
        if (d != null && getWidth() > 0 && getHeight() > 0
                && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }
}
