/*
 * Static helpers that compress a bitmap into a byte array and parse trimmed strings into numbers,
 * returning 0 on failure.
 */
package com.renvibex.ken_util.datatype;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 数据类型转换
 */
public class DataTransferUtil {

    public static byte[] bitMapToBytes(Bitmap bitmap, int quality, Bitmap.CompressFormat format) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // quality runs from 0 to 100 and is ignored by lossless formats such as PNG.
        bitmap.compress(format, quality, baos);
        return baos.toByteArray();
    }

    /**
     * 转换失败（空串、不完整的输入等）返回0
     */
    public static double stringToDouble(String str) {
        // Null input fails at trim and lands in the same catch, so it also returns 0.
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 转换失败返回0
     */
    public static int stringToInt(String str) {
        try {
            // Out-of-range input fails to parse as well; for example, "2147483648" returns 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
