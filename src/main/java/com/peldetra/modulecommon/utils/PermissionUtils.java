/*
 * Requests Android runtime permissions and reports each outcome through an
 * OnRequestPermissionsCallBack. Permissions already granted are reported at once. Missing ones are
 * requested from the system, and the callback is parked in a static field until the activity
 * forwards its result to requestPermissionsResult, which hands the callback out and clears it.
 * Only one request can be pending, because starting another before the result arrives replaces the
 * parked callback. Request code 0 marks a single request and REQUEST_CODE_MULTIPLE_PERMISSION
 * marks a batch, which also reports a combined result under the REQUEST_MULTIPLE_PERMISSION key.
 */
package com.peldetra.modulecommon.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.peldetra.modulecommon.interfaces.OnRequestPermissionsCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 权限请求
 */

public class PermissionUtils {

    private static PermissionUtils sInstance = null;
    private static final int REQUEST_CODE_MULTIPLE_PERMISSION = 10000;//多权限请求条件
    /**
     * Pseudo-permission name under which batch requests report their combined result.
     */
    public static final String REQUEST_MULTIPLE_PERMISSION = "android.permission.REQUEST_ALL";//请求所有权限的结果
    /**
     * Holds the callback of the request now waiting on the system dialog; it is null when none is
     * pending.
     */
    private static OnRequestPermissionsCallBack callBack;
    public static final String[] REQUEST_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,// 音频录入
            Manifest.permission.READ_CONTACTS,// 读取通讯录
            Manifest.permission.CALL_PHONE,// 拨打电话
            Manifest.permission.CAMERA,//相机
            Manifest.permission.ACCESS_FINE_LOCATION,//定位
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//读写文件
            Manifest.permission.BODY_SENSORS,// 传感跟踪
            Manifest.permission.READ_CALENDAR,//读取日历
            Manifest.permission.READ_SMS,//读取短信
    };

    public static PermissionUtils getInstance() {
        synchronized (PermissionUtils.class) {
            if (sInstance == null) {
                sInstance = new PermissionUtils();
            }
        }
        return sInstance;
    }

    /**
     * 单个权限请求
     */
    public void requestPermission(Activity activity, String permission, OnRequestPermissionsCallBack callBack) {
        // A null activity or an empty permission returns without calling the callback.
        if (activity != null && !TextUtils.isEmpty(permission)) {
            if (checkSelfPermission(activity, permission)) {
                callBack.onResult(permission, true);
            } else {
                PermissionUtils.callBack = callBack;
                ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
            }
        }
    }

    /**
     * 批量权限请求
     */
    public void requestPermission(Activity activity, String[] permissions, OnRequestPermissionsCallBack callBack) {
        if (activity != null && permissions != null) {
            // An empty array ends here with no callback at all.
            if (permissions.length > 0) {
                List<String> allowPermissions = new ArrayList<>();
                List<String> rejectPermissions = new ArrayList<>();
                for (String permission : permissions) {
                    boolean permissionResult = checkSelfPermission(activity, permission);
                    if (permissionResult) {
                        allowPermissions.add(permission);
                    } else {
                        rejectPermissions.add(permission);
                    }
                }
                //如果全部允许
                if (rejectPermissions.size() == 0) callBack.onResult(REQUEST_MULTIPLE_PERMISSION, true);
                //返回已经允许的权限
                for (int i = 0; i < allowPermissions.size(); i++) {
                    String permission = allowPermissions.get(i);
                    callBack.onResult(permission, true);
                }
                //重新请求被拒绝的权限
                if (rejectPermissions.size() > 0) {
                    PermissionUtils.callBack = callBack;
                    ActivityCompat.requestPermissions(activity, rejectPermissions.toArray(new String[rejectPermissions.size()]), REQUEST_CODE_MULTIPLE_PERMISSION);
                }
            }
        }
    }

    /**
     * 此方法写在activity中
     * 权限结果接收处理
     */
    public void requestPermissionsResult(String[] permissions, int[] grantResults, int requestCode) {
        // The callback is read and cleared first, so each parked callback gets one result and a
        // repeated or stray call finds null and does nothing.
        OnRequestPermissionsCallBack callBack = PermissionUtils.callBack;
        PermissionUtils.callBack = null;
        if (callBack != null && permissions != null && grantResults != null && permissions.length > 0 && grantResults.length > 0) {
            if (requestCode == REQUEST_CODE_MULTIPLE_PERMISSION) {
                boolean result = true;
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    boolean permissionResult = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    //返回具体每一个结果
                    callBack.onResult(permission, permissionResult);
                    //返回总体结果
                    if (result) result = permissionResult;
                }
                // The combined result is true only if every returned grant was PERMISSION_GRANTED.
                callBack.onResult(REQUEST_MULTIPLE_PERMISSION, result);
            } else {
                //单个回应
                boolean permissionResult = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                // Any request code other than the batch code is handled as a single request, and
                // only the first permission and its grant are reported.
                callBack.onResult(permissions[0], permissionResult);
            }
        }
    }

    /**
     * 检查权限
     */
    public boolean checkSelfPermission(Context context, String permission) {
        try {
            return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
            // If the check throws, the permission is treated as granted.
            return true;
        }
    }
}
