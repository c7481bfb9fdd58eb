/*
 * Decodes local image files with less memory and reads their pixel size without decoding any
 * pixels. getBitmapFromFile first decodes only the bounds, picks a power-of-two sample rate from
 * them, then decodes the real bitmap at that rate. The size helpers use the same bounds-only
 * decode; the JPEG variant tries the Exif tags first.
 */
package com.renvibex.ken_util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 按要求的大小采样解码本地图片，读取图片文件的宽高
 */
public class ImageLoader2 {

    public static Bitmap getBitmapFromFile(String path, int reqWidth, int reqHeight) {
        return getBitmapFromFile(path, null, reqWidth, reqHeight);
    }

    /**
     * @param config 为null时使用默认配置
     */
    public static Bitmap getBitmapFromFile(String path, Bitmap.Config config, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight and returns no bitmap, so nothing
        // large is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        if (config != null) options.inPreferredConfig = config;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 2的幂次采样率，采样后的宽高都不小于要求的宽高
     */
    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // A request of zero or less on either side means no downsampling.
        if (reqWidth <= 0 || reqHeight <= 0) return inSampleSize;
        // Example: a 4000x3000 file with a 1000x800 request halves to 2000x1500, which still meets
        // both sides; halving again gives 1000x750, which falls short in height, so the rate stays
        // 2. A failed bounds decode leaves the sizes at -1, so the loop never runs and the rate is
        // 1.
        while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * jpg的{宽,高}，先读Exif，没有时读文件头
     */
    public static int[] getExifSizeJpg(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            int height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
            // Both tags must be positive. A missing tag reads as 0 and sends the call on to the
            // header decode, and an IOException does the same.
            if (width > 0 && height > 0) return new int[]{width, height};
        } catch (IOException e) {
            e.printStackTrace();
        }
        return getExifSizePng(path);
    }

    /**
     * png的{宽,高}，读文件头
     */
    public static int[] getExifSizePng(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // If the file can't be decoded, BitmapFactory leaves both values at -1.
        return new int[]{options.outWidth, options.outHeight};
    }
}
