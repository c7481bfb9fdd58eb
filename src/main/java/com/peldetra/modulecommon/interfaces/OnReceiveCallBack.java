package com.peldetra.modulecommon.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 广播接收回调，由 BroadCastUtil 注册
 */
public interface OnReceiveCallBack {

    /**
     * 广播接收器参数
     */
    IntentFilter initFilter();

    /**
     * 广播接收
     */
    void onReceiveBroadCast(Context context, Intent intent);
}
