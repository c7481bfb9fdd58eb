/*
 * Downloads an APK into external storage while showing a progress notification and reporting to a
 * bound client. The client binds with an app_url extra, registers an ICallbackResult through
 * DownloadBinder.addCallback and then calls start. start builds the notification and then hands
 * one DownloadInfo to HttpUrlDownloadUtil. downloadCallback translates the downloader's cases 0, 1
 * and -1 into progress, finish and cancel results for the client. Finish and error both clear the
 * notification and AppStore.isDownload, and an error also stops the service.
 */
package com.tormemex.sharepower.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.save_and_load.sd_card.MySDUtil2;
import com.renvibex.ken_util.web.HttpUrlDownloadUtil;
import com.renvibex.ken_util.web.webutil.DownloadCallback;
import com.renvibex.ken_util.web.webutil.DownloadInfo;
import com.renvibex.ken_util.web.webutil.IDownloadUtil;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.util.AppStore;

import java.util.ArrayList;
import java.util.List;

public class DownloadService extends Service {

    /**
     * 下载的FIle文件名称
     */
    private static final String DOWNLOAD_FILE_NAME = "SharePower.apk";

    /**
     * 通知Id
     */
    private static final int NOTIFY_ID = 0;
    /**
     * 下载Service的服务
     */
    private DownloadBinder binder;

    /**
     * Notification构造者
     */
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Notification管理
     */
    private NotificationManager mNotificationManager;

    /**
     * 是否停止下载
     */
    private boolean canceled;

    private String appUrl;
    /**
     * 保存路径SD卡
     */
    private String savePath;

    private String saveFileName;

    /**
     * Must be registered through addCallback before start, because every downloader case calls it
     * without a null check.
     */
    private ICallbackResult callback;

    private boolean serviceIsDestroy = false;


    /**
     * Last percentage pushed to the notification. It starts at 0, matching the initial 0% shown by
     * setUpNotification.
     */
    private int oldProgress = 0;
    private DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public void callback(int BACK_CASE, int size, int progress, String fileName) {
            switch (BACK_CASE) {
                case 0:
                    //一旦新的进度，与旧进度不同，那么则通知一次，防止频繁通告，系统会有压力
                    if (oldProgress != progress) {
                        // Example: a report of 42 after 41 sets the text to 42% and the bar to 42
                        // of 100. A repeated 42 skips the notify but is still sent to the client.
                        notificationBuilder.setContentText(progress + "%").setProgress(100, progress, false);
                        mNotificationManager.notify(NOTIFY_ID, notificationBuilder.build());
                    }

                    //保存旧进度
                    oldProgress = progress;
                    //Activity 把下载状态显示进去
                    callback.OnBackResult(ICallbackResult.BACK_CASE_PROGRESS, progress, null);
                    break;
                // Case 1 means the file is complete; the client gets BACK_CASE_FINISH with the
                // full saved path, not the fileName the downloader reports.
                case 1:
                    Li.i("BACK_CASE_END");
                    AppStore.isDownload = false;
                    //下载完毕后取消通知
                    mNotificationManager.cancel(NOTIFY_ID);

                    //通知 activity 下载完成，并传回文件路径
                    callback.OnBackResult(ICallbackResult.BACK_CASE_FINISH, 0, saveFileName);
                    break;
                // Case -1 stops the whole service through cancleDownload before the client
                // receives BACK_CASE_CANCLE.
                case -1:
                    Li.i("BACK_CASE_EXCEPTION");
                    cancleDownload();
                    callback.OnBackResult(ICallbackResult.BACK_CASE_CANCLE, 0, null);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The folder and the full file path are fixed when the service is created, so every
        // download targets the same path.
        savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SharePower/download/";
        saveFileName = savePath + DOWNLOAD_FILE_NAME;
        binder = new DownloadBinder();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            // Whichever of onStartCommand or onBind runs last with an intent sets the URL that the
            // next start uses.
            appUrl = intent.getStringExtra("app_url");
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        if(intent != null) {
            appUrl = intent.getStringExtra("app_url");
        }
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exposed through DownloadBinder.serviceIsDestroy so a client can tell that the service is
        // gone.
        serviceIsDestroy = true;
        AppStore.isDownload = false;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        // Clears a cancel request left over from an earlier run; the flag is otherwise set only by
        // DownloadBinder.cancel and read back through isCanceled.
        canceled = false;
        downloadApk();
    }


    /**
     * 显示Notification
     */
    private void setUpNotification() {
        notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_logo)
                        .setContentTitle("共享充电宝正在下载更新...")
                        .setContentText("0%")
                        .setProgress(100, 0, false);

        // Uses NOTIFY_ID, the same id that every later notify and cancel addresses, so progress
        // updates replace this notification.
        mNotificationManager.notify(NOTIFY_ID, notificationBuilder.build());
    }

    /**
     * 从服务器下载APK
     */
    private void downloadApk() {
        //如果文件不存在，则创建文件夹
        MySDUtil2.getPathFile(savePath);
        IDownloadUtil iDownloadUtil = new HttpUrlDownloadUtil();
        List<DownloadInfo> downloadInfos = new ArrayList<>();
        downloadInfos.add(new DownloadInfo(appUrl, savePath, DOWNLOAD_FILE_NAME));
        // One DownloadInfo carries the URL, folder and file name; progress and completion arrive
        // only through downloadCallback.
        iDownloadUtil.start(downloadInfos, 0, downloadCallback);
    }

    /**
     * 停止服务自动停止下载
     */
    private void cancleDownload() {
        AppStore.isDownload = false;
        mNotificationManager.cancel(NOTIFY_ID);
        stopSelf();
    }


    /**
     * 下载服务的IBinder
     */
    public class DownloadBinder extends Binder {
        public void start() {
            // The notification must exist before the download starts, because progress updates use
            // notificationBuilder.
            setUpNotification();
            startDownload();
        }

        public void cancel() {
            canceled = true;
        }

        public boolean isCanceled() {
            return canceled;
        }


        public boolean serviceIsDestroy() {
            return serviceIsDestroy;
        }

        /**
         * Besides removing the notification, this also clears AppStore.isDownload and stops the
         * service through stopSelf.
         */
        public void cancelNotification() {
            cancleDownload();
        }

        public void addCallback(ICallbackResult callback) {
            DownloadService.this.callback = callback;
        }
    }

    /**
     * Result codes the client receives. size carries the percentage for BACK_CASE_PROGRESS and is
     * 0 otherwise; message carries the saved file path only for BACK_CASE_FINISH.
     */
    public interface ICallbackResult {
        int BACK_CASE_FINISH = 1;
        int BACK_CASE_CANCLE = 2;
        int BACK_CASE_PROGRESS = 3;
        /**
         * @param BACK_CASE "message",
         *                  这里是 Activity 与 Service 通信
         * @param size      "progress",
         *                  进度
         * @param message   "finishFileName"
         *                  文件路径
         */
        void OnBackResult(int BACK_CASE, int size, String message);


    }

}
