/*
 * Vibrates the device once for the given number of milliseconds through the system Vibrator
 * service.
 */
package com.tormemex.sharepower.util;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 震动（需要 VIBRATE 权限）
 */
public class VibratorUtil {

    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }
}
