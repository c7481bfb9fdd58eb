/*
 * Confirms the user's phone with an SMS code before it unbinds a payout account. init reads the
 * phone from AppStore.userBean and the account type from the intent. The send button asks for a
 * code with codeType 2 and starts a countdown of 60, whose messages MyHandler turns into the
 * button text. The next button checks the typed code, and only on success sends the unbind
 * request, which sets RESULT_OK and finishes. The request callback, the handler and onDestroy all
 * share backCountThread.
 */
package com.tormemex.sharepower.wallet.activity;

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

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.PhoneUtil;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.thread.BackCountThread;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.BaseActivity;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 解绑验证.
 */
public class UnbindAccountActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.bnt_next)
    Button bntNext;

    private String phone;
    private String mAccountType;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_account);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitleTxt("解绑验证");
        setTranslucentNavigation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//判断系统版本是否4.4以上，是则留出状态栏距离
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();//获取状态栏高度的方法
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }

        // Without a logged-in user, phone stays null, so a tap on send only writes a log line and
        // shows the user nothing.
        if (AppStore.userBean != null) {
            phone = AppStore.userBean.getPhone();
            tvPhone.setText("手机：" + AppStore.userBean.getPhone());
        }

        // The handler has to exist before any countdown starts, because each countdown is built
        // with it.
        handler = new MyHandler(this);
        //获取参数
        getIntentData();
    }

    //获取参数
    private void getIntentData() {
        if (getIntent() != null) {
            // getStringExtra gives null when the extra is absent. The value goes unchanged into
            // the accountType parameter of the unbind request.
            mAccountType = getIntent().getStringExtra("accountType");
        }
    }


    @OnClick({R.id.tv_send_code, R.id.bnt_next})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_send_code) {
            // An invalid phone is only logged. No request is sent and the send button stays
            // enabled.
            if (TextUtils.isEmpty(phone) || !PhoneUtil.checkPhone(phone)) {
                Li.i("无效的手机号");
            } else {
                toGetCode();
            }
        } else if (i == R.id.bnt_next) {
            // Only emptiness is checked here; the server judges the code's length and format.
            if (TextUtils.isEmpty(etCode.getText().toString())) {
                printn("请输入验证码");
            } else {
                checkCode();
            }
        }
    }

    /**
     * 发送验证码
     */
    private void toGetCode() {
        // Disabled before the request so repeated taps cannot send several codes; a failed request
        // re-enables it at once, otherwise the countdown handler re-enables it at zero.
        tvSendCode.setEnabled(false);
        showProgressDialog();
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("phone", phone));
        list.add(new RequestParm("codeType", "2"));
        WebRequestUtil.getInstance(getActivityContext()).getPhoneCode(list, new ResultCallback<String>() {
            @Override
            public void getResult(String resultCode) {
                hideProgressDialog();
                // Result 8006 is handled with no message, and the send button is re-enabled for
                // any code other than 0000.
                if (!"0000".equals(resultCode)) {
                    tvSendCode.setEnabled(true);
                }
                if (!TextUtils.isEmpty(resultCode) && "8006".equals(resultCode)) {

                } else if (!TextUtils.isEmpty(resultCode) && "0000".equals(resultCode)) {
                    printn("验证码已发送");
                    // The countdown gets this activity's handler and a count of 60. MyHandler
                    // clears backCountThread again when the count reaches zero.
                    backCountThread = new BackCountThread(handler, 60);
                    backCountThread.start();
                } else if (!TextUtils.isEmpty(resultCode) && "8025".equals(resultCode)) {
                    printn("60秒后才能再次发送验证码");
                }
            }
        });
    }

    /**
     * 验证验证码
     */
    private void checkCode() {
        showProgressDialog();
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("phone", phone));//手机号
        list.add(new RequestParm("code", etCode.getText().toString()));//验证码
        list.add(new RequestParm("codeType", "2"));
        WebRequestUtil.getInstance(getActivityContext()).checkPhoneCode(list, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean aBoolean) {
                hideProgressDialog();
                // The unbind request goes out only after the server accepts the code, so the two
                // calls always run in that order.
                if (aBoolean) {
                    unbindMyAccount();//解绑
                } else {
                    printn("验证码错误");
                }
            }
        });
    }

    //账号解绑
    private void unbindMyAccount() {
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("accountType", mAccountType));//需要解除绑定类型，0:微信,1:支付宝
        WebRequestUtil.getInstance(getApplicationContext()).unbindMyAccount(list, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean aBoolean) {
                if (aBoolean) {
                    // RESULT_OK tells the launching screen that the account was unbound. On
                    // failure the activity stays open so the user can try again.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    printn("解绑失败");
                }
            }
        });
    }


    private BackCountThread backCountThread;


    /**
     * The class is static and holds the activity weakly, so queued countdown messages don't keep a
     * destroyed activity alive. If the activity is gone, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<UnbindAccountActivity> mOuter;

        public MyHandler(UnbindAccountActivity activity) {
            mOuter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UnbindAccountActivity activity = mOuter.get();
            if (activity != null) {
                // msg.what is read as seconds left, so 60 shows "60 s". Zero or below restores the
                // label, re-enables sending and forgets the thread, so onDestroy skips it.
                if (msg.what > 0) {
                    activity.tvSendCode.setText(msg.what + " s");
                } else {
                    activity.tvSendCode.setEnabled(true);
                    activity.tvSendCode.setText("获取验证码");
                    activity.backCountThread = null;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a countdown that is still referenced goes to endThread. One that reached zero was
        // already cleared by the handler.
        if (backCountThread != null) {
            backCountThread.endThread();
            backCountThread = null;
        }
    }
}
