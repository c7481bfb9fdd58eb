/*
 * Holds process-wide mutable static state, such as the token, user bean and cached device id, and
 * offers a camera-permission dialog whose confirm button calls AppUtils.toAppSetting with the
 * activity.
 */
package com.tormemex.sharepower.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.renvibex.ken_util.info.AppUtils;
import com.tormemex.sharepower.bean.TokenBean;
import com.tormemex.sharepower.bean.UserInfoBean;

public class AppStore {
    public static TokenBean tokenBean;
    /**
     * Filled lazily by AppUtil.getDeviceId, which returns it on later calls instead of querying
     * again.
     */
    public static String deviceId;
    public static String city;
    public static UserInfoBean userBean;
    public static boolean isDownload;
    public static boolean unlogin;

    /**
     * 显示摄像头权限的dialog
     */
    public static void showCameraPermissionDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("未授权摄像头权限")
                .setMessage("需同意摄像头权限才可使用此功能")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.toAppSetting(activity);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

}
