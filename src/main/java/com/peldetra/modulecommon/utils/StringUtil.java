/*
 * Builds small HTML snippets for Html.fromHtml and extracts a file name from a URL.
 */
package com.peldetra.modulecommon.utils;

import android.text.TextUtils;

/**
 * 字符串工具类（Html 彩色文字、文件名）
 */
public class StringUtil {

    /**
     * 金额文字：数字部分放大，整体用指定颜色，如 "2元/小时" 中的 "2" 放大，供 Html.fromHtml 使用
     */
    public static String formatMoneyStr(String money, String color) {
        // A null money value becomes the text null instead of failing.
        money = String.valueOf(money);
        int end = 0;
        // Scans the leading run of digits and dots. For 12.5元/小时 the scan stops at 4, so 12.5 is
        // enlarged. Text that does not start with a digit gets an empty big tag.
        while (end < money.length() && (Character.isDigit(money.charAt(end)) || money.charAt(end) == '.')) {
            end++;
        }
        return "<font color=\"" + color + "\"><big>" + TextUtils.htmlEncode(money.substring(0, end)) + "</big>"
                + TextUtils.htmlEncode(money.substring(end)) + "</font>";
    }

    /**
     * 彩色文字，供 Html.fromHtml 使用
     */
    public static String makeColorText(String text, String color) {
        // Unlike formatMoneyStr, the text goes in without HTML escaping.
        return "<font color=\"" + color + "\">" + text + "</font>";
    }

    /**
     * 从地址中取文件名：最后一个 "/" 之后、"?" 之前的部分
     */
    public static String getFileName(String url) {
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // lastIndexOf returns -1 when there is no slash, so the whole string is kept; a/b.png?x=1
        // gives b.png.
        return name.substring(name.lastIndexOf('/') + 1);
    }
}
