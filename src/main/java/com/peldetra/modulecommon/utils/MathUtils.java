/*
 * Does decimal arithmetic and rounding on loosely typed inputs by turning each value into a
 * BigDecimal through its string form, so a double such as 0.1 becomes exactly 0.1 rather than its
 * binary expansion. The add, sub, mul and div helpers compute in BigDecimal and return a double,
 * and their scale overloads pass that double back through format2Double for rounding. The format2*
 * converters share one private path: it replaces null or empty input with a default, sets the
 * scale with the given rounding mode, then narrows to the target type. A string that is not a
 * number makes the BigDecimal constructor throw NumberFormatException.
 */
package com.peldetra.modulecommon.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * Function: 精度数学计算工具类
 */

public class MathUtils {

    /**
     * Used in place of any negative scale, so format2Double("1.005", -1) rounds to two places and
     * returns 1.01.
     */
    private static final int DEF_SCALE = 2;//默认精度

    /**
     * 比较
     */
    public static int compareTo(Object obj1, Object obj2) {
        // Null and empty values both count as zero, and BigDecimal.compareTo ignores scale, so
        // compareTo(null, "0.00") returns 0.
        return format2BigDecimal(obj1).compareTo(format2BigDecimal(obj2));
    }

    /**
     * 加法
     */
    public static double add(Object val1, Object val2) {
        return format2BigDecimal(val1).add(format2BigDecimal(val2)).doubleValue();
    }

    public static double add(Object val1, Object val2, int scale) {
        return format2Double(add(val1, val2), scale);
    }

    /**
     * 减法
     */
    public static double sub(Object val1, Object val2) {
        return format2BigDecimal(val1).subtract(format2BigDecimal(val2)).doubleValue();
    }

    public static double sub(Object val1, Object val2, int scale) {
        return format2Double(sub(val1, val2), scale);
    }

    /**
     * 乘法
     */
    public static double mul(Object val1, Object val2) {
        return format2BigDecimal(val1).multiply(format2BigDecimal(val2)).doubleValue();
    }

    public static double mul(Object val1, Object val2, int scale) {
        return format2Double(mul(val1, val2), scale);
    }

    /**
     * 逢除不尽时，按精度 4 & ROUND_HALF_UP 算法保留
     * 逢除数为零时，返回被除数
     */
    public static double div(Object val1, Object val2) {
        // The zero test goes through compareTo, so a null or empty divisor also counts as zero;
        // div(5, null) returns 5.0.
        if (compareTo(val2, 0) == 0) {
            val2 = "1";
        }
        // Rounds to four decimal places before narrowing to double: div(1, 3) gives 0.3333, and
        // div(1, 3, 2) rounds that again to 0.33.
        return format2BigDecimal(val1).divide(format2BigDecimal(val2), 4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double div(Object val1, Object val2, int scale) {
        return format2Double(div(val1, val2), scale);
    }

    /**
     * 数据百分比化
     */
    public static String parsePercent(Object object) {
        // String.valueOf turns null into "null", so a null argument makes parseDouble throw
        // NumberFormatException.
        Double val = Double.parseDouble(String.valueOf(object));
        // The percent formatter multiplies by 100 and follows the default locale, so 0.5 formats
        // as "50%" in an English locale.
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMaximumFractionDigits(2);//最多保留2位小数
        nf.setMinimumIntegerDigits(1);//最少1位整数
        nf.setGroupingUsed(false);//不使用分组分隔符
        return nf.format(val);
    }

    /**
     * 转化为Double, 使用4 & ROUND_HALF_UP 算法保留scale位, 空参数当0处理
     */
    public static double format2Double(Object val, int scale) {
        // Uses a default of 0 and half-up rounding: format2Double(2.345, 2) parses "2.345" and
        // returns 2.35.
        return format2Double(val, scale, 0, BigDecimal.ROUND_HALF_UP);
    }

    public static double format2Double(Object val, int scale, Object dft, int roundType) {
        return format2BigDecimal(val, scale, dft, roundType).doubleValue();
    }

    /**
     * 转化为String, 使用4 & ROUND_HALF_UP 算法保留scale位, 空参数当0处理
     */
    public static String format2String(Object val, int scale) {
        return format2String(val, scale, 0, BigDecimal.ROUND_HALF_UP);
    }

    public static String format2String(Object val, int scale, Object dft, int roundType) {
        // BigDecimal.toString keeps the trailing zeros of the set scale, so format2String(2.5, 2)
        // returns "2.50".
        return format2BigDecimal(val, scale, dft, roundType).toString();
    }

    /**
     * 转化为float, 使用4 & ROUND_HALF_UP 算法保留scale位, 空参数当0处理
     */
    public static float format2Float(Object val, int scale) {
        return format2Float(val, scale, 0, BigDecimal.ROUND_HALF_UP);
    }

    public static float format2Float(Object val, int scale, Object dft, int roundType) {
        return format2BigDecimal(val, scale, dft, roundType).floatValue();
    }

    /**
     * 转化为Int, 使用4 & ROUND_HALF_UP 算法保留scale位, 空参数当0处理
     */
    public static int format2Int(Object val, int scale) {
        return format2Int(val, scale, 0, BigDecimal.ROUND_HALF_UP);
    }

    public static int format2Int(Object val, int scale, Object dft, int roundType) {
        // Rounding happens at the given scale before intValue drops the fraction: format2Int(2.7,
        // 0) gives 3, but format2Int(2.7, 2) keeps 2.70 and gives 2.
        return format2BigDecimal(val, scale, dft, roundType).intValue();
    }

    /**
     * 转化为Long, 使用4 & ROUND_HALF_UP 算法保留scale位, 空参数当0处理
     */
    public static long format2Long(Object val, int scale) {
        return format2Long(val, scale, 0, BigDecimal.ROUND_HALF_UP);
    }

    public static long format2Long(Object val, int scale, Object dft, int roundType) {
        return format2BigDecimal(val, scale, dft, roundType).longValue();
    }

    /**
     * 将Object转化成在scale位, 使用roundingMode算法且安全的BigDecimal类
     */
    private static BigDecimal format2BigDecimal(Object val, int scale, Object defValue, int roundingMode) {
        // The default replaces null or empty input, and if the default is itself null or empty,
        // the one-argument overload falls back to 0.
        if (val == null || TextUtils.isEmpty(String.valueOf(val))) {
            val = defValue;
        }
        return format2BigDecimal(val).setScale(scale < 0 ? DEF_SCALE : scale, roundingMode);
    }

    /**
     * 将Object转化成安全类BigDecimal
     */
    private static BigDecimal format2BigDecimal(Object val) {
        if (val == null || TextUtils.isEmpty(String.valueOf(val))) {
            val = 0;
        }
        return new BigDecimal(String.valueOf(val));
    }

}
