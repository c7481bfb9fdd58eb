/*
 * Shrinks an image in two steps. getBitmap decodes it subsampled so its longest side is at most
 * MAX_SIZE. compressImg then writes that bitmap as a JPEG into the image-edit temp folder, named
 * by the current time in milliseconds. Each failure falls back to the original path, so callers
 * always get a path back.
 */
package com.peldetra.modulecommon.utils.imageutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.peldetra.modulecommon.configs.ConstantFile;
import com.peldetra.modulecommon.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩
 */
public class ImageCompressUtil {

    /**
     * 图片最长边的像素上限
     */
    private static final int MAX_SIZE = 1280;
    /**
     * jpeg 压缩质量
     */
    private static final int QUALITY = 80;

    /**
     * 压缩图片，存到图片编辑临时文件夹
     *
     * @return 压缩后的图片路径；图片无法读取或保存失败时返回原路径
     */
    public static String compressImg(String path) {
        Bitmap bitmap = getBitmap(path);
        if (bitmap == null) {
            return path;
        }
        File dir = new File(ConstantFile.PATH_IMAGE_EDIT_TEMP);
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
            out.close();
            return file.getPath();
        } catch (Exception e) {
            LogUtil.e(e);
            return path;
        } finally {
            // The bitmap is recycled whether or not saving succeeded; it is never returned, so
            // nothing uses it afterwards.
            bitmap.recycle();
        }
    }

    /**
     * 按最长边不超过 MAX_SIZE 采样读取图片
     *
     * @return 图片无法读取时为 null
     */
    public static Bitmap getBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels. A file that cannot be
        // decoded leaves them non-positive, and null is returned.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // The sample size grows in powers of two. A 4000 x 3000 image tries 4000, then 2000, then
        // 1000 and stops at sample size 4, giving about 1000 x 750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
