/*
 * Builds the common parameter set sent with backend calls and turns a map's "method" entry into a
 * full endpoint URL, leaving the actual transport to subclasses. getParamsBuild fills device, app
 * version, OS and timestamp fields and, when given a method path, stores it under "method" with
 * the current access token appended as a query string. The map-only overloads of post, postJson,
 * get and the two upload methods pass the map through getHostUrl, which removes "method" and
 * prefixes it with the server base and "/open/api/". They then hand that URL and the remaining map
 * to the abstract URL-taking variant. The map is changed in place, so it should be resolved only
 * once.
 */
package com.tormemex.sharepower.util.amos.request;

import android.os.Build;
import android.text.TextUtils;

import com.peldetra.modulecommon.interfaces.OnFileLoadCallBack;
import com.peldetra.modulecommon.utils.DateUtil;
import com.peldetra.modulecommon.utils.SystemUtil;
import com.peldetra.modulecommon.utils.http.ParamsBuild;
import com.peldetra.modulecommon.utils.http.callback.BaseRequestCallBack;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.util.amos.configs.ConfigServer;

import java.io.File;
import java.util.HashMap;

public abstract class BaseRequestUtil {
    /**
     * With no method path, no "method" entry is stored, so getHostUrl later yields only the bare
     * "/open/api/" base URL.
     */
    public static ParamsBuild getParamsBuild() {
        return getParamsBuild(null);
    }

    public static ParamsBuild getParamsBuild(String methodName) {
        ParamsBuild paramsBuild = new ParamsBuild();
        paramsBuild.setParam("deviceNo", SystemUtil.getIMEI());
        paramsBuild.setParam("phoneModel", Build.MODEL);
        paramsBuild.setParam("versionNo", "" + SystemUtil.getAppVersionCode());
        paramsBuild.setParam("osVersion", Build.VERSION.RELEASE);
        // Fourteen digits, year through seconds, with no separators.
        paramsBuild.setParam("timestamp", DateUtil.getDate("yyyyMMddHHmmss"));
        paramsBuild.setParam("appType", "1");
        paramsBuild.setParam("sysType", "2");
        // A null or empty method name skips both the token step and the "method" entry.
        if (!TextUtils.isEmpty(methodName)) {
            // The token request itself is sent without an access token
            if (!methodName.equals("uaa/oauth/token")) {
                String tokenString = "";
                // The token stays empty if no token bean is held or it has no access token, and
                // the method is then sent with no query string; otherwise "user/info" with token
                // "abc" becomes "user/info?access_token=abc".
                if (AppStore.tokenBean != null) {
                    tokenString = AppStore.tokenBean.getAccess_token();
                }
                if (!TextUtils.isEmpty(tokenString)) {
                    methodName += "?access_token=" + tokenString;
                }
            }
            paramsBuild.setParam("method", methodName);
        }
        return paramsBuild;
    }

    /**
     * Removing "method" keeps it out of the request parameters, but a second call on the same map
     * finds no key and returns only the base URL; for "user/info?access_token=abc" the result is
     * SERVER_BACKEND + "/open/api/user/info?access_token=abc".
     */
    String getHostUrl(HashMap<String, Object> paramsBuild) {
        if (paramsBuild.containsKey("method")) {
            String method = String.valueOf(paramsBuild.get("method"));
            paramsBuild.remove("method");
            return ConfigServer.SERVER_BACKEND + "/open/api/" + method;
        } else {
            return ConfigServer.SERVER_BACKEND + "/open/api/";
        }
    }

    public abstract void post(final String url, final HashMap<String, Object> params, final BaseRequestCallBack requestCallBack);

    /**
     * Java evaluates arguments left to right, so getHostUrl has already stripped "method" from the
     * map before that same map is passed on.
     */
    public void post(HashMap<String, Object> paramsBuild, final BaseRequestCallBack requestCallBack) {
        post(getHostUrl(paramsBuild), paramsBuild, requestCallBack);
    }

    public abstract void postJson(final String url, final HashMap<String, Object> params, final BaseRequestCallBack requestCallBack);

    public void postJson(HashMap<String, Object> paramsBuild, final BaseRequestCallBack requestCallBack) {
        postJson(getHostUrl(paramsBuild), paramsBuild, requestCallBack);
    }

    public abstract void get(final String url, final HashMap<String, Object> params, final BaseRequestCallBack requestCallBack);

    public void get(HashMap<String, Object> paramsBuild, final BaseRequestCallBack requestCallBack) {
        get(getHostUrl(paramsBuild), paramsBuild, requestCallBack);
    }

    public abstract void upLoadFile(final String url, final HashMap<String, Object> params, final HashMap<String, File> param, final OnFileLoadCallBack progressListener, final BaseRequestCallBack requestCallBack);

    /**
     * Both branches end with the same URL getHostUrl would produce, since the first branch repeats
     * its removal and prefixing inline.
     */
    public void upLoadFile(HashMap<String, Object> paramsBuild, final HashMap<String, File> param, final OnFileLoadCallBack progressListener, final BaseRequestCallBack requestCallBack) {
        if (paramsBuild.containsKey("method")) {
            String method = String.valueOf(paramsBuild.get("method"));
            paramsBuild.remove("method");
            upLoadFile(ConfigServer.SERVER_BACKEND + "/open/api/" + method, paramsBuild, param, progressListener, requestCallBack);
        } else {
            upLoadFile(getHostUrl(paramsBuild), paramsBuild, param, progressListener, requestCallBack);
        }
    }

    public abstract void upLoadFileBase64(final String url, final HashMap<String, Object> params, final HashMap<String, File> param, final BaseRequestCallBack requestCallBack);

    public void upLoadFileBase64(HashMap<String, Object> paramsBuild, final HashMap<String, File> param, final BaseRequestCallBack requestCallBack) {
        upLoadFileBase64(getHostUrl(paramsBuild), paramsBuild, param, requestCallBack);
    }

    /**
     * Downloads take only a ready URL, so there is no map-only overload that resolves "method".
     */
    public abstract void downLoadFile(final String url, final OnFileLoadCallBack progressListener, final BaseRequestCallBack requestCallBack);
}
