/*
 * Lets the user withdraw wallet balance to a bound WeChat or Alipay account. On creation it binds
 * views, sets the top spacer height, limits the amount field and starts two requests: one loads
 * the account binding status into mBean, the other loads the withdrawable balance into mAccount
 * and caps the amount field with it. Clicking the account row opens MyAccountActivity when nothing
 * is bound, or otherwise shows a bottom dialog that sets mType. The all-balance link copies
 * mAccount into the field. Withdrawal needs mBean, mType and a non-empty amount, and on success
 * returns RESULT_OK and closes; the binding status is reloaded each time the screen restarts.
 */
package com.tormemex.sharepower.wallet.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvibex.ken_util.datatype.DataTransferUtil;
import com.renvibex.ken_util.datatype.EditTextUtiil;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.view.CustomBottomDialog;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.BaseActivity;
import com.tormemex.sharepower.wallet.bean.MyAccountBean;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

public class BalanceWithdrawActivity extends BaseActivity {

    /**
     * These status codes are compared with MyAccountBean.getAccountStatus(); "0" blocks withdrawal
     * and sends the account row to the binding screen, and the other three decide which rows the
     * selection dialog shows.
     */
    private static final String ACCOUNT_NOT_BIND_ALL = "0"; // 都没有绑定
    private static final String ACCOUNT_ONLY_WX = "1"; // 只有微信
    private static final String ACCOUNT_ONLY_ZFB = "2"; // 只有支付宝
    private static final String ACCOUNT_BIND_ALL = "3"; // 都绑定了

