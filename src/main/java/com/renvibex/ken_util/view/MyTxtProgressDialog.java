/*
 * A centered dialog shows a message line and a tip line, and while it is visible the tip line
 * cycles through a set of strings on a timer. The constructors call init, which binds the two text
 * views and creates the Handler that drives the timer. show starts the cycle, and hide and dismiss
 * stop it. The runnable reschedules itself every delayTime milliseconds until the isRecycle flag
 * is cleared. setTips must be called before show, or no cycle starts.
 */
package com.renvibex.ken_util.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.renvibex.ken_util.R;

public class MyTxtProgressDialog extends Dialog{
    private TextView tipsTV;
    private TextView messageTV;
    private String[] tipsTxt;
    private int tipsPosition = 0;
    private long delayTime = 500;
    private Handler handler;
    private boolean isRecycle;



    // Cycles through the tips while the dialog is shown
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Once stopRecycleTips clears the flag, a run returns here without rescheduling
            // itself, which ends the loop.
            if (!isRecycle) {
                return;
            }
            tipsPosition++;
            // The index wraps to the start. With three tips the text shows index 1, then 2, then 3
            // wraps to 0.
            if (tipsPosition >= tipsTxt.length) {
                tipsPosition = 0;
            }
            tipsTV.setText(tipsTxt[tipsPosition]);
            handler.postDelayed(this,delayTime);
        }
    };

    public MyTxtProgressDialog(Context context) {
        super(context, R.style.CustomTxtProgressDialog);
        init();
    }


    public MyTxtProgressDialog(Context context, int theme) {
        super(context, R.style.CustomTxtProgressDialog);
        init();
    }

    public void init() {
        setContentView(R.layout.view_my_txt_progress_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;

        tipsTV = (TextView) findViewById(R.id.tv_my_progress_dialog_tips);
        messageTV = (TextView) findViewById(R.id.tv_my_progress_dialog_message);
        // A Handler built without a Looper binds to the calling thread's looper, so tip updates
        // run on that thread.
        handler = new Handler();
    }


    @Override
    public void show() {
        super.show();
        startRecycleTips();
    }

    @Override
    public void hide() {
        super.hide();
        stopRecycleTips();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stopRecycleTips();
    }

    public void setMessage(String message) {
        messageTV.setText(message);
    }

    public void setTips(String... tipsTxt) {
        this.tipsTxt = tipsTxt;
        // The varargs array is stored as given. An empty call leaves the current tip text
        // unchanged.
        if (this.tipsTxt.length > 0) {
            tipsTV.setText(this.tipsTxt[0]);
        }
    }

    /**
     * A running cycle picks up the new delay at its next repost.
     */
    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    private void startRecycleTips() {
        // Without this guard, repeated show calls would post the runnable more than once.
        if (isRecycle) {
            return;
        }
        // One tip needs no rotation, so cycling starts only with two or more tips. The first
        // change comes one delayTime after show.
        if (tipsTxt != null && tipsTxt.length > 1) {
            isRecycle = true;
            handler.postDelayed(runnable,delayTime);
        }
    }

    private void stopRecycleTips() {
        isRecycle = false;
        handler.removeCallbacks(runnable);
    }

}
