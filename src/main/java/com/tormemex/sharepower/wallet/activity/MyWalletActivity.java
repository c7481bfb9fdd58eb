/*
 * Shows the wallet balance and links to the account, withdrawal history and withdrawal screens.
 * The balance is fetched in onCreate and fetched again only when the withdrawal screen returns
 * RESULT_OK. Views are injected by ButterKnife before init runs.
 */
package com.tormemex.sharepower.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.BaseActivity;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;
    /**
     * Request code for the withdrawal screen; onActivityResult matches it to reload the balance.
     */
    private final static int REQUEST_TO_WITHDRAW = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        init();
        initListener();
    }

    private void init() {
        setTitleTxt("我的钱包");
        setTranslucentNavigation();

        // From API 19 the spacer takes the status bar height so content sits below the translucent
        // bar; earlier versions collapse it to zero.
        if (Build.VERSION.SDK_INT >= 19) {
            // 沉浸式状态栏
            View viewTopSpace = findViewById(R.id.view_top_space);
            ViewGroup.LayoutParams spaceParams = viewTopSpace.getLayoutParams();
            spaceParams.height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            View viewTopSpace = findViewById(R.id.view_top_space);
            viewTopSpace.getLayoutParams().height = 0;
        }
        // 获取账户余额的相关信息
        getMyWalletInfo();
    }

    /**
     * 获取账户余额的相关信息
     */
    private void getMyWalletInfo() {
        showProgressDialog();
        List<RequestParm> parms = new ArrayList<>();
        // The balance arrives as display text and is shown unchanged. An empty or null result
        // leaves the previous text in place. The progress dialog is hidden first in either case.
        WebRequestUtil.getInstance(getActivityContext()).getMyWalletInfo(parms, new ResultCallback<String>() {
            @Override
            public void getResult(String accountBalance) {
                hideProgressDialog();
                if (!TextUtils.isEmpty(accountBalance)) {
                    tvAccountBalance.setText(accountBalance);
                }
            }
        });
    }

    @OnClick({R.id.rl_my_account, R.id.rl_my_withdraw_detail, R.id.bnt_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_my_account: {
                // 跳转到我的账户
                toActivity(MyAccountActivity.class);
                break;
            }
            case R.id.rl_my_withdraw_detail: {
                // 跳转到提现明细
                toActivity(WithdrawListActivity.class);
                break;
            }

            case R.id.bnt_withdraw: {
                // 跳转到提现页面
                toActivity(REQUEST_TO_WITHDRAW, BalanceWithdrawActivity.class);
                break;
            }
        }
    }

    private void initListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, and results for any other request code, leave the balance untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TO_WITHDRAW) {
                getMyWalletInfo();
            }
        }
    }
}
