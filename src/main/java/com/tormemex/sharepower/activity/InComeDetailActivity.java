/*
 * Displays the detail of one income or transfer record. getIntentData reads agent, order and
 * sequence identifiers from the launching Intent, getIncomeDetail fetches an IncomeDetailBean
 * through WebRequestUtil, and the callback fills the screen. The tanMode extra selects the layout:
 * "7" inflates the rental/profit layout, and any other value inflates the account/transfer layout.
 * The header name and signed amount are filled from the same bean. The shared fields tanMode and
 * sysSeq start as "" but are replaced by Intent extras, which are null when absent.
 */
package com.tormemex.sharepower.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.IncomeDetailBean;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

public class InComeDetailActivity extends BaseActivity {

    /**
     * Emptied and refilled on each result, so only one inflated detail view is ever shown.
     */
    @BindView(R.id.view_content)
    LinearLayout view_content;

    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    /**
     * If the Intent has no "tanMode" extra this becomes null, and the equals calls in the callback
     * then throw inside its try. The exception is printed and the screen stays unfilled.
     */
    private String tanMode = "";
    private String mOrderId;
    private String mAgentNo;
    private String mAgentType;
    private String sysSeq = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incom_detail);

        // Binding happens before init because the request started there fills bound fields in its
        // callback.
        ButterKnife.bind(this);

        init();
    }


    private void init() {
        setTitleTxt("收入详情");
        setTranslucentNavigation();
        // On API 19 and later the navigation is translucent, so the spacer takes the status bar's
        // height to keep content below it. On older versions the spacer collapses to 0.
        if (Build.VERSION.SDK_INT >= 19) {
            View viewTopSpace = findViewById(R.id.view_top_space);
            viewTopSpace.getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }

        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (null != intent) {
            mAgentNo = intent.getStringExtra("agentNo");
            mAgentType = intent.getStringExtra("agentType");
            mOrderId = intent.getStringExtra("order_id");
            tanMode = intent.getStringExtra("tanMode");
            sysSeq = intent.getStringExtra("sysSeq");
            // The request starts only when both agent fields are non-empty. orderId and sysSeq are
            // not checked. With a missing Intent or missing agent extras, the screen shows only
            // its static layout.
            if (!TextUtils.isEmpty(mAgentNo) && !TextUtils.isEmpty(mAgentType)) {
                getIncomeDetail();
            }
        }
    }


    private void getIncomeDetail() {
        // The dialog is hidden as the first step of the callback, so it closes even when the bean
        // is null.
        showProgressDialog();
        List<RequestParm> requestParms = new ArrayList<>();
        requestParms.add(new RequestParm("agentType", mAgentType));
        requestParms.add(new RequestParm("agentNo", mAgentNo));
        requestParms.add(new RequestParm("orderId", mOrderId));
        requestParms.add(new RequestParm("sysSeq", sysSeq));
        WebRequestUtil.getInstance(getApplicationContext()).getIncomeDetail(requestParms, new ResultCallback<IncomeDetailBean>() {
            @Override
            public void getResult(IncomeDetailBean bean) {
                hideProgressDialog();
                // A null bean leaves the screen without detail content or header values.
                if (null != bean) {
                    // Any exception while filling views, such as a null tanMode or tranType, is
                    // printed. Views already set stay as they are.
                    try {
                        if (tanMode.equals("7")) {
                            initViewType1(bean);
                        } else {
                            initViewType2(bean);
                        }
                        // The layout choice above and these header values use the same tanMode
                        // test, so "7" always pairs layout 1 with gainProfit, and other modes pair
                        // layout 2 with tranAmount.
                        if (tanMode.equals("7")) {
                            if (TextUtils.isEmpty(bean.getUserName())) {
                                tvUserName.setText("未知");
                            } else {
                                tvUserName.setText(bean.getUserName());
                            }
                            String profitStr;
                            // A tranType of "0" shows the amount with "+" and any other value
                            // shows "-". For example, gainProfit "12.5" with tranType "0" gives
                            // "+12.5", and with "1" gives "-12.5".
                            if (bean.getTranType().equals("0")) {
                                profitStr = "+" + bean.getGainProfit();
                            } else {
                                profitStr = "-" + bean.getGainProfit();
                            }
                            tvIncome.setText(profitStr);
                        } else {
                            // Outside mode "7" the name slot shows the remark, with no fallback
                            // for an empty value.
                            tvUserName.setText(bean.getRemark());
                            String profitStr;
                            if (bean.getTranType().equals("0")) {
                                profitStr = "+" + bean.getTranAmount();
                            } else {
                                profitStr = "-" + bean.getTranAmount();
                            }
                            tvIncome.setText(profitStr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void initViewType1(IncomeDetailBean bean) {
        // Inflated with no parent, so it gets its layout params when view_content adds it.
        View view = View.inflate(this, R.layout.view_incom_detail_1, null);
        TextView txt_render_place = (TextView) view.findViewById(R.id.txt_render_place);
        TextView txt_used_time = (TextView) view.findViewById(R.id.txt_used_time);
        TextView txt_render_money = (TextView) view.findViewById(R.id.txt_render_money);
        TextView txt_earn_rate = (TextView) view.findViewById(R.id.txt_earn_rate);
        TextView txt_company_income = (TextView) view.findViewById(R.id.txt_company_income);
        TextView txt_trade_time = (TextView) view.findViewById(R.id.txt_trade_time);
        TextView txt_order_id = (TextView) view.findViewById(R.id.txt_order_id);
        TextView txt_shop_id = (TextView) view.findViewById(R.id.txt_shop_id);
        TextView txt_trans_type = (TextView) view.findViewById(R.id.txt_trans_type);

        txt_render_place.setText(bean.getShopName());
        txt_used_time.setText(bean.getUseTime());
        // Overwrites the text set just above. For example, useTime "30" displays as "30分钟", with
        // the minutes suffix.
        txt_used_time.setText(bean.getUseTime() + "分钟");
        txt_render_money.setText(bean.getTotalRent() + "元");
        txt_earn_rate.setText(bean.getProportion() + "%");
        txt_company_income.setText(bean.getGainProfit() + "元");
        txt_trade_time.setText(bean.getTranDate());

        txt_order_id.setText(bean.getOrderId());
        // The shop id row shows the bean's payNo value.
        txt_shop_id.setText(bean.getPayNo());
        txt_trans_type.setText(bean.getRemark());
        // Clearing first means a repeated result replaces the previous view instead of stacking
        // below it.
        view_content.removeAllViews();
        view_content.addView(view);
    }

    private void initViewType2(IncomeDetailBean bean) {
        View view = View.inflate(this, R.layout.view_incom_detail_2, null);
        TextView txt_money = (TextView) view.findViewById(R.id.txt_money);
        View view_fee = view.findViewById(R.id.view_fee);
        TextView txt_trans_fee = (TextView) view.findViewById(R.id.txt_trans_fee);
        TextView txt_trans_time = (TextView) view.findViewById(R.id.txt_trans_time);
        TextView txt_his_name_key = (TextView) view.findViewById(R.id.txt_his_name_key);
        TextView txt_his_name = (TextView) view.findViewById(R.id.txt_his_name);
        TextView txt_order_id_key = (TextView) view.findViewById(R.id.txt_order_id_key);
        TextView txt_order_id = (TextView) view.findViewById(R.id.txt_order_id);
        TextView txt_trans_type = (TextView) view.findViewById(R.id.txt_trans_type);

        // The label pairs are: "0" uses the withdrawal account with the withdrawal number, "11"
        // uses the counterparty account with the withdrawal number, and any other mode uses the
        // counterparty account with the transfer number.
        if (tanMode.equals("0")) {
            txt_his_name_key.setText("提现账户");
            txt_order_id_key.setText("提现单号");
        } else if (tanMode.equals("11")) {
            txt_his_name_key.setText("对方账户");
            txt_order_id_key.setText("提现单号");
        } else {
            txt_his_name_key.setText("对方账户");
            txt_order_id_key.setText("转账单号");
        }

        // The fee row is always hidden, so txt_trans_fee is looked up but never filled.
        view_fee.setVisibility(View.GONE);

        txt_money.setText(bean.getTranAmount() + "元");
        txt_trans_time.setText(bean.getTranDate());
        // Combines name and phone as name(phone). For example, name "A" and phone "123" give
        // "A(123)". Null parts appear as "null".
        txt_his_name.setText(bean.getAccountName() + "(" + bean.getAccountPhone() + ")");
        txt_order_id.setText(bean.getSingleNumber());
        txt_trans_type.setText(bean.getRemark());

        view_content.removeAllViews();
        view_content.addView(view);
    }

}
