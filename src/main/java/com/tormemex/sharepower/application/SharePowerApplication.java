/*
 * Gives the rest of the app static access to the Application object and to the activity most
 * recently created or resumed. onCreate stores the instance in a static field and starts the
 * modulecommon library. It then registers a receiver that turns each token-expired broadcast into
 * an EventBus message tagged TOKEN_INVALID_RELOGIN. Last, it registers lifecycle callbacks that
 * keep nowActivity pointing at the current activity.
 */
package com.tormemex.sharepower.application;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.peldetra.modulecommon.ModuleCommonApplication;
import com.renvibex.ken_util.bean.EventMessage;
import com.renvibex.ken_util.crash_exception.CrashApplication;
import com.tormemex.sharepower.config.Constant;
import com.tormemex.sharepower.util.amos.configs.BroadcastFilters;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's Application: keeps itself and the activity in front for static access, starts the
 * modulecommon library and hands the amos token-expired broadcast on as the relogin event.
 */
public class SharePowerApplication extends CrashApplication {
    /**
     * Null until onCreate runs; after that it holds the single Application instance for the life
     * of the process.
     */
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
        // Assigned before the library init and the receiver registration, so anything they trigger
        // that calls getmAplication already gets this object.
        mAplication = this;
        ModuleCommonApplication.getInstance().init(this);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A new message is built for every broadcast and the intent's extras are ignored;
                // EventBus subscribers pick it out by its tag alone.
                EventMessage eventMessage = new EventMessage();
                eventMessage.setTag(Constant.TOKEN_INVALID_RELOGIN);
                EventBus.getDefault().post(eventMessage);
            }
        }, new IntentFilter(BroadcastFilters.ACTION_TOKEN_EXPIRED));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Set on creation as well as on resume, so an activity counts as current even
                // before it reaches onResume.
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
                // Cleared only when the destroyed activity is the current one. Example: A is
                // resumed, then B is resumed, then A is destroyed; nowActivity stays B.
                if (nowActivity == activity) {
                    nowActivity = null;
                }
            }
        });
    }
}
