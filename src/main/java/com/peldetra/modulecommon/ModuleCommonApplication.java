/*
 * Sets up the app-wide base application: init stores the running instance, records the application
 * context through initSDK, then runs initData with an empty user id. initData installs the default
 * crash handler and creates the app's files.
 */
package com.peldetra.modulecommon;

import android.app.Application;

import com.peldetra.modulecommon.baseclass.BaseApplication;
import com.peldetra.modulecommon.utils.AppCrashUtil;
import com.peldetra.modulecommon.utils.FileUtil;

/**
 * 基本信息的Application
 */

public class ModuleCommonApplication extends BaseApplication{

    private static ModuleCommonApplication instance;

    /**
     * Returns the instance stored by init; if init has not run yet, it builds a plain object whose
     * app context was never set.
     */
    public static ModuleCommonApplication getInstance() {
        if (instance == null) {
            instance = new ModuleCommonApplication();
        }
        return instance;
    }



    @Override
    public void init(Application application) {
        instance = this;

        initSDK(application);
        initData("");
    }

    @Override
    public void initSDK(Application application) {
        this.setAppContext(application.getApplicationContext());

    }

    @Override
    public void initData(String userId) {

        //异常处理相关监控
        Thread.setDefaultUncaughtExceptionHandler(AppCrashUtil.getAppExceptionHandler(userId));

        FileUtil.createAllFile();
    }

}
