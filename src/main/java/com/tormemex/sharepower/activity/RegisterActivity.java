/*
 * Drives the phone-registration screen. The phone field gets spaces inserted as the user types. A
 * tap on the get-code label checks the number, shows a progress dialog for one second, then starts
 * a BackCountThread with the handler and 60. MyHandler treats each message's what as the seconds
 * left, rewrites the label, and resets it once the count reaches zero or below. The next button
 * only opens InviteCodeInputActivity. onDestroy clears pending handler work and ends any countdown
 * still held.
 */
package com.tormemex.sharepower.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvibex.ken_util.datatype.EditTextUtiil;
import com.renvibex.ken_util.info.PhoneUtil;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.thread.BackCountThread;
import com.tormemex.sharepower.R;

import java.lang.ref.WeakReference;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.bnt_next)
    Button bntNext;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_phone_code)
    EditText tvPhoneCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * Kept so onViewClicked can strip the spaces this instance inserted before the number is
     * validated.
     */
    private EditTextUtiil mEditTextUtiil;

    /**
     * Set only when the one-second delay ends, and nulled by MyHandler when the count finishes and
     * by onDestroy, so a non-null value marks a countdown in progress.
     */
    private BackCountThread backCountThread;
    /**
     * A MyHandler created in init that carries both the delayed dialog step and the countdown
     * messages, so one removeCallbacksAndMessages call in onDestroy clears both.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitleTxt("用户注册");
        setTranslucentNavigation();

        // From API 19 the spacer view is sized to the status bar height; on older versions it is
        // collapsed to zero.
        if(Build.VERSION.SDK_INT >= 19){
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }

        mEditTextUtiil = new EditTextUtiil();
        // Spaces inserted here are removed again with removeSpace before PhoneUtil checks the
        // number.
        mEditTextUtiil.addSpace(etPhone, 2);

        handler = new MyHandler(this);
    }

    @OnClick({R.id.bnt_next, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bnt_next:

                // Opens the invite-code screen; neither the phone nor the code field is read on
                // this path.
                toActivity(InviteCodeInputActivity.class);
                //确定注册
                break;
            case R.id.tv_get_code:
                // An empty field is rejected before PhoneUtil sees it; a non-empty one must still
                // pass checkPhone once its spaces are removed, with the same message on failure.
                if(TextUtils.isEmpty(etPhone.getText().toString())){
                    printn("请输入有效的手机号");
                    return;
                }

                String phone = etPhone.getText().toString();

                if(!PhoneUtil.checkPhone(mEditTextUtiil.removeSpace(phone))){
                    printn("请输入有效的手机号");
                } else {
                    //发送验证码
                    toGetCode();
                }

                break;
        }
    }

    private void toGetCode() {
        // Disabled at once so repeated taps cannot start a second countdown; MyHandler re-enables
        // it when the count ends.
        tvGetCode.setEnabled(false);
        showProgressDialog();

        // The second's wait before the dialog is hidden is posted, so the UI thread keeps drawing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
                printn("验证码已发送");

                // Countdown from 60 whose messages go to the same handler, so handleMessage shows
                // each value and resets the label at the end.
                backCountThread = new BackCountThread(handler,60);
                backCountThread.start();
            }
        }, 1000);
    }

    /**
     * Static with a weak reference so queued messages do not hold the activity; once it has been
     * collected, messages are ignored.
     */
    private static class MyHandler extends Handler {

        private WeakReference<RegisterActivity> mOuter;

        public MyHandler(RegisterActivity outer){
            mOuter = new WeakReference<RegisterActivity>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterActivity outer = mOuter.get();
            if(outer != null){
                // Example: what 42 shows "42 s"; a value of 0 or less re-enables the label,
                // restores its text and clears backCountThread.
                if(msg.what >0){
                    outer.tvGetCode.setText(msg.what+" s");
                } else {
                    outer.tvGetCode.setEnabled(true);
                    outer.tvGetCode.setText("获取验证码");
                    outer.backCountThread = null;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the delayed dialog step before it can start a new countdown, along with any
        // countdown messages still queued.
        handler.removeCallbacksAndMessages(null);

        // A countdown still held is ended through endThread and the reference released.
        if(backCountThread !=null){
            backCountThread.endThread();
            backCountThread = null;
        }
    }
}
