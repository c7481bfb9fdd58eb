/*
 * Draws the ImageView's normal content clipped to the largest circle centred in the view, then
 * strokes an optional ring over the edge. Border width and colour are read once in the
 * constructor, with white as the default colour and a width of zero meaning no ring.
 */
package com.renvibex.ken_util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvibex.ken_util.R;

/**
 * Round avatar: the image is clipped to a circle with an optional border (attrs border_color,
 * border_width).
 */
public class CircleImageView extends ImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float borderWidth;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        borderWidth = a.getDimension(R.styleable.CircleImageView_border_width, 0);
        borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        path.reset();
        path.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the whole ring inside the clip; r 50 with width 4 draws at 48, covering 46 to 50.
            canvas.drawCircle(cx, cy, r - borderWidth / 2, borderPaint);
        }
    }
}
