/*
 * Turns raw HTTP response text into typed success or failure callbacks. onResponse wraps the text
 * in a ResponseBean, special-casing token-bearing bodies, two download result messages and empty
 * bodies. It then either passes the payload through jsonParse into onSuccess, or calls onFail
 * after broadcasting an expired-token action for status 9000. onFailure maps exceptions to status
 * and message pairs through getErrorMsg. The cls, isArray and listKeyName values set by the
 * constructors decide how jsonParse shapes the payload.
 */
package com.tormemex.sharepower.util.amos.http.callback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.peldetra.modulecommon.ModuleCommonApplication;
import com.peldetra.modulecommon.utils.NetWorkUtil;
import com.peldetra.modulecommon.utils.http.callback.BaseRequestCallBack;
import com.peldetra.modulecommon.utils.json.gson.GsonUtil;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.util.amos.configs.BroadcastFilters;
import com.tormemex.sharepower.util.amos.configs.ConfigServer;
import com.tormemex.sharepower.util.amos.http.ResponseBean;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public abstract class HttpRequestCallBack extends BaseRequestCallBack {

    /**
     * Defaults to String, so without another class the payload string is passed to onSuccess
     * unparsed.
     */
    private Class cls = String.class;

    private boolean isArray = false;

    /**
     * Empty means the whole payload is used rather than one named field of it.
     */
    private String listKeyName = "";

    public HttpRequestCallBack() {

    }

    public HttpRequestCallBack(Class cls) {
        this.cls = cls;
    }

    public HttpRequestCallBack(Class cls, boolean isArray) {
        this.cls = cls;
        this.isArray = isArray;
    }

    public HttpRequestCallBack(Class cls, String listKeyName) {
        this.cls = cls;
        this.listKeyName = listKeyName;
    }

    public HttpRequestCallBack(Class cls, boolean isArray, String listKeyName) {
        this.cls = cls;
        this.isArray = isArray;
        this.listKeyName = listKeyName;
    }

    public HttpRequestCallBack(String listKeyName) {
        this.listKeyName = listKeyName;
    }

    public abstract void onSuccess(Object result, String info);

    public abstract void onFail(String status, String info);

    @Override
    public void onResponse(String result) {
        // Bodies holding an "access_token" key or the text doubanio skip the status envelope and
        // are treated as success, with the whole body as payload.
        if (result.contains("\"access_token\":") ||
                result.contains("doubanio")) {
            jsonParse(new ResponseBean(ConfigServer.RESPONSE_STATUS_SUCCESS, "登录成功", result));
            return;
        }

        ResponseBean responseBean;
        Context context = ModuleCommonApplication.getInstance().getAppContext().getApplicationContext();
        // Download helpers report by passing a localized message as the result, so an exact match
        // against the string resources maps it to a failure or success with an empty payload.
        if (context.getString(R.string.service_update_hint_download_error).equals(result)) {
            responseBean = new ResponseBean(ConfigServer.RESPONSE_STATUS_FAIL, result, "");

        } else if (context.getString(R.string.service_update_hint_download_finish).equals(result)) {
            responseBean = new ResponseBean(ConfigServer.RESPONSE_STATUS_SUCCESS, result, "");

        } else {
            responseBean = new ResponseBean();
            if (!TextUtils.isEmpty(result)) {
                responseBean.init(result);
            } else {
                // An empty body becomes a failure with the generic local message and status 99999.
                responseBean.setInfo(context.getString(R.string.exception_local_other_message));
                responseBean.setStatus(ConfigServer.RESPONSE_STATUS_FAIL);
            }
        }

        if (responseBean.checkSuccess()) {
            jsonParse(responseBean);

        } else {
            // The token-expired broadcast is sent first, and onFail is still called afterwards
            // with the same status.
            if (responseBean.getStatus().equals(ConfigServer.RESPONSE_STATUS_TOKEN_ERROR)) {
                Intent intent = new Intent();
                intent.setAction(BroadcastFilters.ACTION_TOKEN_EXPIRED);
                context.sendBroadcast(intent);
            }
            onFail(responseBean.getStatus(), responseBean.getInfo());
        }

    }

    @Override
    public void onFailure(Throwable throwable) {
        ResponseBean responseBean = getErrorMsg(throwable);
        onFail(responseBean.getStatus(), responseBean.getInfo());
    }

    /**
     * Example: with listKeyName "list", cls Foo and isArray true, a payload {"list":[...]} is
     * narrowed to its list string and then parsed into a list of Foo. With the defaults, the raw
     * payload string is passed on.
     */
    private void jsonParse(ResponseBean responseBean) {
        Object result;
        String object = (String) responseBean.getObject();
        result = object;
        if (!TextUtils.isEmpty(listKeyName)) {
            object = GsonUtil.optString(object, listKeyName, "");
            result = object;
        }
        if (cls != null) {
            if (isArray) {
                result = GsonUtil.json2ListBean(object, cls, "");
            } else {
                // A String class skips Gson, because the payload is already a string.
                if (cls != String.class) {
                    result = GsonUtil.json2Bean(object, cls);
                }
            }
        }
        onSuccess(result, responseBean.getInfo());
    }

    /**
     * The network check runs first, so any throwable while offline reports the network I/O code.
     * Timeouts and refused connections share the time-out code, and every other throwable gets the
     * generic local code.
     */
    public static ResponseBean getErrorMsg(Throwable throwable) {
        throwable.printStackTrace();

        Context context = ModuleCommonApplication.getInstance().getAppContext().getApplicationContext();
        if (!NetWorkUtil.isNetworkAvailable()) {
            return new ResponseBean(context.getString(R.string.exception_net_work_io_code),
                    context.getString(R.string.exception_net_work_io_message), "");
        }

        if (throwable instanceof SocketTimeoutException
                || throwable instanceof TimeoutException
                || throwable instanceof ConnectException) {
            return new ResponseBean(context.getString(R.string.exception_net_work_time_out_code),
                    context.getString(R.string.exception_net_work_time_out_message), "");

        } else if (throwable instanceof IOException) {
            return new ResponseBean(context.getString(R.string.exception_local_other_code),
                    context.getString(R.string.exception_local_other_message), "");
        } else {
            return new ResponseBean(context.getString(R.string.exception_local_other_code),
                    context.getString(R.string.exception_local_other_message), "");
        }
    }
}
