/*
 * Thin wrappers over android.util.Log under one fixed tag, plus a JSON pretty-printer.
 * String.valueOf turns a null message into the text null, because Log rejects null message
 * strings.
 */
package com.peldetra.modulecommon.utils;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志工具类
 */
public class LogUtil {

    private static final String TAG = "ModuleCommon";

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    /**
     * 格式化输出json
     */
    public static void json(String tag, String json) {
        // After trimming, text starting with { or [ is re-indented four spaces per level. Anything
        // else, or text that fails to parse, is logged unchanged.
        String message = json;
        try {
            if (!TextUtils.isEmpty(json)) {
                String text = json.trim();
                if (text.startsWith("{")) {
                    message = new JSONObject(text).toString(4);
                } else if (text.startsWith("[")) {
                    message = new JSONArray(text).toString(4);
                }
            }
        } catch (Exception e) {
            message = json;
        }
        // The caller's tag becomes the first line of the message, not the Log tag.
        Log.i(TAG, tag + "\n" + message);
    }
}
