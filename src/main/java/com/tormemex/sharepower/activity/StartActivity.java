/*
 * Splash screen that waits two seconds, then opens MainActivity when a stored token has a
 * non-empty access token, otherwise LoginActivity, and finishes itself either way.
 */
package com.tormemex.sharepower.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.TokenBean;

public class StartActivity extends BaseActivity {
    private Handler mHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        init();
    }
    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
    /**
     * 初始化数据
     */
    private void init(){
        mHandler = new Handler();
        toStartPage();
    }
    /**
     * 开启启动页定时操作
     */
    private void toStartPage(){
        // The runnable is removed in onDestroy, so it does not fire if the user leaves during the
        // 2 s delay.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TokenBean tokenBean = getTokenBean();
                // A missing TokenBean and a null or empty access token both count as logged out.
                if (tokenBean != null && !TextUtils.isEmpty(tokenBean.getAccess_token())) {
                    toActivity(MainActivity.class);
                } else {
                    toActivity(LoginActivity.class);
                }
                // Finishing removes the splash from the back stack, so back from the next screen
                // does not return here.
                finish();
            }
        },2000);
    }
}
