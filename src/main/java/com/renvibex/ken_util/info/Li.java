/*
 * Logs to Logcat under one fixed tag: i and e log single messages, and j splits long text into
 * 3000-character pieces.
 */
package com.renvibex.ken_util.info;

import android.util.Log;

/**
 * 库内统一的日志工具，使用固定的TAG输出到Logcat。
 */
public class Li {
    private static final String TAG = "Li";
    private static final int MAX_LENGTH = 3000; //Logcat单条日志的长度上限

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * 打印长字符串（如json），超过单条上限时分段输出
     */
    public static void j(String msg) {
        String s = String.valueOf(msg);
        // A 7000-character string logs as pieces of 3000, 3000 and 1000. An empty string logs
        // nothing, while null is logged as the text "null".
        for (int i = 0; i < s.length(); i += MAX_LENGTH) {
            Log.i(TAG, s.substring(i, Math.min(s.length(), i + MAX_LENGTH)));
        }
    }
}
