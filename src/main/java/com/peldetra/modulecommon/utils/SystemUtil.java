/*
 * Reads device and package details through the application context: a device identifier, the app's
 * version code and name, and the system language.
 */
package com.peldetra.modulecommon.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.peldetra.modulecommon.ModuleCommonApplication;

/**
 * 应用及设备信息
 */
public class SystemUtil {

    private static Context getContext() {
        return ModuleCommonApplication.getInstance().getAppContext().getApplicationContext();
    }

    /**
     * 设备号：IMEI，无权限读取时用 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        Context context = getContext();
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // This call can throw without READ_PHONE_STATE, and on newer Android even with it. A
            // missing telephony service also ends in the catch. In every such case the code falls
            // back to ANDROID_ID.
            imei = tm.getDeviceId();
        } catch (Exception e) {
            LogUtil.w("getIMEI: " + e);
        }
        if (imei == null) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never returns null: the result is an empty string when neither source gives a value.
        return imei == null ? "" : imei;
    }

    /**
     * Asks the package manager for this app's own package info. A failure is logged and turned
     * into null, so the version getters return 0 or an empty string.
     */
    private static PackageInfo getPackageInfo() {
        Context context = getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    /**
     * 系统语言，如 "zh"、"en"
     */
    public static String getSystemLanguage() {
        // Reads the system resources, so it reports the device language even when the app
        // overrides its own locale.
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }
}
