/*
 * Gives screen sizes in pixels, the status bar height and dp-to-px conversion. The instance
 * methods share one lazily created singleton that holds the application context, so the first
 * caller's context decides which resources are read. The static methods need no instance.
 */
package com.renvibex.ken_util.info;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕信息：宽高(px)、状态栏高度、dp转px
 */
public class ScreenInfoUtil {
    private static ScreenInfoUtil instance;
    private Context context;

    private ScreenInfoUtil(Context context) {
        // Storing the application context keeps the singleton from holding on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static ScreenInfoUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenInfoUtil(context);
        }
        return instance;
    }

    private DisplayMetrics getMetrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        // The metrics are read on each call, so the value follows the current display
        // configuration.
        return getMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    /**
     * 状态栏高度(px)，取系统资源status_bar_height
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // If the system has no such dimen, the height is 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 11dp at density 1.5 is 16.5, and adding 0.5 then
        // truncating gives 17.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int transformationDpToPixels(float dp) {
        return (int) (dp * getMetrics().density + 0.5f);
    }
}
