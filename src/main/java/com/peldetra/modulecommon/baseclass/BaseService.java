/*
 * Gives services a shared base that logs each lifecycle callback through LogUtil.w and then defers
 * to the Service implementation, so subclasses keep the tracing by calling super. On destruction
 * it also cancels network requests registered under the concrete class name, and it offers no
 * binder unless a subclass supplies one.
 */
package com.peldetra.modulecommon.baseclass;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.peldetra.modulecommon.utils.LogUtil;
import com.peldetra.modulecommon.utils.RequestManagerUtil;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Abstract even though it declares no abstract methods, so it can only be used through a subclass.
 */
public abstract class BaseService extends Service {

    /**
     * 相当于Activity的 {@link #onCreate()}.
     */
    @Override
    public void onCreate() {
        LogUtil.w("服务：onCreate");
        super.onCreate();
    }

    /**
     * 相当于Activity的 {@link #onStart(Intent, int)}.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.w("服务：onStartCommand..." + intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 当Intent被传递给 {@link android.content.Context#startService(Intent) Context.startService()} 时调用 (已废弃的回调).<br>
     */
    @Override
    public void onStart(Intent intent, int startId) {
        LogUtil.w("服务：onStart");
        super.onStart(intent, startId);
    }

    /**
     * 当服务不再被使用时回调, 在服务被清理之前, 此方法会被收到.
     * 它可以是 {@link android.content.Context#stopService Context.stopService()} ,
     * 或者在服务没有任何绑定关系时调用.
     * 同时取消以当前类名为标记的网络请求.
     */
    @Override
    public void onDestroy() {
        LogUtil.w("服务：onDestroy");
        // getClass() yields the runtime subclass, so for a subclass com.example.SyncService only
        // requests tagged "com.example.SyncService" are cancelled, not ones tagged with
        // BaseService's own name.
        RequestManagerUtil.getRequestManager().cancelAll(getClass().getName());
        super.onDestroy();
    }

    /**
     * 当一个组件通过手动绑定到此服务意图时被调用.
     * 返回启用绑定服务到该客户端. 如果服务不能被绑定,返回null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.w("服务：onBind");
        // Returning null means no IBinder is handed to clients that call bindService, unless a
        // subclass overrides this.
        return null;
    }

    /**
     * 当新客户端被带入时, 它可以起作用, 但之前值不允许开始. 此方法会被实现.
     * 得到新的绑定的意图.
     */
    @Override
    public void onRebind(Intent intent) {
        LogUtil.w("服务：onRebind");
        super.onRebind(intent);
    }

    /**
     * 当所有客户端从服务中断开绑定时会调用. 调用基类的实现将导致 {@link #onRebind(Intent)} 之后调用,
     * 当此方法的实现返回true时, 下一个新客户端已经被连接.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.w("服务：onUnbind");
        // The base Service returns false, so onRebind is not requested for later clients unless a
        // subclass returns true.
        return super.onUnbind(intent);
    }

    /**
     * 当设备配置改变, 且当前服务正在运行.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.w("服务：onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 当Androis内核的Low Memory Killer决定停止运行一个缓存进程的时候会被调用
     * 可以在该回调中调用 {@link #stopSelf()}
     */
    @Override
    public void onLowMemory() {
        LogUtil.w("服务：onLowMemory");
        super.onLowMemory();
    }

    /**
     * 当UI隐藏的时候,当前进程的服务被调用
     * 可以在该回调中调用 {@link #stopSelf()}
     */
    @Override
    public void onTrimMemory(int level) {
        // Unlike the other callbacks, super runs before the log line here; the system's trim level
        // is logged as its raw integer.
        super.onTrimMemory(level);
        LogUtil.w("服务：onTrimMemory " + level);
    }

    /**
     * 当用户从最新(最近)的任务列表中删除了这个应用程序
     * 的任务的根. onDestroy()可以在调用,或可以进程
     * 被亮相,不再运行。如果你有额外的清洁
     * 你需要做,你可以在这种方法,而不是在做onDestroy().
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        LogUtil.w("服务：onTaskRemoved");
        super.onTaskRemoved(rootIntent);
    }

    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        LogUtil.w("服务：dump");
        super.dump(fd, writer, args);
    }

}
