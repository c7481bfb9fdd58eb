/*
 * Instance-based request helper for IWebRequestUtil: each start or startForm call wraps its
 * arguments in a runnable and queues it on a fixed pool of poolSize threads, passing along the
 * Handler made at construction. start() hands the work to HttpClientRun together with the
 * addUserAgent setting, while startForm() hands the same arguments to HttpUrlRunForm without it.
 * Calls return at once, and queued runnables wait until a pool thread is free.
 */
package com.renvibex.ken_util.web;

import android.os.Handler;

import com.renvibex.ken_util.web.webutil.IWebRequestUtil;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.renvibex.ken_util.web.webutil.RequestProperty;
import com.renvibex.ken_util.web.webutil.WebCallback;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpClientUtil2 implements IWebRequestUtil {
    private ExecutorService fixedThreadPool;
    private Handler mHandler;
    private boolean addUserAgent;

    public HttpClientUtil2(boolean addUserAgent, int poolSize) {
        fixedThreadPool = Executors.newFixedThreadPool(poolSize);
        // Binds to the constructing thread's Looper, and every queued runnable receives this same
        // Handler.
        mHandler = new Handler();
        this.addUserAgent = addUserAgent;
    }

    @Override
    public void start(WebCallback webCallback,
                      String url, RequestProperty.RequestMethod method,
                      List<RequestParm> headerParms,
                      List<RequestParm> stringParms,
                      List<RequestParm> uploadParms,
                      int timeOut) {
        fixedThreadPool.execute(new HttpClientRun(mHandler, webCallback, url, method, headerParms,
                stringParms, uploadParms, timeOut, addUserAgent));
    }

    @Override
    public void startForm(WebCallback webCallback,
                          String url, RequestProperty.RequestMethod method,
                          List<RequestParm> headerParms,
                          List<RequestParm> stringParms,
                          List<RequestParm> uploadParms,
                          int timeOut) {
        fixedThreadPool.execute(new HttpUrlRunForm(mHandler, webCallback, url, method, headerParms,
                stringParms, uploadParms, timeOut));
    }

}
