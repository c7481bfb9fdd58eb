/*
 * Implements the transport on top of HttpUtil, with each overridden method wrapping its HttpUtil
 * call in a Runnable queued on RequestExecutor. Every method returns before the request runs, and
 * results come back only through the callback. The URL-resolving map overloads are inherited
 * unchanged. There are no direct Async variants, and one shared instance is reached through
 * getInstance.
 */
package com.tormemex.sharepower.util.amos.request;

import com.peldetra.modulecommon.executor.RequestExecutor;
import com.peldetra.modulecommon.interfaces.OnFileLoadCallBack;
import com.peldetra.modulecommon.utils.http.HttpUtil;
import com.peldetra.modulecommon.utils.http.callback.BaseRequestCallBack;

import java.io.File;
import java.util.HashMap;

public class HttpRequestUtil extends BaseRequestUtil{

    /**
     * Held separately from the other subclasses' instances and created lazily on the first
     * getInstance call.
     */
    private static HttpRequestUtil baseBiz;

    public static HttpRequestUtil getInstance() {
        if (baseBiz == null) {
            baseBiz = new HttpRequestUtil();
        }
        return baseBiz;
    }

    @Override
    public void post(final String url, final HashMap<String, Object> paramsBuild, final BaseRequestCallBack requestCallBack) {
        // The queued task holds the caller's map object itself, so the map should not be modified
        // after this call.
        RequestExecutor.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                HttpUtil.getInstance().post(url, paramsBuild, requestCallBack);
            }
        });
    }

    @Override
    public void postJson(final String url, final HashMap<String, Object> paramsBuild, final BaseRequestCallBack requestCallBack) {
        RequestExecutor.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                HttpUtil.getInstance().postJson(url, paramsBuild, requestCallBack);
            }
        });
    }

    @Override
    public void get(final String url, final HashMap<String, Object> paramsBuild, final BaseRequestCallBack requestCallBack) {
        RequestExecutor.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                HttpUtil.getInstance().get(url, paramsBuild, requestCallBack);
            }
        });
    }

    @Override
    public void upLoadFile(final String url, final HashMap<String, Object> paramsBuild, final HashMap<String, File> param, final OnFileLoadCallBack progressListener, final BaseRequestCallBack requestCallBack) {
        RequestExecutor.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                HttpUtil.getInstance().upLoadFile(url, paramsBuild, param, progressListener, requestCallBack);
            }
        });
    }

    @Override
    public void upLoadFileBase64(final String url, final HashMap<String, Object> paramsBuild, final HashMap<String, File> param, final BaseRequestCallBack requestCallBack) {
        RequestExecutor.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                HttpUtil.getInstance().upLoadFileBase64(url, paramsBuild, param, requestCallBack);
            }
        });
    }

    @Override
    public void downLoadFile(final String url, final OnFileLoadCallBack progressListener, final BaseRequestCallBack requestCallBack) {
        RequestExecutor.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // Downloads are queued the same way as the other calls, and progress and results
                // go only to the two listeners.
                HttpUtil.getInstance().downLoadFile(url, progressListener, requestCallBack);
            }
        });
    }
}
