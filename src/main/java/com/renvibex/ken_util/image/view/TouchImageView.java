/*
 * An ImageView that draws through its own Matrix, where scale tracks zoom relative to the fitted
 * image (1 means fitted). Pinch and double-tap go through zoomTo, which clamps zoom to 1..3 and
 * scales around the gesture point. Drags translate the matrix directly. Both paths then call
 * apply, which pulls the image back into place. resetZoom rebuilds the fit whenever the drawable
 * or the view size changes, and each touch tells the parent whether it may take over the gesture.
 */
package com.renvibex.ken_util.image.view;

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
 * Full-screen preview image: fitted to the view, zoomed by pinching or double-tapping (up to 3x)
 * and moved by dragging while zoomed. While not zoomed, sideways drags stay with the parent pager.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();
    /**
     * Zoom relative to the fitted image; zoomTo and resetZoom keep it in step with the matrix.
     */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with setImageMatrix instead of fitting the
        // image itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > 1f) {
                    resetZoom();
                } else {
                    zoomTo(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // distanceX and distanceY are the previous position minus the current one, so
                    // they are negated to move the image with the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }
        });
    }

    /** Shows the whole image again, fitted and centred. */
    public void resetZoom() {
        Drawable d = getDrawable();
        // Before layout, or with no drawable or no known intrinsic size, there is nothing to fit.
        // onSizeChanged calls this again once the view has a size.
        if (getWidth() == 0 || d == null || d.getIntrinsicWidth() <= 0) {
            return;
        }
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.setRectToRect(rect, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        scale = 1f;
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    private void zoomTo(float newScale, float x, float y) {
        newScale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        // The matrix already holds the old zoom, so it is multiplied by the ratio. At 2x, a pinch
        // factor of 2 asks for 4, which is clamped to 3, so the matrix scales by 1.5 around the
        // focus point.
        matrix.postScale(newScale / scale, newScale / scale, x, y);
        scale = newScale;
        apply();
    }

    /** Keeps the image centred where smaller than the view and its edges outside the view elsewhere. */
    private void apply() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // rect now holds the image's on-screen bounds under the current matrix.
        matrix.mapRect(rect);
        matrix.postTranslate(correction(rect.left, rect.right, getWidth()), correction(rect.top, rect.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float correction(float start, float end, int size) {
        // When the image fits, it is centred. In a 1000-wide view, an image from 100 to 700 is 600
        // wide and should start at 200, so it shifts by 100.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        // Otherwise any gap at an edge is closed: start 50 and end 1550 in a 1000 view shift by
        // -50. When both edges lie outside the view, no shift is needed.
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the parent may not intercept, so drags pan the image. At fitted size the
        // parent, such as a pager, can take sideways swipes.
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        return true;
    }
}
