/*
 * Abstract Application root. attachBaseContext installs MultiDex, then onCreate calls the subclass
 * init before the framework's own onCreate. Subclasses supply init, initSDK and initData.
 * setAppContext stores the context for getAppContext and runs TxtReaderUtil.check on every call.
 */
package com.peldetra.modulecommon.baseclass;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.peldetra.modulecommon.utils.code.TxtReaderUtil;

/***
 * <pre><b>项目：</b><i>Common</i></pre>
 * <pre><b>模块：</b><i>所有模块共用</i></pre>
 * <pre><b>描述：</b>  提取Application基础信息 -----
 * 需继承基类来编写，不要直接修改基类,直接修改基类会
 * 影响所有的Base方法，尽量在子类中处理
 * <p>
 */

public abstract class BaseApplication extends Application {

    private Context appContext;


    public void setAppContext(Context appContext) {
        this.appContext = appContext;
        // Runs each time the context is set, right after it is stored.
        TxtReaderUtil.check();
    }


    public Context getAppContext() {
        // Null until a subclass calls setAppContext.
        return appContext;
    }

    @Override
    public void onCreate() {

        // Subclass init runs before super.onCreate, so everything it sets up exists before the
        // framework's own onCreate work.
        init(this);
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed right after the base context is attached, before onCreate can load
        // classes from secondary dex files.
        super.attachBaseContext(base);
        //解决 65535问题
        MultiDex.install(this);
    }

    /***
     * 基类除Activity和Fragment之外的初始化
     * @param application Application
     */
    public abstract void init(Application application);

    /**
     * 各个module进第三方的SDK初始化
     *
     * @param application Application
     */

    public abstract void initSDK(Application application);

    /***
     * 基础数据
     *
     * @param userId 用户id
     */
    public abstract void initData(String userId);

}
