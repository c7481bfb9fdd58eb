/*
 * Runs a countdown on a Handler's looper thread by reposting one Runnable every interval
 * milliseconds and reporting each new count to a callback. start resets count from mCount and
 * posts the first tick; each tick decrements unless infinite and reposts while count stays above
 * zero. end only sets a flag, so a pending tick still fires but returns at once, and a finishing
 * activity also ends the countdown.
 */
package com.tormemex.sharepower.thread;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.renvibex.ken_util.activity.IKenBaseActivity;

public class CountDownUtil {
    private int mCount = 1;
    private int count = 1;
    private int interval = 1000;
    private boolean infinite, end = true;
    private IKenBaseActivity baseActivity;
    private CountDownCallback callback;

    /**
     * Created without a Looper argument, so it binds to the thread constructing this object, which
     * must have a Looper; every tick runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * Guards against posting backRun twice; calling start while a tick is pending resets the count
     * but reuses that pending tick.
     */
    private boolean postDelayeding = false;
    private Runnable backRun = new Runnable() {
        @Override
        public void run() {
            postDelayeding = false;
            if (end) return;
            if (baseActivity != null && baseActivity.isFinishing()) {
                end();
                return;
            }
            if (!infinite) count--;
            // With count 3, the callback receives 2, 1 and 0, after which end becomes true.
            callback.callback(count);
            if (count > 0) {
                startRun();
            } else {
                end = true;
            }
        }
    };

    /**
     * 可停止的倒计时
     *
     * @param infinite 是否无限循环
     * @param count    倒计时数
     * @param interval 间隔
     * @param activity
     * @param callback
     */
    public CountDownUtil(boolean infinite, int count, int interval, IKenBaseActivity activity,
                         @NonNull CountDownCallback callback) {
        this.infinite = infinite;
        mCount = count;
        this.interval = interval;
        this.baseActivity = activity;
        this.callback = callback;
    }

    public CountDownUtil(boolean infinite, int interval, IKenBaseActivity activity,
                         @NonNull CountDownCallback callback) {
        this(infinite, 1, interval, activity, callback);
    }

    public CountDownUtil(int count, int interval, IKenBaseActivity activity,
                         @NonNull CountDownCallback callback) {
        this(false, count, interval, activity, callback);
    }

    public void end() {
        end = true;
    }

    public boolean isEnd() {
        return end;
    }

    public void start() {
        end = false;
        count = mCount;
        startRun();
    }

    private void startRun() {
        if (postDelayeding) return;
        postDelayeding = true;
        mHandler.postDelayed(backRun, interval);
    }

    public interface CountDownCallback {
        void callback(int count);
    }
}
