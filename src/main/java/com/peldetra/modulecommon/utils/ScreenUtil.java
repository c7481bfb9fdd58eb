/*
 * Reads display metrics and the status bar height from the application context's resources on each
 * call.
 */
package com.peldetra.modulecommon.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.peldetra.modulecommon.ModuleCommonApplication;

/**
 * 屏幕信息工具类（像素）
 */
public class ScreenUtil {

    private static Context getContext() {
        return ModuleCommonApplication.getInstance().getAppContext().getApplicationContext();
    }

    private static DisplayMetrics getMetrics() {
        return getContext().getResources().getDisplayMetrics();
    }

    /**
     * dp 转 px
     */
    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * getMetrics().density + 0.5f);
    }

    public static int getScreenWidthPx() {
        return getMetrics().widthPixels;
    }

    public static int getScreenHeightPx() {
        return getMetrics().heightPixels;
    }

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight() {
        Context context = getContext();
        // Looks up the platform's status_bar_height dimension by name and returns 0 when the
        // platform has none.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
