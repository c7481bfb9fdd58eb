/*
 * Clips the ImageView's drawing to a shape rebuilt on every draw. Type 0 gives a centred circle;
 * any other type gives a view-sized rectangle with corners of the given radius. radius defaults to
 * 10 dp and type to 1, which means rounded corners.
 */
package com.renvibex.ken_util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvibex.ken_util.R;

/**
 * ImageView clipped to rounded corners (attr radius) or, with type circle, to a circle.
 */
public class RoundImageView extends ImageView {
    private static final int TYPE_CIRCLE = 0;
    private int type = 1;
    private float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        radius = a.getDimension(R.styleable.RoundImageView_radius, 10 * getResources().getDisplayMetrics().density);
        type = a.getInt(R.styleable.RoundImageView_type, type);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        if (type == TYPE_CIRCLE) {
            path.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
        // The save and restore pair limits the clip to the superclass drawing, so later drawing on
        // the same canvas is not clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
