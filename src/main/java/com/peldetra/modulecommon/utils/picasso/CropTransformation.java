/*
 * Picasso transformation that draws the source into a new ARGB_8888 bitmap and recycles the source
 * before returning. CIRCLE paints a centred circle whose diameter is the shorter side. Any other
 * type draws the whole image through a zero-saturation colour filter, which makes it gray. key()
 * includes the type, so Picasso caches the two results separately.
 */
package com.peldetra.modulecommon.utils.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso 变换：CIRCLE 从中间裁成圆形，GRAY 转为灰度图
 */
public class CropTransformation implements Transformation {

    public enum CropType {
        CIRCLE, GRAY
    }

    private final CropType cropType;

    public CropTransformation(CropType cropType) {
        this.cropType = cropType;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap bitmap;
        // Only CIRCLE takes this branch; GRAY, and also a null cropType, fall through to the gray
        // branch.
        if (cropType == CropType.CIRCLE) {
            int size = Math.min(source.getWidth(), source.getHeight());
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // Shifts the shader so the square output lines up with the centre of the source. For
            // example, a 400x300 source gives size 300 and a translate of (-50, 0), which drops 50
            // px from each side.
            matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            float r = size / 2f;
            new Canvas(bitmap).drawCircle(r, r, r, paint);
        } else {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0f);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            new Canvas(bitmap).drawBitmap(source, 0, 0, paint);
        }
        // Recycled only after drawing, because the shader and canvas read the source during the
        // draw calls above.
        source.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        return "CropTransformation(cropType=" + cropType + ")";
    }
}
