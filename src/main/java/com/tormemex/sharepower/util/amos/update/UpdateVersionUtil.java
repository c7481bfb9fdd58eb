/*
 * Checks the server for a newer app version and, when one is found, shows an update dialog.
 * Confirming asks for storage permission, then binds DownloadService with the apk URL. When the
 * download finishes, it unbinds and opens the package installer. The connection and callback
 * fields link the steps: download binds with connection, onServiceConnected registers callback and
 * starts the service, and the callback unbinds that same connection. The global
 * AppStore.isDownload flag, set before binding, turns later update taps into a message.
 */
package com.tormemex.sharepower.util.amos.update;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.peldetra.modulecommon.ModuleCommonApplication;
import com.peldetra.modulecommon.interfaces.OnRequestPermissionsCallBack;
import com.peldetra.modulecommon.utils.PermissionUtils;
import com.peldetra.modulecommon.utils.SystemUtil;
import com.peldetra.modulecommon.utils.ToastUtil;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.config.Constant;
import com.tormemex.sharepower.service.DownloadService;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.view.amos.TipsDialogUtil;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 版本更新: asks the server for the offered version; when it is newer than the installed one a
 * dialog offers it, DownloadService downloads the apk (with its notification) and the installer
 * is opened. isShowToast: also tell the user when there is nothing to update or it failed.
 */
public class UpdateVersionUtil {

    /**
     * Needed for the dialog and the permission request, both of which require an Activity.
     */
    private Activity activity;

    private boolean isShowToast;

    /**
     * Application context used for the request, binding, unbinding and the installer, so the
     * binding is not tied to the activity's lifetime.
     */
    private Context context;

    public UpdateVersionUtil(Activity activity, boolean isShowToast) {
        this.activity = activity;
        this.isShowToast = isShowToast;
        this.context = activity.getApplicationContext();
    }

    public void checkUpdate() {
        WebRequestUtil.getInstance(context).checkUpdate(new ArrayList<RequestParm>(), new ResultCallback<UpdateBean>() {
            @Override
            public void getResult(UpdateBean bean) {
                // No reply, or a reply without url or versionNo, is reported as a failed check.
                if (bean == null || TextUtils.isEmpty(bean.getUrl()) || TextUtils.isEmpty(bean.getVersionNo())) {
                    showToast("检查更新失败");
                } else if (Integer.parseInt(bean.getVersionNo()) <= SystemUtil.getAppVersionCode()) {
                    // Reached when versionNo read as an integer is at or below the installed
                    // version code, e.g. 25 offered with 25 installed; only a higher number opens
                    // the dialog.
                    showToast("已是最新版本");
                } else {
                    showUpdateDialog(bean);
                }
            }
        });
    }

    private void showUpdateDialog(final UpdateBean bean) {
        final TipsDialogUtil dialog = new TipsDialogUtil(activity);
        // Only the confirm button gets a listener; it closes the dialog before the download
        // starts.
        dialog.show("发现新版本 " + bean.getVersionName(), bean.getContent(), -1, "以后再说", "立即更新", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                download(bean.getUrl());
            }
        });
    }

    private void download(final String url) {
        // Checked before asking for permission, so a second tap during a download only shows a
        // message.
        if (AppStore.isDownload) {
            showToast("正在下载更新");
            return;
        }
        PermissionUtils.getInstance().requestPermission(activity, PermissionUtils.REQUEST_PERMISSIONS[5], new OnRequestPermissionsCallBack() {
            @Override
            public void onResult(Object permission, boolean result) {
                if (!result) {
                    showToast("您已拒绝了文件存储权限");
                    return;
                }
                // Set before binding, so a repeat tap before the service starts is already
                // refused.
                AppStore.isDownload = true;
                Intent intent = new Intent(context, DownloadService.class);
                intent.putExtra(Constant.KEY_APP_URL, url);
                // BIND_AUTO_CREATE creates the service if needed; the URL reaches it as an intent
                // extra, and the download begins only in onServiceConnected.
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            }
        });
    }

    /**
     * Shared by bindService and both unbindService calls, which must receive the same connection
     * object.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            // The callback is registered before start so the service can report results from the
            // first moment.
            binder.addCallback(callback);
            binder.start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Only the finish and cancel cases act; any other case is ignored here. On finish, message is
     * used as the downloaded file's path.
     */
    private DownloadService.ICallbackResult callback = new DownloadService.ICallbackResult() {
        @Override
        public void OnBackResult(int BACK_CASE, int size, String message) {
            if (BACK_CASE == BACK_CASE_FINISH) {
                // Unbinding before the installer opens releases the service once the download is
                // done.
                context.unbindService(connection);
                install(message);
            } else if (BACK_CASE == BACK_CASE_CANCLE) {
                context.unbindService(connection);
                showToast("下载失败");
            }
        }
    };

    /**
     * 打开安装界面
     */
    private void install(String fileName) {
        File file = new File(fileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * With isShowToast false, every message here is dropped, including download and permission
     * failures; the update dialog still appears.
     */
    private void showToast(String message) {
        if (!isShowToast) {
            return;
        }
        ToastUtil.showToast(ModuleCommonApplication.getInstance().getAppContext(), message);
    }
}
