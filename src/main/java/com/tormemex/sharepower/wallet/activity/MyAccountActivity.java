/*
 * Shows which payout accounts, WeChat and Alipay, the user has bound, and lets them add or unbind
 * one. On start it requests the account status and an Alipay auth key from the server, and the
 * status string from getMyAccountInfo decides which rows are shown and which options the add
 * dialog offers. Adding WeChat goes through UMengUtil authorization. Adding Alipay goes through
 * AliAuthUtils, whose outcome arrives as a message on myHandler and then passes to getAliUser;
 * both paths end in bindAccount, which refreshes the status on success. Unbinding hands off to
 * UnbindAccountActivity and refreshes when it returns RESULT_OK.
 */
package com.tormemex.sharepower.wallet.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.view.CustomBottomDialog;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.BaseActivity;
import com.tormemex.sharepower.bean.AliAuthBean;
import com.tormemex.sharepower.bean.AliAuthKeyBean;
import com.tormemex.sharepower.bean.AliAuthUserBean;
import com.tormemex.sharepower.bean.AuthResult;
import com.tormemex.sharepower.bean.WxCodeBean;
import com.tormemex.sharepower.util.AliAuthUtils;
import com.tormemex.sharepower.util.Base64;
import com.tormemex.sharepower.util.UMengUtil;
import com.tormemex.sharepower.wallet.bean.MyAccountBean;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Views are injected by MyAccountActivity_ViewBinding when ButterKnife.bind runs in onCreate, so
 * they are null before that call.
 */
