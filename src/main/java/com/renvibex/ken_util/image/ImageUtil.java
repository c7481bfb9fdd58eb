/*
 * Shrinks an image file to fit inside a width and height box and saves it through MySDUtil2 at a
 * given quality; also decodes raw resources in a compact pixel format. compressOneImage does a
 * sampled decode, then an exact scale that keeps the aspect ratio, then saves and frees the
 * bitmap.
 */
package com.renvibex.ken_util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvibex.ken_util.save_and_load.sd_card.MySDUtil2;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩：缩放到要求的宽高以内并按质量保存；读取资源图片
 */
public class ImageUtil {

    /**
     * @return 是否压缩并保存成功
     */
    public static boolean compressFileImage(String inPath, String outPath, int width, int height, int quality) {
        return compressOneImage(inPath, outPath, width, height, quality) != null;
    }

    /**
     * 宽高为0时不缩放
     *
     * @return 保存的路径，失败返回null
     */
    public static String compressOneImage(String inPath, String outPath, int width, int height, int quality) {
        // The sampled decode keeps each side at or above the requested size, so the scaling below
        // does the final shrink.
        Bitmap bitmap = ImageLoader2.getBitmapFromFile(inPath, width, height);
        if (bitmap == null) return null;
        if (width > 0 && height > 0 && (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
            // The smaller ratio makes both sides fit: 2000x1500 into 1000x800 gives min(0.5,
            // 0.533) = 0.5, so the result is 1000x750. The max(1, …) keeps each side at least one
            // pixel.
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the same object when the size doesn't change, so the
            // source is freed only when a new bitmap was made.
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        boolean ok = MySDUtil2.saveBitmapToSD(bitmap, outPath, quality);
        bitmap.recycle();
        return ok ? outPath : null;
    }

    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and has no alpha channel.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            // The stream is closed whether or not decoding throws, and a failure to close is
            // ignored.
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }
}
