/*
 * Shows the details of one order. onCreate binds the views through ButterKnife, then init sizes
 * the top spacer and reads the launching intent. When the "order_id" extra is non-empty,
 * getOrderDetail sends it, plus "agentNo" if present, and waits for the callback. The callback
 * closes the progress dialog and branches on order status: an order still on rent has its return
 * and partner rows hidden, while any other order shows the cost section and adjusts the partner
 * rows by owner. It then calls setView with a flag that says whether the return-related fields
 * should be filled.
 */
package com.tormemex.sharepower.activity.amos;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.BaseFragmentActivity;
import com.tormemex.sharepower.bean.OrderDetailBean;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseFragmentActivity {

    /**
     * These fields are assigned by the generated binding when ButterKnife.bind runs in onCreate,
     * so they stay null until that call.
     */
    @BindView(R.id.tv_oder_id)
    TextView tvOderId;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_user_nick_name)
    TextView tvUserNickName;
    @BindView(R.id.tv_user_type)
    TextView tvUserType;
    @BindView(R.id.tv_render_time)
    TextView tvRenderTime;
    @BindView(R.id.tv_render_place)
    TextView tvRenderPlace;
    @BindView(R.id.tv_returned_time)
    TextView tvReturnedTime;
    @BindView(R.id.tv_returned_place)
    TextView tvReturnedPlace;
    @BindView(R.id.tv_used_time)
    TextView tvUsedTime;
    @BindView(R.id.tv_render_money)
    TextView tvRenderMoney;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;
    @BindView(R.id.tv_power_id)
    TextView tvPowerId;
    @BindView(R.id.rl_returned_time)
    RelativeLayout rlReturnedTime;
    @BindView(R.id.rl_returned_place)
    RelativeLayout rlReturnedPlace;
    @BindView(R.id.tv_earn_rate)
    TextView tvEarnRate;
    @BindView(R.id.rl_earn_rate)
    RelativeLayout rlEarnRate;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.rl_income)
    RelativeLayout rlIncome;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_owner_company_name)
    TextView tvOwnerCompanyName;
    @BindView(R.id.rl_owner_company_name)
    RelativeLayout rlOwnerCompanyName;
    @BindView(R.id.tv_company_level)
    TextView tvCompanyLevel;
    @BindView(R.id.rl_pay_no)
    RelativeLayout rl_pay_no;
    @BindView(R.id.tv_pay_no)
    TextView tv_pay_no;
    @BindView(R.id.rl_company_level)
    RelativeLayout rlCompanyLevel;
    @BindView(R.id.ll_cost_detail)
    LinearLayout llCostDetail;


    /**
     * Order id from the "order_id" extra; the detail request is sent only when it is non-empty.
     */
    private String mOrderId;
    /**
     * Value of the "agentNo" extra, added to the request only when non-empty.
     */
    private String mAngentNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must follow setContentView, because the binding looks each view up under the
        // window's decor view and fails on any required id it cannot find.
        ButterKnife.bind(this);
        // init may start the request, so binding has to be done first or the callback would write
        // to null views.
        init();
        initListener();
    }

    private void init() {
        setTranslucentNavigation();

        //兼容4.4及以上版本获取状态栏高度的方法
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }

        setTitleTxt("订单详情");

        // Reading the intent comes last so the title and spacer are set before any request starts.
        getIntentData();
    }


    /**
     * 获取上一个页面传入的数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // An intent without extras leaves both ids null and sends no request, so the screen keeps
        // its layout defaults.
        if (intent != null && intent.getExtras() != null) {
            mOrderId = intent.getStringExtra("order_id");
            mAngentNo = intent.getStringExtra("agentNo");
            if (!TextUtils.isEmpty(mOrderId)) {
                getOrderDetail();
            }
        }
    }

    /**
     * 订单详情
     */
    private void getOrderDetail() {
        // The dialog opened here is closed at the start of getResult.
        showProgressDialog();
        List<RequestParm> requestParms = new ArrayList<>();
        requestParms.add(new RequestParm("orderId", mOrderId));
        if (!TextUtils.isEmpty(mAngentNo)) {
            requestParms.add(new RequestParm("agentNo", mAngentNo));
        }
        WebRequestUtil.getInstance(this).getOrderDetail(requestParms, new ResultCallback<OrderDetailBean>() {
            @Override
            public void getResult(OrderDetailBean orderDetailBean) {
                dismissProgressDialog();
                // A null bean leaves every view as laid out.
                if (orderDetailBean != null) {
                    // Only status "1" counts as on rent; every other value takes the finished
                    // branch.
                    if (orderDetailBean.getOrderStatus().equals("1")) {//租借中
                        //副标题只显示租借时间、租借设备、正在使用设备编号、平台ID
                        rlReturnedPlace.setVisibility(View.GONE);
                        rlReturnedTime.setVisibility(View.GONE);
                        rlIncome.setVisibility(View.GONE);
                        rlEarnRate.setVisibility(View.GONE);
                        rlCompanyLevel.setVisibility(View.GONE);
                        rlOwnerCompanyName.setVisibility(View.GONE);
                        llCostDetail.setVisibility(View.GONE);
                        tvOrderStatus.setText("租借中");
                        // Passing false keeps setView from writing the return time, place, rate,
                        // income and partner fields, whose rows are hidden just above.
                        setView(false, orderDetailBean);
                    } else {
                        tvOrderStatus.setText("已完成");
                        //副标题全部显示
                        llCostDetail.setVisibility(View.VISIBLE);

                        //标识设为我方的都隐藏合伙人的显示
                        switch (orderDetailBean.getOrderOwner()) {
                            // Owner "1" turns the tvStatus badge into a red partner tag and keeps
                            // the level and company rows visible; "0" hides those two rows; any
                            // other value changes neither the badge nor the rows.
                            case "1":
                                tvStatus.setBackgroundResource(R.drawable.edge_shape_flag_mine);
                                tvStatus.setTextColor(getResources().getColor(R.color.main_red));
                                tvStatus.setText("合伙人");
                                break;
                            case "0":
                                rlCompanyLevel.setVisibility(View.GONE);
                                rlOwnerCompanyName.setVisibility(View.GONE);
                                break;
                        }
                        // true makes setView fill the return and earnings fields that this branch
                        // leaves visible.
                        setView(true, orderDetailBean);
                    }
                }
            }
        });
    }

    /**
     * 填充布局
     *
     * @param orderDetailBean
     */
    private void setView(boolean isReturned, OrderDetailBean orderDetailBean) {
        // Fields shared by both states are filled first, whatever isReturned is.
        tvOderId.setText(orderDetailBean.getOrderId());
        // A null or empty nickname is shown as "未知".
        if (TextUtils.isEmpty(orderDetailBean.getNikeName())){
            tvUserNickName.setText("未知");
        } else {
            tvUserNickName.setText(orderDetailBean.getNikeName());
        }
        // Only "1" gives the WeChat mini-program label; any other value, null included, gives the
        // Alipay label.
        tvUserType.setText("1".equals(orderDetailBean.getUserType()) ? "微信小程序" : "支付宝小程序");
        tvRenderTime.setText(orderDetailBean.getCreateTime());
        tvRenderPlace.setText(orderDetailBean.getShopName());
        tvUsedTime.setText(orderDetailBean.getUseTime() + "分钟");
        tvRenderMoney.setText(orderDetailBean.getTotalRent() + "元");
        tvDeviceId.setText(orderDetailBean.getCabinetNo());
        tvPowerId.setText(orderDetailBean.getPowerId());
        tv_pay_no.setText(orderDetailBean.getPayNo());

        // Return, rate and income values are written only for orders whose status is not "1".
        if (isReturned) {
            tvReturnedTime.setText(orderDetailBean.getEndTime());
            tvReturnedPlace.setText(orderDetailBean.getRevertCabinetName());
            tvEarnRate.setText(orderDetailBean.getProportion() + "%");
            tvIncome.setText(orderDetailBean.getGainProfit() + "元");
            // Partner name and level are written only for owner "1", matching the rows the
            // callback leaves visible for that owner.
            if ("1".equals(orderDetailBean.getOrderOwner())) {
                tvOwnerCompanyName.setText(orderDetailBean.getPartner());

                // An empty level leaves tvCompanyLevel untouched. A non-empty level maps "1", "2"
                // and "3" to diamond, platinum and gold, so "2" shows "铂金合伙人". Any other non-empty
                // value sets the text to an empty string.
                if (!TextUtils.isEmpty(orderDetailBean.getPartnerLevel())) {
                    String level = "";
                    switch (orderDetailBean.getPartnerLevel()) {
                        case "1":
                            level = "钻石合伙人";
                            break;
                        case "2":
                            level = "铂金合伙人";
                            break;
                        case "3":
                            level = "黄金合伙人";
                            break;
                        default:
                            break;
                    }
                    tvCompanyLevel.setText(level);
                }

            }

        }
    }

    private void initListener() {
    }

}