    @BindView(R.id.bnt_withdraw)
    Button bntWithdraw;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_left_money)
    TextView tvLeftMoney;
    @BindView(R.id.et_withdraw)
    EditText etWithdraw;

    /**
     * Withdrawable balance string as returned by the wallet request; it is null until the reply
     * arrives, so the all-balance link does nothing before then.
     */
    private String mAccount;
    /**
     * Chosen payout type sent as accountType: "0" for WeChat and "1" for Alipay; it stays null
     * until a dialog row is picked, and withdraw() requires it.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_withdraw);
        ButterKnife.bind(this);
        init();
        initListener();
    }

    private void initListener() {
    }

    private void init() {
        setTitleTxt("余额提现");
        setTranslucentNavigation();
        // On KitKat and later the spacer takes the status bar height so content starts below the
        // status bar; on older versions the spacer collapses to zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil
                    .getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        // editTextUtiil must exist before the callback in getMyWalletInfo runs, because that
        // callback uses it to build the maximum-amount watcher.
        editTextUtiil = new EditTextUtiil();
        editTextUtiil.decimalLimit(etWithdraw, 2);
        // Both requests run at once and each shows and hides the progress dialog on its own; mBean
        // and mAccount stay null until their callbacks arrive.
        getMyAccountInfo();
        getMyWalletInfo();
    }

    /**
     * 钱包-可提余额
     */
    private void getMyWalletInfo() {
        showProgressDialog();
        ArrayList<RequestParm> parms = new ArrayList<>();
        WebRequestUtil.getInstance(getActivityContext()).getMyWalletInfo(parms,
                new ResultCallback<String>() {
                    @Override
                    public void getResult(String s) {
                        hideProgressDialog();
                        // An empty reply leaves the label, mAccount and the current limit
                        // unchanged. For example, a reply of "12.50" shows "全部可提余额 12.50" and caps
                        // the field at 12.5.
                        if (!TextUtils.isEmpty(s)) {
                            mAccount = s;
                            tvLeftMoney.setText("全部可提余额 " + mAccount);
                            //设置最高可输入金额
                            double maxNumber = DataTransferUtil.stringToDouble(mAccount);
                            // The earlier watcher is detached before the new one is kept, so only
                            // the latest balance limit applies.
                            if (maxTextWatcher != null) {
                                etWithdraw.removeTextChangedListener(maxTextWatcher);
                            }
                            maxTextWatcher = editTextUtiil.maxNumber(etWithdraw, maxNumber);
                        }
                    }
                });
    }


    /**
     * 绑定状态查询
     */
    private void getMyAccountInfo() {
        showProgressDialog();
        List<RequestParm> parms = new ArrayList<>();
        // Sends the current amount text as account and mType as accountType; mType is still null
        // on the first call from init.
        RequestParm requestParm1 = new RequestParm("account", etWithdraw.getText().toString());
        RequestParm requestParm2 = new RequestParm("accountType", mType);
        parms.add(requestParm1);
        parms.add(requestParm2);
        WebRequestUtil.getInstance(getApplicationContext()).getMyAccount(parms,
                new ResultCallback<MyAccountBean>() {
                    @Override
                    public void getResult(MyAccountBean myAccountBean) {
                        hideProgressDialog();
                        if (myAccountBean != null) {
                            // mBean is replaced only when the reply carries a status, so a reply
                            // without one keeps the previous bean and its binding state.
                            if (!TextUtils.isEmpty(myAccountBean.getAccountStatus())) {
                                mBean = myAccountBean;
                            }
                        }
                    }
                });
    }

    /**
     * 提现
     */
    private void withdraw() {
        // The click is silently ignored until the binding status has loaded. The checks then run
        // in order (nothing bound, no type chosen, empty amount), and each one shows a message and
        // stops.
        if (mBean == null) return;
        if (ACCOUNT_NOT_BIND_ALL.equals(mBean.getAccountStatus())) {
            printn("请先绑定支付宝或微信账户");
            return;
        }
        if (TextUtils.isEmpty(mType)) {
            printn("请选择提现账户");
            return;
        }
        if (TextUtils.isEmpty(etWithdraw.getText().toString().trim())) {
            printn("请输入转出金额");
            return;
        }
        showProgressDialog();
        List<RequestParm> parms = new ArrayList<>();
        RequestParm requestParm1 = new RequestParm("accountType", mType);
        // The amount is sent untrimmed as typed, while the emptiness check above uses the trimmed
        // text.
        RequestParm requestParm2 = new RequestParm("amount", etWithdraw.getText().toString());
        parms.add(requestParm1);
        parms.add(requestParm2);
        WebRequestUtil.getInstance(getApplicationContext()).withDraw(parms,
                new ResultCallback<Boolean>() {
                    @Override
                    public void getResult(Boolean b) {
                        hideProgressDialog();
                        // Only a true reply closes the screen with RESULT_OK; a false one just
                        // hides the progress dialog and leaves the user on the screen.
                        if (b) {
                            printn("提现成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    @OnClick({R.id.bnt_withdraw, R.id.tv_account, R.id.tv_all_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bnt_withdraw:
                withdraw();
                break;
            case R.id.tv_account:
                if (mBean == null) return;
                if (ACCOUNT_NOT_BIND_ALL.equals(mBean.getAccountStatus())) {
                    //去绑定
                    toActivity(MyAccountActivity.class);
                } else {
                    showSelectDialog();
                }
                break;
            case R.id.tv_all_withdraw:
                // Before the balance arrives this does nothing; afterwards it fills the field and
                // moves the cursor to the end.
                if (mAccount == null) return;
                etWithdraw.setText(mAccount);
                etWithdraw.setSelection(etWithdraw.length());
                break;
        }
    }

    private TextWatcher maxTextWatcher;
    private EditTextUtiil editTextUtiil;

    /**
     * Holds the binding status and nicknames from the account request; it is null until a reply
     * with a status arrives, and every click path checks it first.
     */
    private MyAccountBean mBean; // 支付宝，微信账户展示
    private RelativeLayout mWx;
    private TextView mWxUserName;
    private RelativeLayout mZfb;
    private TextView mZfbUserName;

    /**
     * Built the first time it is shown and reused afterwards.
     */
    private CustomBottomDialog checkDialog;

    /**
     * 显示提现方式选择器
     */
    private void showSelectDialog() {
        if (mBean == null) return;
        // Views, row visibility and nicknames are set only when the dialog is first built, so they
        // reflect mBean at that moment. The account row never calls this with status "0", and a
        // status outside the listed codes leaves both rows shown without names.
        if (checkDialog == null) {
            checkDialog = new CustomBottomDialog(this, R.layout.bottom_dailog_select_withdraw_account_type, R.style.CustomButtonDialog2);
            mWxUserName = (TextView) checkDialog.findViewById(R.id.tv_wx_account_user_name);
            mZfbUserName = (TextView) checkDialog.findViewById(R.id.tv_zfb_account_user_name);
            mWx = (RelativeLayout) checkDialog.findViewById(R.id.rl_wx);
            mZfb = (RelativeLayout) checkDialog.findViewById(R.id.rl_zfb);
            //设置提现方式，可见性
            switch (mBean.getAccountStatus()) {
                case ACCOUNT_BIND_ALL:
                    mWxUserName.setText(mBean.getWechatNickName());
                    mZfbUserName.setText(mBean.getAlipayNickName());
                    break;
                case ACCOUNT_ONLY_WX:
                    mZfb.setVisibility(View.GONE);
                    mWxUserName.setText(mBean.getWechatNickName());
                    break;
                case ACCOUNT_ONLY_ZFB:
                    mWx.setVisibility(View.GONE);
                    mZfbUserName.setText(mBean.getAlipayNickName());
                    break;
            }
            checkDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDialog.dismiss();
                }
            });
            checkDialog.findViewById(R.id.rl_wx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing WeChat sets type "0" and adds the nickname in brackets to the
                    // account row when one is present.
                    mType = "0";
                    if (TextUtils.isEmpty(mBean.getWechatNickName())) {
                        tvAccount.setText("微信账户");
                    } else {
                        tvAccount.setText("微信账户(" + mBean.getWechatNickName() + ")");
                    }
                    checkDialog.dismiss();
                }
            });
            checkDialog.findViewById(R.id.rl_zfb).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing Alipay sets type "1", and the row label follows the same nickname
                    // rule.
                    mType = "1";
                    if (TextUtils.isEmpty(mBean.getAlipayNickName())) {
                        tvAccount.setText("支付宝账户");
                    } else {
                        tvAccount.setText("支付宝账户(" + mBean.getAlipayNickName() + ")");
                    }
                    checkDialog.dismiss();
                }
            });
        }
        checkDialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the binding status when the screen comes back to the front, so binding done in
        // MyAccountActivity is picked up; the balance is not reloaded here.
        getMyAccountInfo();
    }
}
