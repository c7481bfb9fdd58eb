/*
 * Runs at most one HttpUrlUploadRun at a time on a new Thread, and passes it a Handler made when
 * this object is constructed.
 */
package com.renvibex.ken_util.web;

import android.os.Handler;

import com.renvibex.ken_util.web.webutil.IUploadUtil;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.renvibex.ken_util.web.webutil.UploadCallback;

import java.util.List;

public class HttpUrlUploadUtil implements IUploadUtil {
    private HttpUrlUploadRun currentRun;
    private Handler mHandler;

    public HttpUrlUploadUtil()
    {
        // new Handler() binds to the constructing thread's Looper and throws if that thread has
        // none.
        mHandler = new Handler();
    }

    @Override
    public void start(String url,List<RequestParm> fileList, List<RequestParm> formParm, List<RequestParm> imgKeys, int maxFlow,int timeOut,UploadCallback callback) {
        // currentRun is the last upload started, so a second start is refused while it runs.
        if (currentRun == null ||  !currentRun.isRun())
        {
            currentRun = new HttpUrlUploadRun(mHandler,callback,url,fileList,formParm, imgKeys,maxFlow,timeOut);
            Thread thread = new Thread(currentRun);
            thread.start();
        }
        else
        {
            // The refusal reaches the callback right away on the caller's thread, with -1.
            callback.callback(-1,0,"上传工具正在使用中");
        }
    }

    @Override
    public void stop() {
        if (currentRun != null)
        {
            currentRun.stopUpload();
        }
        // This is cleared even when nothing was running, so the next start always creates a fresh
        // run.
        currentRun = null;
    }
}
