/*
 * Keeps a single lazily created instance whose fields remember the last clicked view id and click
 * time, shared by every caller of isFastClick, alongside a helper that darkens a color by an alpha
 * amount.
 */
package com.peldetra.modulecommon.utils;

import android.support.annotation.ColorInt;
import android.view.View;

/**
 * Function: 工具类集合
 */

public class OtherUtils {

    private static OtherUtils sInstance = null;

    private long lastClickTime;
    private int viewId;

    public static OtherUtils getInstance() {
        synchronized (OtherUtils.class) {
            if (sInstance == null) {
                sInstance = new OtherUtils();
            }
        }
        return sInstance;
    }

    /**
     * 快速点击 ,此工具只针对同一按钮点击时间间隔判断
     */
    public boolean isFastClick(View view) {
        //快速点击的同时要收起键盘
        KeyboardUtil.hideKeyBord(view);
        long time = System.currentTimeMillis();
        boolean handle;
        //相同VIEW点击操作
        if (viewId == view.getId()) {
            // A repeat on the same view counts as fast when it comes under 500 ms after the
            // previous click, and the time is updated even then: clicks on one view at 0, 300 and
            // 900 ms give false, true, false.
            long timeD = time - lastClickTime;
            lastClickTime = time;
            if (timeD < 500) {
                handle = true;
            } else {
                handle = false;
            }
        } else {
            //不同VIEW点击操作
            viewId = view.getId();
            // Switching views restarts the timing, so the first click on a different view is never
            // reported as fast.
            lastClickTime = time;
            handle = false;
        }
        return handle;
    }

    /**
     * 计算颜色透明度
     */
    public int calculateColor(@ColorInt int colorHex, int alpha) {
        if (alpha == 0) return colorHex;
        // Scales each channel toward black by 1 - alpha/255 and returns the color fully opaque.
        // With alpha 128, a red of 200 becomes 200 × 0.498 + 0.5, truncated to 100; alpha 255
        // gives opaque black.
        float a = 1 - alpha / 255f;
        int red = colorHex >> 16 & 0xFF;
        int green = colorHex >> 8 & 0xFF;
        int blue = colorHex & 0xFF;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        return 0xFF << 24 | red << 16 | green << 8 | blue;
    }
}
