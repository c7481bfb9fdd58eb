/*
 * Implements the transport by forwarding each call straight to HttpRetrofitUtil on the calling
 * thread, without queueing a task on RequestExecutor. Any threading or callback dispatch is left
 * entirely to HttpRetrofitUtil. The map-only overloads from the base class still resolve the URL
 * from "method" before these methods run. One shared instance is reached through getInstance.
 */
package com.tormemex.sharepower.util.amos.request;

import com.peldetra.modulecommon.interfaces.OnFileLoadCallBack;
import com.peldetra.modulecommon.utils.http.HttpRetrofitUtil;
import com.peldetra.modulecommon.utils.http.callback.BaseRequestCallBack;

import java.io.File;
import java.util.HashMap;

public class HttpRetrofitRequestUtil extends BaseRequestUtil {

    /**
     * Created on the first getInstance call and reused for every later one.
     */
    private static HttpRetrofitRequestUtil baseBiz;

    public static HttpRetrofitRequestUtil getInstance() {
        if (baseBiz == null) {
            baseBiz = new HttpRetrofitRequestUtil();
        }
        return baseBiz;
    }

    @Override
    public void post(final String url, final HashMap<String, Object> paramsBuild, final BaseRequestCallBack requestCallBack) {
        // Unlike the other two subclasses, this call runs immediately on the caller's thread.
        HttpRetrofitUtil.getInstance().post(url, paramsBuild, requestCallBack);
    }

    @Override
    public void postJson(final String url, final HashMap<String, Object> paramsBuild, final BaseRequestCallBack requestCallBack) {
        HttpRetrofitUtil.getInstance().postJson(url, paramsBuild, requestCallBack);
    }

    @Override
    public void get(final String url, final HashMap<String, Object> paramsBuild, final BaseRequestCallBack requestCallBack) {
        HttpRetrofitUtil.getInstance().get(url, paramsBuild, requestCallBack);
    }

    @Override
    public void upLoadFile(final String url, final HashMap<String, Object> paramsBuild, final HashMap<String, File> param, final OnFileLoadCallBack progressListener, final BaseRequestCallBack requestCallBack) {
        HttpRetrofitUtil.getInstance().upLoadFile(url, paramsBuild, param, progressListener, requestCallBack);
    }

    @Override
    public void upLoadFileBase64(final String url, final HashMap<String, Object> paramsBuild, final HashMap<String, File> param, final BaseRequestCallBack requestCallBack) {
        HttpRetrofitUtil.getInstance().upLoadFileBase64(url, paramsBuild, param, requestCallBack);
    }

    @Override
    public void downLoadFile(final String url, final OnFileLoadCallBack progressListener, final BaseRequestCallBack requestCallBack) {
        HttpRetrofitUtil.getInstance().downLoadFile(url, progressListener, requestCallBack);
    }
}
