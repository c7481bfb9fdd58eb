package com.tormemex.sharepower.application;

import android.app.Activity;
import android.os.Bundle;

import com.peldetra.modulecommon.ModuleCommonApplication;
import com.renvibex.ken_util.crash_exception.CrashApplication;

/**
 * The app's Application: keeps itself and the activity in front for static access and starts the
 * modulecommon library.
 */
public class SharePowerApplication extends CrashApplication {
    private static SharePowerApplication mAplication;
    private Activity nowActivity;

    public static SharePowerApplication getmAplication() {
        return mAplication;
    }

    /**
     * @return the activity created or resumed last that is not yet destroyed
     */
    public Activity getNowActivity() {
        return nowActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAplication = this;
        ModuleCommonApplication.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                nowActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                nowActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (nowActivity == activity) {
                    nowActivity = null;
                }
            }
        });
    }
}
