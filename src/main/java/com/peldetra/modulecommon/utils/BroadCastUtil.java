/*
 * Wraps a dynamically registered BroadcastReceiver: the constructor registers it with the filter
 * the callback supplies, intents with a non-empty action go to that callback while it is still
 * reachable, and onDestroy unregisters it. The callback is held only weakly, so forwarding stops
 * once it is collected.
 */
package com.peldetra.modulecommon.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.peldetra.modulecommon.ModuleCommonApplication;
import com.peldetra.modulecommon.interfaces.OnReceiveCallBack;

import java.lang.ref.WeakReference;

public class BroadCastUtil {
    private BroadcastReceiver receiver;
    private Context context;
    private WeakReference<OnReceiveCallBack> reference;

    public BroadCastUtil(Context context, OnReceiveCallBack callBack) {
        // With a null argument nothing is registered and every field stays null, so onDestroy then
        // does nothing.
        if (context == null || callBack == null) {
            return;
        }
        this.context = context;
        this.reference = new WeakReference<>(callBack);
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null
                        && !TextUtils.isEmpty(intent.getAction())
                        && getOnCallBack() != null) {
                    getOnCallBack().onReceiveBroadCast(context, intent);
                }
            }
        };
        context.registerReceiver(receiver, callBack.initFilter());
    }

    private OnReceiveCallBack getOnCallBack() {
        return reference == null ? null : reference.get();
    }

    /**
     * 广播销毁
     */
    public void onDestroy() {
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
        }
        reference = null;
    }

    /**
     * 发送广播
     *
     * @param action 发送广播的动作标志
     */
    public void sendBroadcast(String action) {
        // Sends through the application context, not the one given to the constructor, so it works
        // even when no receiver was registered.
        Context context = ModuleCommonApplication.getInstance().getAppContext();
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }


}