public class MyAccountActivity extends BaseActivity {
    @BindView(R.id.view_top_space)
    View viewTopSpace;
    @BindView(R.id.cl_wx)
    ConstraintLayout clWx;
    @BindView(R.id.cl_zfb)
    ConstraintLayout clZfb;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.cl_add_account)
    ConstraintLayout clAddAccount;
    @BindView(R.id.tv_wx_account_name)
    TextView tvWxAccountName;
    @BindView(R.id.tv_zfb_account_name)
    TextView tvZfbAccountName;
    @BindView(R.id.iv_title_back_back)
    ImageView ivTitleBackBack;
    // 未绑定任何账户
    private static final String ACCOUNT_NOT_BIND_ALL = "0";
    // 仅绑定了微信账户
    private static final String ACCOUNT_ONLY_WX = "1";
    // 仅绑定了支付宝账户
    private static final String ACCOUNT_ONLY_ZFB = "2";
    // 两者都绑定
    private static final String ACCOUNT_BIND_ALL = "3";
    /**
     * Bottom sheet for choosing WeChat or Alipay to add. It is built once on first use and reused,
     * and its rows' visibility is set again on every show.
     */
    private CustomBottomDialog checkDialog;
    /**
     * Rows of checkDialog, looked up once when the dialog is built and then hidden or shown
     * according to the bound status.
     */
    private RelativeLayout mWx;
    private RelativeLayout mZfb;
    /**
     * Last account status received. It is stored only when its status string is non-empty, so
     * showSelectDialog can switch on that string without a null check.
     */
    private MyAccountBean mBean;
    private CustomBottomDialog unbindDialog;
    /**
     * Account type handed to UnbindAccountActivity: "0" for WeChat and "1" for Alipay, set when a
     * bound row is tapped.
     */
    private String mUnbindAccountType;
    private CustomBottomDialog mDialog;
    /**
     * Request code for UnbindAccountActivity; onActivityResult matches it to refresh the rows and
     * show the success dialog.
     */
    private static final int UNBIND_ACCOUNT = 1;
    private UMengUtil mUmengUtil;
    /**
     * WeChat openId and nickname collected before binding. bindAccount reads it for type "0", so
     * it must be set before that call.
     */
    private WxCodeBean mWxCodeBean;
    /**
     * Receives AliAuthUtils results. It is created in init before AliAuthUtils, which is
     * constructed with it.
     */
    private Handler myHandler;
    private AliAuthUtils mAliAuthUtils;
    /**
     * Alipay user returned by getAliUser; bindAccount reads it for type "1".
     */
    private AliAuthUserBean mAliAuthUserBean;
    /**
     * Server-supplied Alipay target id and Base64 private key. It stays null until getAliAuth
     * answers with a non-null bean.
     */
    private AliAuthKeyBean mAliBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        // Binding must come before init, which touches the injected views and sets a listener on
        // ivTitleBackBack.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitleTxt("我的账户");
        setTranslucentNavigation();

        // From API 19 the status bar is translucent, so the spacer is given the status bar height
        // to push content below it; older versions collapse it to zero. The height is changed on
        // the existing params before the first layout pass.
        if (Build.VERSION.SDK_INT >= 19) {
            // 沉浸式状态栏
            View viewTopSpace = findViewById(R.id.view_top_space);
            ViewGroup.LayoutParams spaceParams = viewTopSpace.getLayoutParams();
            spaceParams.height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            View viewTopSpace = findViewById(R.id.view_top_space);
            viewTopSpace.getLayoutParams().height = 0;
        }
        // Created on the main thread in onCreate, so it handles messages on the UI thread and may
        // update views.
        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case AliAuthUtils.SDK_AUTH_FLAG: {
                        @SuppressWarnings("unchecked")
                        AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                        String resultStatus = authResult.getResultStatus();
                        // resultStatus 为“9000”且result_code 为“200”代表授权成功
                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            printn("授权成功");
                            // The result is prefixed with "result:" before splitting on '&', so
                            // the first segment carries that prefix.
                            String result = String.format("result:%s", authResult.getResult());
                            if (!TextUtils.isEmpty(result)) {
                                String[] results = result.split("&");
                                if (results != null) {
                                    for (String s : results) {
                                        if (!TextUtils.isEmpty(s)) {
                                            // A segment is used only if it contains auth_code and
                                            // has at least 10 characters. The first 10 characters,
                                            // the length of "auth_code=", are dropped, so
                                            // "auth_code=abc" yields "abc". Each matching segment
                                            // triggers its own getAliUser call.
                                            if (s.contains("auth_code") && s.length() > 9) {
                                                s = s.substring(10, s.length());
                                                getAliUser(s);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // 其他状态值则为授权失败
                            printn("授权失败");
                        }
                        break;
                    }
                }
            }
        };
        // 初始化友盟分享相关操作
        mUmengUtil = new UMengUtil(this);
        // 初始化支付宝
        mAliAuthUtils = new AliAuthUtils(this, myHandler);
        initListener();
        // 获取当前账户绑定的信息
        getMyAccountInfo();
        getAliAuth();
    }

    /**
     * Fetches the Alipay auth key once at startup; a null result leaves mAliBean unchanged.
     */
    private void getAliAuth() {
        List<RequestParm> parms = new ArrayList<>();
        WebRequestUtil.getInstance(getApplicationContext()).getAliAuth(parms,
                new ResultCallback<AliAuthKeyBean>() {
                    @Override
                    public void getResult(AliAuthKeyBean bean) {
                        if (bean != null) {
                            mAliBean = bean;
                        }
                    }
                });
    }

    /**
     * Exchanges the Alipay auth code for the user's Alipay id and nickname, shows the nickname,
     * then binds with type "1", the Alipay branch of bindAccount. Nothing happens if the response
     * is null or the user id is empty.
     */
    private void getAliUser(String auth) {
        List<RequestParm> parms = new ArrayList<>();
        parms.add(new RequestParm("code", auth));
        // 显示支付宝昵称
        WebRequestUtil.getInstance(getApplicationContext()).getAuthAliUser(parms,
                new ResultCallback<AliAuthUserBean>() {
                    @Override
                    public void getResult(AliAuthUserBean bean) {
                        if (bean != null) {
                            mAliAuthUserBean = bean;
                            if (!TextUtils.isEmpty(bean.getAlipayUserId())) {
                                tvZfbAccountName.setText(bean.getAlipayNickName());
                                bindAccount(ACCOUNT_ONLY_WX);
                            }
                        }
                    }
                });
    }

    /**
     * 获取当前账户绑定的信息
     */
    private void getMyAccountInfo() {
        // The callback hides the progress dialog before any null check, so the dialog closes
        // whatever the server returns.
        showProgressDialog();
        List<RequestParm> parms = new ArrayList<>();
        WebRequestUtil.getInstance(getApplicationContext()).getMyAccount(parms,
                new ResultCallback<MyAccountBean>() {
                    @Override
                    public void getResult(MyAccountBean myAccountBean) {
                        hideProgressDialog();
                        if (myAccountBean != null) {
                            if (!TextUtils.isEmpty(myAccountBean.getAccountStatus())) {
                                mBean = myAccountBean;
                                // Status "1" shows only the WeChat row, "2" only the Alipay row,
                                // and "3" both rows with the add row hidden. Status "0" hides the
                                // account list. Any other value leaves the views as they were.
                                switch (myAccountBean.getAccountStatus()) {
                                    case ACCOUNT_ONLY_WX: {
                                        clWx.setVisibility(View.VISIBLE);
                                        clZfb.setVisibility(View.GONE);
                                        llAccount.setVisibility(View.VISIBLE);
                                        clAddAccount.setVisibility(View.VISIBLE);
                                        tvWxAccountName.setText(myAccountBean.getWechatNickName());
                                        break;
                                    }
                                    case ACCOUNT_ONLY_ZFB: {
                                        clZfb.setVisibility(View.VISIBLE);
                                        clWx.setVisibility(View.GONE);
                                        llAccount.setVisibility(View.VISIBLE);
                                        clAddAccount.setVisibility(View.VISIBLE);
                                        tvZfbAccountName.setText(myAccountBean.getAlipayNickName());
                                        break;
                                    }
                                    case ACCOUNT_BIND_ALL: {
                                        tvZfbAccountName.setText(myAccountBean.getAlipayNickName());
                                        tvWxAccountName.setText(myAccountBean.getWechatNickName());
                                        llAccount.setVisibility(View.VISIBLE);
                                        clWx.setVisibility(View.VISIBLE);
                                        clZfb.setVisibility(View.VISIBLE);
                                        clAddAccount.setVisibility(View.GONE);
                                        break;
                                    }
                                    case ACCOUNT_NOT_BIND_ALL: {
                                        clAddAccount.setVisibility(View.VISIBLE);
                                        llAccount.setVisibility(View.GONE);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 绑定账户信息
     *
     * @param type 账户类型，"0" 为微信，"1" 为支付宝
     */
    private void bindAccount(String type) {
        // The type picks which stored bean supplies the fields. "0" sends the WeChat nickname and
        // openId from mWxCodeBean, and "1" sends the Alipay nickname and user id from
        // mAliAuthUserBean, so the matching bean must be set first. Any other type sends
        // accountType alone.
        showProgressDialog();
        List<RequestParm> parms = new ArrayList<>();
        parms.add(new RequestParm("accountType", type));
        switch (type) {
            case ACCOUNT_NOT_BIND_ALL: {
                parms.add(new RequestParm("weixinNickName", mWxCodeBean.getWechatNickName()));
                parms.add(new RequestParm("openId", mWxCodeBean.getOpenId()));
                break;
            }
            case ACCOUNT_ONLY_WX: {
                parms.add(new RequestParm("alipayNickName", mAliAuthUserBean.getAlipayNickName()));
                parms.add(new RequestParm("alipayUserId", mAliAuthUserBean.getAlipayUserId()));
                break;
            }
        }
        // On success the status is fetched again, which redraws the rows and updates mBean for the
        // add dialog.
        WebRequestUtil.getInstance(getApplicationContext()).bindAccount(parms, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean aBoolean) {
                hideProgressDialog();
                if (aBoolean) {
                    getMyAccountInfo();
                    printn("绑定成功");
                } else {
                    printn("绑定失败");
                }
            }
        });
    }

    /**
     * The back arrow returns RESULT_OK to the caller before finishing.
     */
    private void initListener() {
        ivTitleBackBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Exchanges a WeChat code for an openId and nickname and binds them as type "0"; nothing is
     * bound if the openId is empty.
     */
    private void getWxId(String code) {
        showProgressDialog();
        List<RequestParm> parms = new ArrayList<>();
        parms.add(new RequestParm("code", code));
        parms.add(new RequestParm("status", "1"));
        WebRequestUtil.getInstance(getApplicationContext()).getWxId(parms, new ResultCallback<WxCodeBean>() {
            @Override
            public void getResult(WxCodeBean wxCodeBean) {
                dismissProgressDialog();
                if (wxCodeBean != null) {
                    if (!TextUtils.isEmpty(wxCodeBean.getOpenId())) {
                        mWxCodeBean = wxCodeBean;
                        bindAccount(ACCOUNT_NOT_BIND_ALL);
                    }
                }
            }
        });
    }

    /**
     * Tapping a bound row offers to unbind it, and tapping the add row offers the accounts that
     * can be added. Clicks arrive through the debounced listeners set in
     * MyAccountActivity_ViewBinding.
     */
    @OnClick({R.id.cl_wx, R.id.cl_zfb, R.id.cl_add_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_wx: {
                // 解绑微信
                showUnbindDialog();
                // This is set after the dialog is shown, but it is read only when the dialog's
                // unbind button is tapped. The tapped row's type is therefore the one sent.
                mUnbindAccountType = "0";
                break;
            }
            case R.id.cl_zfb: {
                // 解绑支付宝
                showUnbindDialog();
                mUnbindAccountType = "1";
                break;
            }
            case R.id.cl_add_account: {
                showSelectDialog();
                break;
            }
        }
    }

    /**
     * The dialog is built once and reused, with its cancel-assign option hidden so only cancel and
     * unbind remain. Unbind starts UnbindAccountActivity for a result, passing the current
     * mUnbindAccountType.
     */
    private void showUnbindDialog() {
        if (unbindDialog == null) {
            unbindDialog = new CustomBottomDialog(this, R.layout.bottom_dailog_unbind, R.style.CustomButtonDialog2);
            unbindDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unbindDialog.dismiss();
                }
            });
            View mSelectOne = unbindDialog.findViewById(R.id.tv_cancel_assign);
            mSelectOne.setVisibility(View.GONE);
            View mSelectTwo = unbindDialog.findViewById(R.id.tv_unbind);
            mSelectTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unbindDialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("accountType", mUnbindAccountType);
                    toActivity(UNBIND_ACCOUNT, UnbindAccountActivity.class, bundle);
                }
            });

        }

        unbindDialog.show();

    }

    /**
     * Listeners are attached only when the dialog is first built. The WeChat and Alipay rows are
     * shown or hidden on every call, based on the latest mBean.
     */
    private void showSelectDialog() {
        if (checkDialog == null) {
            checkDialog = new CustomBottomDialog(this, R.layout.bottom_dailog_select_account_type, R.style.CustomButtonDialog2);
            checkDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDialog.dismiss();
                }
            });

            checkDialog.findViewById(R.id.rl_wx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDialog.dismiss();
                    // On successful UMeng WeChat authorization, the auth id and nickname fill a
                    // new mWxCodeBean and bindAccount("0") sends them.
                    mUmengUtil.getAuthInfo(SHARE_MEDIA.WEIXIN, new UMengUtil.UMCallback() {
                        @Override
                        public void callback(boolean flag, SHARE_MEDIA platform, UMengUtil.ThirdPlatformInfoBean infoBean) {
                            Li.i(flag + "---" + platform);
                            printn(flag + "授权成功");
                            if (flag && infoBean != null) {
                                printn("授权成功");
                                mWxCodeBean = new WxCodeBean();
                                mWxCodeBean.setOpenId(infoBean.getAuth_id());
                                mWxCodeBean.setWechatNickName(infoBean.getNickname());
                                bindAccount(ACCOUNT_NOT_BIND_ALL);
                            }
                        }
                    });
                }
            });

            checkDialog.findViewById(R.id.rl_zfb).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDialog.dismiss();
                    // Alipay authorization starts only when an installed app handles the Alipay
                    // URI scheme; otherwise a message is shown. AliAuthUtils was constructed with
                    // myHandler, whose SDK_AUTH_FLAG case handles the outcome.
                    boolean flag = isInstallAlipay();
                    if (flag) {
                        AliAuthBean bean = new AliAuthBean();
                        bean.setAppid("YOUR_ALIPAY_APP_ID");
                        bean.setPid("YOUR_ALIPAY_PID");
                        if (mAliBean != null) {
                            bean.setTarget_id(mAliBean.getTarget_id());
                            // The server key is Base64-decoded into the RSA private key text. When
                            // mAliBean is still null, the bean is passed on without a target id or
                            // key.
                            bean.setRsa_private(new String(Base64.decode(mAliBean.getPrivateKey())));
                        }
                        mAliAuthUtils.setAuth(bean);
                    } else {
                        printn("未安装支付宝");
                    }
                }
            });
            // Cached so the visibility switch below can run on every show without looking the rows
            // up again.
            mWx = (RelativeLayout) checkDialog.findViewById(R.id.rl_wx);
            mZfb = (RelativeLayout) checkDialog.findViewById(R.id.rl_zfb);
        }
        // mBean's status is non-empty whenever mBean is set, so the switch has a value to compare.
        // Status "3" has no case and leaves the rows as last set.
        if (mBean != null) {
            switch (mBean.getAccountStatus()) {
                case ACCOUNT_ONLY_WX: {
                    mWx.setVisibility(View.GONE);
                    mZfb.setVisibility(View.VISIBLE);
                    break;
                }
                case ACCOUNT_ONLY_ZFB: {
                    mWx.setVisibility(View.VISIBLE);
                    mZfb.setVisibility(View.GONE);
                    break;
                }
                case ACCOUNT_NOT_BIND_ALL: {
                    mWx.setVisibility(View.VISIBLE);
                    mZfb.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        checkDialog.show();

    }

    /**
     * Built once; its confirm button dismisses the dialog and fetches the account status again.
     */
    private void showUnbindSuccessDialog() {
        if (mDialog == null) {
            mDialog = new CustomBottomDialog(this, R.layout.layout_custom_unbind_account_success, R.style.CustomButtonDialog2);
            TextView mKnow = (TextView) mDialog.findViewById(R.id.tv_know);
            mKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    getMyAccountInfo();
                }
            });
        }

        mDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so UMeng can complete WeChat authorization that returns through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from UnbindAccountActivity refreshes the rows and shows the success
        // dialog.
        if (requestCode == UNBIND_ACCOUNT && resultCode == Activity.RESULT_OK) {
            getMyAccountInfo();
            showUnbindSuccessDialog();
        }
    }

    /**
     * 判断支付宝客户端是否已安装
     *
     * @return 支付宝客户端是否已安装
     */
    private boolean isInstallAlipay() {
        // Resolving an ACTION_VIEW intent for the alipays scheme shows whether any installed app
        // handles it; nothing is launched.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null;
    }

    @Override
    protected void onDestroy() {
        // Lets the Alipay and UMeng helpers, both constructed with this activity, release their
        // resources, then drops the handler reference.
        super.onDestroy();
        Li.i("onDestroy");
        if (mAliAuthUtils != null) {
            mAliAuthUtils.onDestroy();
        }
        if (mUmengUtil != null) {
            mUmengUtil.onDestroy();
        }
        if (myHandler != null) {
            myHandler = null;
        }
    }
}
