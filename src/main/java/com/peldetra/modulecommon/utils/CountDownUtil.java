/*
 * Counts down from a number of milliseconds, reporting remaining whole seconds through onTick and
 * then calling onFinish. start chooses one of three engines: a CountDownTimer, a main-looper
 * Handler reposting a Runnable, or a Handler re-sending a message. cancel stops whichever was
 * started. Both Handler engines step the shared millisInFuture field down one second per run, and
 * isCancel suppresses callbacks in every engine.
 */
package com.peldetra.modulecommon.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CountDownUtil {
    private CountDownCallBack callBack;

    private long millisInFuture;
    private boolean isCancel = false;
    private CountDownTimer countDownTimer = null;
    private Handler handler = null;
    private Runnable runnable = null;
    private Handler handlerWay = null;

    public CountDownUtil(CountDownCallBack callBack) {
        this.callBack = callBack;
    }

    private void startCountDownTimer(long millisInFuture) {
        // The extra 300 ms keeps each tick's remaining time above the whole second, so for 5000 ms
        // the reported values come out as 5, 4, 3, 2, 1 instead of being cut down by integer
        // division.
        countDownTimer = new CountDownTimer(millisInFuture + 300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (callBack == null) return;
                LogUtil.v("startCountDownTimer==========>onTick" + millisUntilFinished);
                // The last tick, with about 300 ms left, is dropped so the final second ends with
                // onFinish rather than a reported 0.
                if (millisUntilFinished > 1000 && !isCancel) {
                    callBack.onTick(millisUntilFinished / 1000);
                }
            }

            @Override
            public void onFinish() {
                if (callBack == null) return;
                LogUtil.v("startCountDownTimer==========>onFinish");
                if (!isCancel) {
                    callBack.onFinish();
                }
            }
        };
        countDownTimer.start();
    }

    private void startHandlerAndRunnable() {
        handler = new Handler(Looper.getMainLooper());
        runnable = new Runnable() {
            @Override
            public void run() {
                if (callBack == null) return;
                // For 3000 ms: after one second 2 is reported, after two seconds 1, and on the
                // third run the value is 1000, so onFinish fires and nothing is reposted.
                if (millisInFuture > 1000) {
                    millisInFuture -= 1000;
                    if (!isCancel) {
                        callBack.onTick(millisInFuture / 1000);
                    }
                    handler.postDelayed(runnable, 1000);
                    LogUtil.v("startHandlerAndRunnable==========>onTick" + millisInFuture);
                } else {
                    LogUtil.v("startHandlerAndRunnable==========>onFinish" + millisInFuture);
                    if (!isCancel) {
                        callBack.onFinish();
                    }
                }
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    private void startHandler() {
        // The callback-only Handler constructor binds to the calling thread's looper, so this
        // engine must be started from a thread that has one.
        handlerWay = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (callBack == null) return false;
                    if (millisInFuture > 1000) {
                        millisInFuture -= 1000;
                        if (!isCancel) {
                            callBack.onTick(millisInFuture / 1000);
                        }
                        Message msgWay = new Message();
                        msgWay.what = 1;
                        handlerWay.sendMessageDelayed(msgWay, 1000);
                        LogUtil.v("startHandler==========>onTick" + millisInFuture);
                    } else {
                        LogUtil.v("startHandler==========>onFinish" + millisInFuture);
                        if (!isCancel) {
                            callBack.onFinish();
                        }
                    }
                }
                return false;
            }
        });
        Message msgWay = new Message();
        msgWay.what = 1;
        handlerWay.sendMessageDelayed(msgWay, 1000);
    }

    public void start(long millisInFuture) {
        start(millisInFuture, 1);
    }

    /**
     * @param way 1：CountDownTimer，2：Handler + Runnable，3：Handler 消息
     */
    public void start(long millisInFuture, int way) {
        this.millisInFuture = millisInFuture;
        LogUtil.v("start==========>start" + millisInFuture);
        // The first value is reported at once, before any engine is scheduled; a way other than 1,
        // 2 or 3 produces only this tick.
        callBack.onTick(millisInFuture / 1000);
        if (way == 1) {
            startCountDownTimer(millisInFuture);
        } else if (way == 2) {
            startHandlerAndRunnable();
        } else if (way == 3) {
            startHandler();
        }
    }

    public void cancel() {
        if (handler != null) {
            // A null token removes every pending Runnable and message, which breaks the
            // self-rescheduling chain.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (handlerWay != null) {
            handlerWay.removeCallbacksAndMessages(null);
            handlerWay = null;
        }
    }

    public interface CountDownCallBack {
        void onFinish();

        void onTick(long sec);
    }


}
