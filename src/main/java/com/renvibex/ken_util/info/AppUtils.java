/*
 * Static helpers for the running app: a camera-permission check that starts the runtime request
 * when needed, the app's label and version code, whether its process is in the foreground, and
 * opening its settings page. Each call reads fresh from the system services and nothing is cached.
 */
package com.renvibex.ken_util.info;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * 应用级的查询与操作
 */
public class AppUtils {

    /**
     * 检查摄像头权限，没有时发起申请并返回false，结果回到onRequestPermissionsResult(requestCode)
     */
    public static boolean checkCameraPermission(Activity activity, int requestCode) {
        // If the permission is already granted, this returns at once without asking. Otherwise the
        // request dialog starts and the caller must wait for the result callback.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
        return false;
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // String.valueOf turns the label CharSequence into a String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static int getAppVersion(Context context) {
        return PhoneInfo.getAppVersionCode(context);
    }

    /**
     * 本应用是否不在前台
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list is treated as background.
        if (processes == null) return true;
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            // Only the process whose name equals the package name counts; if none matches, the app
            // also counts as background.
            if (p.processName.equals(context.getPackageName())) {
                // Any importance other than exactly FOREGROUND, such as visible or service, counts
                // as background.
                return p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /**
     * 跳转到本应用的系统设置页
     */
    public static void toAppSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI tells the settings screen which app's details to open.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
