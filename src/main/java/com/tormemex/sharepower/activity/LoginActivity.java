/*
 * Logs a user in with a phone number and an SMS code. The number field is formatted with spaces
 * while typing, and the spaces are stripped before validation and before every request. Requesting
 * a code starts a countdown thread whose messages MyHandler turns into the button's label,
 * re-enabling it at zero. Logging in requests a token, stores it through UserUtil, remembers the
 * phone number for the next visit and opens MainActivity; onDestroy stops a running countdown.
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
import com.renvibex.ken_util.datatype.MyGson;
import com.renvibex.ken_util.info.PhoneUtil;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.save_and_load.SharedPreferencesUnit;
import com.renvibex.ken_util.thread.BackCountThread;
import com.renvibex.ken_util.view.CustomBottomDialog;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.TokenBean;
import com.tormemex.sharepower.util.AppUtil;
import com.tormemex.sharepower.util.UserUtil;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tips: 登录
 *
 */

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_phone_code)
    EditText etPhoneCode;
    @BindView(R.id.bnt_login)
    Button bntLogin;

    /**
     * Inserts spaces into etPhone as the user types; removeSpace undoes this wherever the number
     * is checked or sent.
     */
    private EditTextUtiil mEditTextUtiil;
    /**
     * Countdown started after a code is sent; null when none is running, and cleared by MyHandler
     * at zero and by onDestroy.
     */
    private BackCountThread backCountThread;
    private Handler handler;

    /**
     * Address opened in a web view by the service-terms link.
     */
    private final String SERVICE_PROTOOL = "https://www.baidu.com";

    private CustomBottomDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTranslucentNavigation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        setTintColorResource(R.color.white);

        mEditTextUtiil = new EditTextUtiil();
        mEditTextUtiil.addSpace(etPhone, 2);
        // Prefills the phone number saved after the last successful login and puts the cursor at
        // its end.
        String phone = SharedPreferencesUnit.getInstance(getApplicationContext()).loadString("phone");
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
            etPhone.setSelection(etPhone.getText().length());
        }

        // The handler must exist before toGetCode can start a countdown, since the thread is given
        // this handler.
        handler = new MyHandler(this);
    }


    @OnClick({R.id.tv_invite_code_register, R.id.bnt_login, R.id.tv_protocol, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Login needs a non-empty number that passes PhoneUtil.checkPhone once spaces are
            // removed, and a non-empty code; each failure shows a message and sends nothing.
            case R.id.bnt_login:
                //登录
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    printn("请输入有效的手机号");
                    return;
                }
                String phone = etPhone.getText().toString();
                if (!PhoneUtil.checkPhone(mEditTextUtiil.removeSpace(phone))) {
                    printn("请输入有效的手机号");
                    return;
                }
                if (TextUtils.isEmpty(etPhoneCode.getText().toString())) {
                    printn("请输入手机验证码");
                    return;
                }
                getPhoneCodeLogin();
                break;
            // Requesting a code applies the same phone checks as login but does not need the code
            // field.
            case R.id.tv_get_code:
                //获取验证码
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    printn("请输入有效的手机号");
                    return;
                }
                String phone1 = etPhone.getText().toString();
                if (!PhoneUtil.checkPhone(mEditTextUtiil.removeSpace(phone1))) {
                    printn("请输入有效的手机号");
                    return;
                }
                toGetCode();
                break;
            case R.id.tv_invite_code_register:
                //邀请码注册
                toActivity(RegisterActivity.class);
                break;
            case R.id.tv_protocol:
                //服务协议
                AppUtil.toWebView(LoginActivity.this, SERVICE_PROTOOL, "注册会员服务条款");
                break;
        }
    }

    /**
     * Asks the server to send an SMS code to the stripped number. The callback always hides the
     * progress dialog, then acts on the returned code: 8006 shows the bottom dialog, 0000 disables
     * the button and starts a 60-step countdown, 8025 shows the wait message, and anything else,
     * including empty, shows nothing more.
     */
    private void toGetCode() {
        showProgressDialog();
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("phone", mEditTextUtiil.removeSpace(etPhone.getText().toString())));
        list.add(new RequestParm("codeType", "0"));

        WebRequestUtil.getInstance(LoginActivity.this).getPhoneCode(list, new ResultCallback<String>() {
            @Override
            public void getResult(String code) {
                hideProgressDialog();
                if (!TextUtils.isEmpty(code) && "8006".equals(code)) {
                    showAlertDialog();
                } else if (!TextUtils.isEmpty(code) && "0000".equals(code)) {
                    // The button stays disabled until MyHandler receives a count of zero or less.
                    tvGetCode.setEnabled(false);
                    printn("验证码已发送");
                    backCountThread = new BackCountThread(handler, 60);
                    backCountThread.start();
                } else if (!TextUtils.isEmpty(code) && "8025".equals(code)) {
                    printn("60秒后才能再次发送验证码");
                }

            }
        });
    }

    /**
     * Both buttons are disabled while the token request runs so it cannot be sent twice, and are
     * re-enabled when the callback runs, whatever the outcome.
     */
    private void getPhoneCodeLogin() {
        tvGetCode.setEnabled(false);
        bntLogin.setEnabled(false);
        showProgressDialog();
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("username", mEditTextUtiil.removeSpace(etPhone.getText().toString())));
        list.add(new RequestParm("SCOPE", "ui"));
        list.add(new RequestParm("grant_type", "password"));
        list.add(new RequestParm("user_type", "api"));
        list.add(new RequestParm("code", etPhoneCode.getText().toString()));
        list.add(new RequestParm("codeType", "0"));
        // The SMS code is sent both as code and as password, alongside the password grant type.
        list.add(new RequestParm("password", etPhoneCode.getText().toString()));

        WebRequestUtil.getInstance(LoginActivity.this).getToken(list, new ResultCallback<String>() {
            @Override
            public void getResult(String json) {
                hideProgressDialog();
                tvGetCode.setEnabled(true);
                bntLogin.setEnabled(true);
                // A non-empty response is parsed as a TokenBean; if that yields null, nothing
                // further happens and no message is shown. An empty response is reported as a
                // wrong number or code.
                if (!TextUtils.isEmpty(json)) {
                    TokenBean mUserBean = MyGson.gson.fromJson(json, TokenBean.class);
                    if (mUserBean != null) {
                        UserUtil.getInstance(getApplicationContext()).login(mUserBean);
                        SharedPreferencesUnit.getInstance(getActivityContext()).saveString("phone", mEditTextUtiil.removeSpace(etPhone.getText().toString()));
                        printn("登录成功");
                        AppUtil.createPrice(getApplicationContext(),"price");
                        AppUtil.createPrice(getApplicationContext(),"rate");
                        toActivity(MainActivity.class);
                    }
                } else {
                    printn("手机号或验证码不正确");
                }

            }
        });
    }

    /**
     * The dialog is built once and reused; its tv_know view only dismisses it.
     */
    private void showAlertDialog() {
        if (mDialog == null) {
            mDialog = new CustomBottomDialog(LoginActivity.this, R.layout.layout_custom_unregister_companier, R.style.CustomButtonDialog2);
            final TextView tvKnow = (TextView) mDialog.findViewById(R.id.tv_know);
            tvKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
        }
        mDialog.show();
    }


    //获取验证码线程控制
    private static class MyHandler extends Handler {
        //弱引用 在垃圾回收的时候进行回收
        private WeakReference<LoginActivity> mOuter;

        public MyHandler(LoginActivity activity) {
            mOuter = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity is gone, the message is dropped.
            LoginActivity outer = mOuter.get();
            if (outer != null) {
                // A positive what is the remaining count, shown for example as "42 s"; zero or
                // less restores the button label, re-enables the button and clears
                // backCountThread.
                if (msg.what > 0) {
                    outer.tvGetCode.setText(msg.what + " s");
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
        // Stops the countdown when the screen is destroyed; with no countdown running the field is
        // null and nothing is done.
        if (backCountThread != null) {
            backCountThread.endThread();
            backCountThread = null;
        }
    }

}
