/*
 * Reports whether the active network is connected, reading it through the application context from
 * ModuleCommonApplication.
 */
package com.peldetra.modulecommon.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peldetra.modulecommon.ModuleCommonApplication;

/**
 * 网络状态工具类
 */
public class NetWorkUtil {

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable() {
        Context context = ModuleCommonApplication.getInstance().getAppContext().getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the absence of an active network both give false.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
