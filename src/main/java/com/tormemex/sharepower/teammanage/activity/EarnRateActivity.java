/*
 * Lets the user set a commission rate, either typed in or picked from a grid of previously saved
 * rates stored under the key "rate". Intent extras supply the prefilled rate and a mode: "0"
 * returns the typed value to the caller as the activity result. "2" needs an agentNo, checks the
 * value against the logged-in user's own proportion, and posts it with setEarnRate. After the
 * server confirms, the value joins the saved rate list and the screen finishes with RESULT_OK.
 */
package com.tormemex.sharepower.teammanage.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.BaseActivity;
import com.tormemex.sharepower.adapter.BillingUnitPriceAdapter;
import com.tormemex.sharepower.bean.BillingUnitPriceBean;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.util.AppUtil;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

public class EarnRateActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.et_rate)
    EditText etRate;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.gv_rate)
    GridView gvRate;


    /**
     * Prefill rate, mode ("0" or "2"), saved rate list with its grid adapter, and the agent
     * number. The agent number is read only in mode "2".
     */
    private String mRate;
    private String mType;
    private List<BillingUnitPriceBean> mList;
    private BillingUnitPriceAdapter mAdapter;
    private String mAgentNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_rate);
        ButterKnife.bind(this);
        // Intent data is read before init, so the field is prefilled before init sets its hint.
        getIntentData();
        init();
        initListener();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mRate = intent.getStringExtra("earn_rate");
            mType = intent.getStringExtra("jump_to_assign_type");
            // Only mode "2", where an agent is being set up, reads agentNo. In other modes
            // mAgentNo stays null.
            if (!TextUtils.isEmpty(mType) && mType.equals("2")) {//代理人进行创建
                mAgentNo = intent.getStringExtra("agentNo");
            }
            if (!TextUtils.isEmpty(mRate)) {
                etRate.setText(mRate);
            }
        }
    }

    private void init() {
        setTranslucentNavigation();
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }        setTitleTxt("抽成比例");

        mList = new ArrayList<>();
        // Replaces the empty list with the rates saved under "rate", which the grid shows as
        // tappable choices.
        mList = AppUtil.getPrice(getApplicationContext(), "rate");
        mAdapter = new BillingUnitPriceAdapter(this, mList, this, 0);
        gvRate.setAdapter(mAdapter);

        // The hint shows the user's own proportion as the upper limit, only when a user with a
        // non-empty proportion is held in AppStore.
        if (AppStore.userBean != null && !TextUtils.isEmpty(AppStore.userBean.getProportion())) {
            etRate.setHint("抽成比例不超过" + AppStore.userBean.getProportion());
        }

    }

    private void initListener() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etRate.getText().toString())) {
                    // Mode strings other than "0" and "2" match no case, so a confirm tap then
                    // does nothing.
                    switch (mType) {
                        case "0":   //平台
                            Intent intent = new Intent();
                            intent.putExtra("earn_rate", etRate.getText().toString());
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case "2":   //代理人

                            if (TextUtils.isEmpty(mAgentNo)) {
                                Li.i("代理人编号为空");
                                return;
                            }
                            if (AppStore.userBean != null && !TextUtils.isEmpty(AppStore.userBean.getProportion())) {
                                // Compares the entered value and the user's proportion as
                                // integers. Example: a proportion of "30" rejects "35" with a
                                // message and lets "25" through to setEarnRate.
                                if (Integer.parseInt(etRate.getText().toString().trim()) > Integer.parseInt(AppStore.userBean.getProportion())) {
                                    printn("抽成比例不超过自己的抽成比例");
                                    return;
                                }
                            }
                            setEarnRate();
                            break;
                    }

                } else {
                    printn("请输入抽成比例");
                }
            }
        });
    }


    private void setEarnRate() {
        showProgressDialog();
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("proportion", etRate.getText().toString()));
        // 添加代理人的编号
        list.add(new RequestParm("agentNo", mAgentNo));
        // Sends the proportion and agent number. The progress dialog is hidden whatever the
        // result, and a false result keeps the screen open.
        WebRequestUtil.getInstance(getActivityContext()).setEarnRate(list, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean s) {
                hideProgressDialog();
                if (s) {
                    // Parsing and re-appending "" stores the number in plain form, so "07" is
                    // saved as "7" before it is added to the "rate" list.
                    BillingUnitPriceBean bean = new BillingUnitPriceBean(Integer.parseInt(etRate.getText().toString()) + "", false);
                    AppUtil.addPrice(getApplicationContext(), bean, "rate");
                    hideKeyboard();
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Copies the tapped grid item's value into the field and moves the cursor to its end. An
        // empty value leaves the cursor alone.
        etRate.setText(mAdapter.getmList().get(position).getPrice());
        if (!TextUtils.isEmpty(etRate.getText().toString())) {
            etRate.setSelection(etRate.getText().toString().length());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard tied to the rate field as the screen is destroyed.
        hideKeyboard(etRate);
    }
}
