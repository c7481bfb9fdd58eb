/*
 * The shared Toast is built on the application context, so it holds no Activity. cancelToast also
 * clears it, so the next showToast builds a fresh one.
 */
package com.peldetra.modulecommon.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类：共用一个Toast，新消息替换旧消息
 */
public class ToastUtil {

    private static Toast toast;

    public static void showToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * 隐藏Toast
     */
    public static void cancelToast(Activity activity) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
