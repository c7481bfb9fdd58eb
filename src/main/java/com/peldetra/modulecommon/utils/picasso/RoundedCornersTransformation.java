/*
 * Picasso transformation that copies the source into a same-size ARGB_8888 bitmap, clipped to a
 * rounded rectangle inset by margin on every side, so the border stays transparent. With TOP, a
 * plain rectangle drawn over the bottom band squares off the lower two corners again. The source
 * is recycled, and key() lists all three settings so Picasso caches each combination separately.
 */
package com.peldetra.modulecommon.utils.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso 圆角变换：radius 圆角半径、margin 四周留白（px），可只圆上边两角
 */
public class RoundedCornersTransformation implements Transformation {

    public enum CornerType {
        ALL, TOP
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin) {
        this(radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader is not shifted, so the inset rectangle shows the source's pixels at their own
        // coordinates, not a scaled copy.
        float right = width - margin;
        float bottom = height - margin;
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        // Math.max keeps the patch inside the rectangle when radius is larger than the drawn
        // height. For example, height 100, margin 10 and radius 100 give a top of 10 instead of
        // -10.
        if (cornerType == CornerType.TOP) {
            // 下边两角画回直角
            canvas.drawRect(new RectF(margin, Math.max(margin, bottom - radius), right, bottom), paint);
        }
        source.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType + ")";
    }
}
