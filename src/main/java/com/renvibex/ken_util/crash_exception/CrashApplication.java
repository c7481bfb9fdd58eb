/*
 * Application that installs a process-wide uncaught-exception handler. The handler logs the thread
 * name and stack trace, then passes the error on to whatever handler was installed before. It also
 * keeps a list of activities, which callers add and remove themselves.
 */
package com.renvibex.ken_util.crash_exception;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.renvibex.ken_util.info.Li;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的Activity，并记录未捕获的异常后交给系统默认处理
 */
public class CrashApplication extends Application {
    /**
     * A plain, unsynchronized list: duplicates are kept, remove drops only the first match, and
     * getActivities returns this live list itself.
     */
    private List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Captured before it is replaced, so the earlier handler still runs after logging; when
        // none existed, the crash is only logged.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Li.e("crash in " + thread.getName() + ": " + Log.getStackTraceString(ex));
                if (defaultHandler != null) defaultHandler.uncaughtException(thread, ex);
            }
        });
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public List<Activity> getActivities() {
        return activities;
    }
}
