/*
 * Starts at most one HttpUrlDownloadRun at a time on a new thread and refuses a second start while
 * the current run reports itself active. A timeout of zero or less becomes 15000 ms. stop() stops
 * the current run and forgets it, so a new start is accepted at once while the old thread may
 * still be finishing a chunk.
 */
package com.renvibex.ken_util.web;

import com.renvibex.ken_util.web.webutil.DownloadCallback;
import com.renvibex.ken_util.web.webutil.DownloadInfo;
import com.renvibex.ken_util.web.webutil.IDownloadUtil;

import java.util.List;

/**
 *
 * 基于java.net.HttpURLConnection的下载工具
 *
 */

public class HttpUrlDownloadUtil implements IDownloadUtil {

    //默认超时15秒
    private final int DEFAULT_TIME_OUT = 15000;

    //当前下载的线程
    private HttpUrlDownloadRun currentRun;

    @Override
    public void start(DownloadInfo downloadInfo, int timeOut, DownloadCallback downloadCallback) {
        if (currentRun != null){
            if (currentRun.isRun()){
                // The refusal uses code 1 and stage 0, the same code the run uses for its end
                // callback, so only the message tells the two apart.
                downloadCallback.callback(1, 0, 0, "下载工具使用中");
                return;
            }
        }
        if (timeOut <= 0){
            timeOut = DEFAULT_TIME_OUT;
        }
        // The run's Handler is created here, so start must be called on a thread with a Looper,
        // and callbacks arrive on that thread.
        currentRun = new HttpUrlDownloadRun(downloadInfo,timeOut,downloadCallback);
        new Thread(currentRun).start();
    }

    @Override
    public void start(List<DownloadInfo> downloadInfos, int timeOut, DownloadCallback downloadCallback) {
        if (currentRun != null){
            if (currentRun.isRun()) {
                downloadCallback.callback(1, 0, 0, "下载工具使用中");
                return;
            }
        }
        if (timeOut <= 0){
            timeOut = DEFAULT_TIME_OUT;
        }
        currentRun = new HttpUrlDownloadRun(downloadInfos,timeOut,downloadCallback);
        new Thread(currentRun).start();
    }

    @Override
    public void stop() {

        if (currentRun != null){
            currentRun.stop();
        }
        // The reference is dropped, so isRun() of the old run is no longer checked by later
        // starts.
        currentRun = null;
    }

}
