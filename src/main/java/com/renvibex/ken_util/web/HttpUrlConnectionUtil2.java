/*
 * Implements IWebRequestUtil by submitting each request, with its callback, header, body and URL
 * parameter lists and timeout, as a task to a fixed-size thread pool. start and startForm differ
 * only in the task type they submit, and both pass every task the one Handler created in the
 * constructor.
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

public class HttpUrlConnectionUtil2 implements IWebRequestUtil {
    private ExecutorService fixedThreadPool;  // 创建一个可重用固定线程数的线程池
    private Handler mHandler;

    /**
     * num is the pool size; Executors.newFixedThreadPool throws IllegalArgumentException when num
     * is zero or negative.
     */
    public HttpUrlConnectionUtil2(int num) {
        fixedThreadPool = Executors.newFixedThreadPool(num);
        // The no-argument Handler binds to the Looper of the constructing thread, so this object
        // must be created on a thread that has one, such as the main thread.
        mHandler = new Handler();
    }

    @Override
    public void start(WebCallback webCallback, String surl, RequestProperty.RequestMethod method, List<RequestParm> listHead, List<RequestParm> listParm,
                      List<RequestParm> listUrl, int timeout) {
        fixedThreadPool.execute(new HttpUrlRun(mHandler, webCallback, surl, method, listHead, listParm, listUrl, timeout));
    }

    @Override
    public void startForm(WebCallback webCallback, String surl, RequestProperty.RequestMethod method, List<RequestParm> listHead, List<RequestParm> listParm,
                          List<RequestParm> listUrl, int timeout) {
        fixedThreadPool.execute(new HttpUrlRunForm(mHandler, webCallback, surl, method, listHead, listParm, listUrl, timeout));
    }
}
