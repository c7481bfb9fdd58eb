/*
 * Downloads a list of URLs one at a time once storage write permission is granted, and reports a
 * single boolean to the caller. downLoadFiles asks for the permission, creates the app folders,
 * resets the shared success counter and starts downLoadFile at index 0. Each successful download
 * increments the counter and chains the next index. The callback gets true when the counter
 * reaches the list size, and false on a denied permission, any failed download, or a destroyed
 * activity.
 */
package com.tormemex.sharepower.util.amos;

import android.app.Activity;
import android.os.Build;

import com.peldetra.modulecommon.ModuleCommonApplication;
import com.peldetra.modulecommon.interfaces.OnObjectCallBack;
import com.peldetra.modulecommon.interfaces.OnRequestPermissionsCallBack;
import com.peldetra.modulecommon.utils.FileUtil;
import com.peldetra.modulecommon.utils.PermissionUtils;
import com.peldetra.modulecommon.utils.ToastUtil;
import com.tormemex.sharepower.util.amos.http.callback.HttpRequestCallBack;
import com.tormemex.sharepower.util.amos.request.HttpOkRequestUtil;

import java.util.ArrayList;

public class DownLoadFilesUtil {

    private Activity activity;

    private boolean isShowToast;

    /**
     * Counts completed downloads in the current run; it is shared by the chained callbacks and
     * compared with the list size to detect the end.
     */
    private int success = 0;

    public DownLoadFilesUtil(Activity activity, boolean isShowToast) {
        this.activity = activity;
        this.isShowToast = isShowToast;
    }

    public void downLoadFiles(ArrayList<String> filesUrl, OnObjectCallBack<Boolean> callBack) {
        PermissionUtils.getInstance().requestPermission(activity, PermissionUtils.REQUEST_PERMISSIONS[5], new OnRequestPermissionsCallBack() {
            @Override
            public void onResult(Object permission, boolean result) {
                // Only the result for the storage write permission is handled; a result for any
                // other permission name leads to no callback.
                if (String.valueOf(permission).equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    if (result) {
                        FileUtil.createAllFile();
                        // Reset before each run so a second call on the same instance counts from
                        // zero.
                        success = 0;
                        downLoadFile(filesUrl, 0, callBack);

                    } else {
                        showToast("您已拒绝了文件存储权限");
                        callBack.onResult(false);
                    }
                }
            }
        });
    }

    // Downloads the files one after another, starting at the given position.
    private void downLoadFile(ArrayList<String> filesUrl, final int location, OnObjectCallBack<Boolean> callBack) {
        HttpOkRequestUtil.getInstance().downLoadFile(filesUrl.get(location), null, new HttpRequestCallBack() {
            @Override
            public void onSuccess(Object result, String info) {
                success++;

                // Checked after each success, before the next request starts, so no further
                // download is chained for a gone screen.
                if (isDestroy()) {
                    showToast("下载中断");
                    callBack.onResult(false);
                    return;
                }

                // Example with 3 URLs: successes at locations 0 and 1 chain locations 1 and 2, and
                // the third success makes success 3 and reports true.
                if (success == filesUrl.size()) {
                    showToast("下载完成");
                    callBack.onResult(true);
                } else {
                    if ((location + 1) < filesUrl.size()) {
                        downLoadFile(filesUrl, (location + 1), callBack);
                    }
                }
            }

            @Override
            public void onFail(String status, String info) {
                showToast("下载中断");
                callBack.onResult(false);
            }
        });
    }

    private void showToast(String message) {
        if (!isShowToast) {
            return;
        }
        // Uses the application context, so toasts do not depend on the activity still being alive.
        ToastUtil.showToast(ModuleCommonApplication.getInstance().getAppContext(), message);
    }

    private boolean isDestroy() {
        // Activity.isDestroyed exists only from API 17; older versions fall back to isFinishing.
        if (Build.VERSION.SDK_INT >= 17) {
            return activity.isDestroyed();
        } else {
            return activity.isFinishing();
        }
    }

}
