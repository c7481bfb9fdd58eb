/*
 * Static queries about the device and this app: whether it can make calls, the telephony device
 * id, the version code and whether a camera is present. The device-id and version-code lookups
 * return null and 0 on failure instead of throwing.
 */
package com.renvibex.ken_util.info;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * 设备与应用信息
 */
public class PhoneInfo {

    /**
     * 设备是否能打电话
     */
    public static boolean checkCanCallPhone(Activity activity) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Both the telephony feature and a phone type other than NONE are required; a missing
        // TelephonyManager also gives false.
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                && tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * 设备号(IMEI)，没有权限或取不到时返回null
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean haveCamera(Context context) {
        // FEATURE_CAMERA_ANY counts front, back or external cameras.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
