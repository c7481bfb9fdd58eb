/*
 * Draws twelve rounded segments around the centre, each fainter the further it trails the current
 * step. start schedules run every 80 ms; each run advances step, redraws and reschedules itself
 * while running is true. stop clears the flag and removes any pending run. An alpha set from
 * outside scales every segment's fade.
 */
package com.renvibex.ken_util.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * iOS-style loading spinner: twelve petals around the centre, the brightest one stepping round
 * while running. Also used by modulecommon's loading dialog and loading view.
 */
public class IosLoadingDrawable extends Drawable implements Animatable, Runnable {
    private static final int PETALS = 12;
    private static final long FRAME_DELAY = 80;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;
    private int step;
    private boolean running;

    public IosLoadingDrawable() {
        paint.setColor(Color.GRAY);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float r = Math.min(b.width(), b.height()) / 2f;
        // Segment thickness is a sixth of the radius, so bounds 60 px wide give r 30 and w 5.
        float w = r / 6;
        paint.setStrokeWidth(w);
        canvas.save();
        canvas.translate(b.exactCenterX(), b.exactCenterY());
        for (int i = 0; i < PETALS; i++) {
            // The petal at the current step is opaque; the ones behind it fade out.
            int age = (step - i + PETALS) % PETALS;
            paint.setAlpha(alpha * (PETALS - age) / PETALS);
            // Each segment runs from just inside the edge, leaving room for the round cap, to half
            // the radius; the canvas then turns 30 degrees for the next.
            canvas.drawLine(0, -r + w / 2, 0, -r / 2, paint);
            canvas.rotate(360f / PETALS);
        }
        canvas.restore();
    }

    @Override
    public void run() {
        step = (step + 1) % PETALS;
        invalidateSelf();
        if (running) {
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public int getIntrinsicWidth() {
        // 40 dp, using the system display density rather than a context's density.
        return (int) (40 * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public int getIntrinsicHeight() {
        return getIntrinsicWidth();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
