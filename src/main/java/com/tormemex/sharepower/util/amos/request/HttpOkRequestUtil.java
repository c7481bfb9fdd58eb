/*
 * Implements the transport on top of HttpOkUtil in two styles. The overridden methods wrap each
 * HttpOkUtil call in a Runnable queued on RequestExecutor, so they return at once and the request
 * runs whenever the executor runs that task. The methods ending in "Async" skip the executor and
 * call HttpOkUtil's matching async method straight from the calling thread. The map-only Async
 * overloads resolve their URL through the inherited getHostUrl, removing "method" from the map
 * exactly as the base class overloads do. Callers share one instance obtained from getInstance.
 */
package com.tormemex.sharepower.util.amos.request;

import com.peldetra.modulecommon.executor.RequestExecutor;
import com.peldetra.modulecommon.interfaces.OnFileLoadCallBack;
import com.peldetra.modulecommon.utils.http.HttpOkUtil;
import com.peldetra.modulecommon.utils.http.callback.BaseRequestCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HttpOkRequestUtil extends BaseRequestUtil {

    /**
     * One shared instance for this class, distinct from the instances held by the other
     * subclasses.
     */
    private static HttpOkRequestUtil baseBiz;

    /**
     * Created on the first call and returned unchanged on every later call.
     */
    public static HttpOkRequestUtil getInstance() {
        if (baseBiz == null) {
            baseBiz = new HttpOkRequestUtil();
        }
        return baseBiz;
    }

    @Override
    public void post(final String url, final HashMap<String, Object> paramsBuild, final BaseRequestCallBack requestCallBack) {
        // The task captures the caller's map object itself, not a copy, so the map should be left
        // alone after this returns, because the request may run later.
        RequestExecutor.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                HttpOkUtil.getInstance().post(url, paramsBuild, requestCallBack);
            }
        });
    }

    @Override
    public void postJson(final String url, final HashMap<String, Object> paramsBuild, final BaseRequestCallBack requestCallBack) {
        RequestExecutor.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                HttpOkUtil.getInstance().postJson(url, paramsBuild, requestCallBack);
            }
        });
    }

    @Override
    public void get(final String url, final HashMap<String, Object> paramsBuild, final BaseRequestCallBack requestCallBack) {
        RequestExecutor.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                HttpOkUtil.getInstance().get(url, paramsBuild, requestCallBack);
            }
        });
    }

    @Override
    public void upLoadFile(final String url, final HashMap<String, Object> paramsBuild, final HashMap<String, File> param, final OnFileLoadCallBack progressListener, final BaseRequestCallBack requestCallBack) {
        RequestExecutor.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                HttpOkUtil.getInstance().upLoadFile(url, paramsBuild, param, progressListener, requestCallBack);
            }
        });
    }

    @Override
    public void upLoadFileBase64(final String url, final HashMap<String, Object> paramsBuild, final HashMap<String, File> param, final BaseRequestCallBack requestCallBack) {
        RequestExecutor.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                HttpOkUtil.getInstance().upLoadFileBase64(url, paramsBuild, param, requestCallBack);
            }
        });
    }

    @Override
    public void downLoadFile(final String url, final OnFileLoadCallBack progressListener, final BaseRequestCallBack requestCallBack) {
        RequestExecutor.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // Like the other queued methods, any result or failure reaches the caller only
                // through requestCallBack, since this method returns before the task runs.
                HttpOkUtil.getInstance().downLoadFile(url, progressListener, requestCallBack);
            }
        });
    }

    public void postAsync(HashMap<String, Object> paramsBuild, final BaseRequestCallBack requestCallBack) {
        // getHostUrl is evaluated first, so the map passed on no longer holds "method".
        postAsync(getHostUrl(paramsBuild), paramsBuild, requestCallBack);
    }

    public void postAsync(final String url, final HashMap<String, Object> paramsBuild, final BaseRequestCallBack requestCallBack) {
        // No RequestExecutor task here: the call is made on the current thread, and how it
        // completes is decided by HttpOkUtil.postAsync.
        HttpOkUtil.getInstance().postAsync(url, paramsBuild, requestCallBack);
    }

    public void postAsyncJson(HashMap<String, Object> paramsBuild, final BaseRequestCallBack requestCallBack) {
        postAsyncJson(getHostUrl(paramsBuild), paramsBuild, requestCallBack);
    }

    /**
     * Same direct call as postAsync, but through HttpOkUtil's JSON variant.
     */
    public void postAsyncJson(final String url, HashMap<String, Object> paramsBuild, final BaseRequestCallBack requestCallBack) {
        HttpOkUtil.getInstance().postAsyncJson(url, paramsBuild, requestCallBack);
    }

    public void getAsync(HashMap<String, Object> paramsBuild, final BaseRequestCallBack requestCallBack) {
        getAsync(getHostUrl(paramsBuild), paramsBuild, requestCallBack);
    }

    public void getAsync(final String url, HashMap<String, Object> paramsBuild, final BaseRequestCallBack requestCallBack) {
        HttpOkUtil.getInstance().getAsync(url, paramsBuild, requestCallBack);
    }

    /**
     * The HashMap arguments satisfy the Map parameters of the URL-taking overload below.
     */
    public void upLoadFileAsync(HashMap<String, Object> paramsBuild, final HashMap<String, File> param, final OnFileLoadCallBack progressListener, final BaseRequestCallBack requestCallBack) {
        upLoadFileAsync(getHostUrl(paramsBuild), paramsBuild, param, progressListener, requestCallBack);
    }

    /**
     * Unlike the other methods, this overload accepts any Map, so callers with non-HashMap maps
     * can use it when they already have a URL.
     */
    public void upLoadFileAsync(final String url, final Map<String, Object> paramsMap, final Map<String, File> param, final OnFileLoadCallBack progressListener, final BaseRequestCallBack requestCallBack) {
        HttpOkUtil.getInstance().upLoadFileAsync(url, paramsMap, param, progressListener, requestCallBack);
    }

    public void upLoadFileBase64Async(HashMap<String, Object> paramsBuild, final HashMap<String, File> param, final BaseRequestCallBack requestCallBack) {
        upLoadFileBase64Async(getHostUrl(paramsBuild), paramsBuild, param, requestCallBack);
    }

    public void upLoadFileBase64Async(final String url, final HashMap<String, Object> paramsBuild, final HashMap<String, File> param, final BaseRequestCallBack requestCallBack) {
        HttpOkUtil.getInstance().upLoadFileBase64Async(url, paramsBuild, param, requestCallBack);
    }

    /**
     * Only a URL form exists, matching the base class download method.
     */
    public void downLoadFileAsync(final String url, final OnFileLoadCallBack progressListener, final BaseRequestCallBack requestCallBack) {
        HttpOkUtil.getInstance().downLoadFileAsync(url, progressListener, requestCallBack);
    }

}
