/*
 * Picks the screen aspect type, 16:9 or 5:3, that is nearest to the height-to-width ratio.
 */
package com.tormemex.sharepower.util;

import android.content.Context;

import com.renvibex.ken_util.info.ScreenInfoUtil;

//按屏幕高宽比更接近16:9还是5:3返回比例类型

public class ScaleUtil {
    public static final int SCALE_177 = 1;
    public static final int SCALE_166 = 2;

    public static int getScale(Context context) {
        ScreenInfoUtil screenInfoUtil = ScreenInfoUtil.getInstance(context);
        float scale_177 = 16f / 9f;
        float scale_166 = 5f / 3f;
        int screenWidth = screenInfoUtil.getScreenWidth();
        int screenHeight = screenInfoUtil.getScreenHeight();
        // For example, 1920x1080 gives 1.778, which is SCALE_177, and 1280x768 gives 1.667, which
        // is SCALE_166.
        float scale = screenHeight * 1.0f / screenWidth;
        float div_177 = Math.abs(scale - scale_177);
        float div_166 = Math.abs(scale - scale_166);
        // On an equal distance, SCALE_177 wins.
        if (div_166 < div_177) {
            return SCALE_166;
        } else {
            return SCALE_177;
        }
    }
}
