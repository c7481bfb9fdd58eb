/*
 * Formats the current time and counts whole days between two date strings, using the device's
 * default locale throughout.
 */
package com.peldetra.modulecommon.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd";

    /**
     * 当前日期，默认格式 yyyy-MM-dd
     */
    public static String getDate() {
        return getDate(DEFAULT_PATTERN);
    }

    /**
     * 按格式返回当前时间
     */
    public static String getDate(String pattern) {
        // A new formatter on each call means concurrent callers never share a SimpleDateFormat,
        // which is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * 两个日期相隔的天数（end - start）
     */
    public static long getTimeInterval(String end, String start, String pattern) throws ParseException {
        // Both strings are parsed with the same pattern. Integer division drops partial days, so
        // 71 hours apart gives 2, and a start later than the end gives a negative count.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        long diff = format.parse(end).getTime() - format.parse(start).getTime();
        return diff / (24L * 60 * 60 * 1000);
    }
}
