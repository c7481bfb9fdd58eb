/*
 * Shrinks an image file and writes it to a target path in two stages. First it subsamples by a
 * power of two while decoding. Then it scales exactly, keeping the aspect ratio. Finally it
 * compresses the result as PNG or JPEG.
 */
package com.tormemex.sharepower.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片压缩：按最大宽高缩小（0 表示不限），再按文件类型压缩写到目标路径
 */
public class ImageCompressUtils {

    /**
     * Quality 0–100 used for JPEG; Android ignores the quality value for PNG, which is lossless.
     */
    private static final int QUALITY = 60;

    /**
     * @param fileType 文件类型（带点，如 ".jpg"）
     * @return 是否写出了压缩后的文件
     */
    public static boolean compressImage(String fileType, String srcPath, String destPath, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass fills outWidth and outHeight without allocating pixels; a file that
        // cannot be read as an image leaves them non-positive, which returns false.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        int sample = 1;
        // Doubles the sample while half the sampled size still reaches the limit, so the decoded
        // image never drops below the limit. Example: width 4000, maxWidth 1000: 4000/2=2000 gives
        // 2, 4000/4=1000 gives 4, 4000/8=500 stops, decoding 1000 wide.
        while ((maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth)
                || (maxHeight > 0 && options.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        // Subsampling only gets within a factor of two, so this scales by the tighter ratio, e.g.
        // 1500x1000 with limits 1000x1000 gives scale 0.667 and 1000x667; Math.max keeps each side
        // at least one pixel.
        if ((maxWidth > 0 && bitmap.getWidth() > maxWidth) || (maxHeight > 0 && bitmap.getHeight() > maxHeight)) {
            float scale = Math.min(maxWidth > 0 ? (float) maxWidth / bitmap.getWidth() : 1f,
                    maxHeight > 0 ? (float) maxHeight / bitmap.getHeight() : 1f);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the same object when the size is unchanged, and
            // recycling it then would destroy the bitmap still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        // Any type other than ".png" in any letter case, null included, is written as JPEG.
        Bitmap.CompressFormat format = ".png".equalsIgnoreCase(fileType) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = null;
        try {
            out = new FileOutputStream(destPath);
            return bitmap.compress(format, QUALITY, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Recycled whether compression succeeded or failed, since the bitmap is local to this
            // method.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
