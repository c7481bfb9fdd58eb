/*
 * Shows the details of one withdrawal, fetched by the withdrawId extra, and how far it has moved
 * through three stages. init sizes the status-bar spacer and then reads the id and the account
 * type. With a non-empty id, getDetail sends one request. Its callback fills the amount, account
 * label, times, and the fee or the failure reason, then highlights the latest stage by animating
 * its marker and label with scaleView. Without an id nothing is requested and the views keep their
 * layout defaults.
 */
package com.tormemex.sharepower.wallet.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.BaseActivity;
import com.tormemex.sharepower.wallet.bean.WithdrawDetailBean;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现详情
 */
public class WithdrawDetailActivity extends BaseActivity {
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_deal)
    TextView tvDeal;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.v_start)
    View vStart;
    @BindView(R.id.v_deal)
    ImageView vDeal;
    @BindView(R.id.v_success)
    ImageView vSuccess;
    @BindView(R.id.tv_withdraw_time)
    TextView tvWithdrawTime;
    @BindView(R.id.tv_deal_time)
    TextView tvDealTime;
    @BindView(R.id.tv_success_time)
    TextView tvSuccessTime;
    @BindView(R.id.tv_withdraw_money)
    TextView tvWithdrawMoney;
    @BindView(R.id.tv_income_account)
    TextView tvIncomeAccount;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_withdraw_order_id)
    TextView tvWithdrawOrderId;
    @BindView(R.id.tv_withdraw_cost)
    TextView tvWithdrawCost;
    @BindView(R.id.tv_withdraw_fail)
    TextView tv_withdraw_fail;
    @BindView(R.id.view_withdraw_cost)
    View view_withdraw_cost;
    @BindView(R.id.view_withdraw_fail)
    View view_withdraw_fail;

    private String mId;
    private String mAccountType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitleTxt("提现详情");
        setTranslucentNavigation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//判断系统版本是否4.4以上，是则留出状态栏距离
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();//获取状态栏高度的方法
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }

        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mId = intent.getStringExtra("withdrawId");
            mAccountType = intent.getStringExtra("withdraw_account_type");
            // An empty or absent id means no request and no progress dialog.
            if (!TextUtils.isEmpty(mId)) {
                getDetail();
            }
        }
    }


    /**
     * 获取详情
     */
    private void getDetail() {
        showProgressDialog();
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("withdrawId", mId));
        WebRequestUtil.getInstance(getApplicationContext()).getWithdrawDetail(list, new ResultCallback<WithdrawDetailBean>() {
            @Override
            public void getResult(WithdrawDetailBean bean) {
                hideProgressDialog();
                if (bean != null) {
                    // Amount and fee are shown as the bean gives them, with the 元 suffix appended
                    // and no other formatting.
                    tvWithdrawMoney.setText(bean.getArrivalAmount() + "元");

                    // The account-type extra is parsed as an integer. 0 gives the WeChat label and
                    // any other number gives Alipay, with the nickname appended when present; for
                    // example, 1 with nickname "A" shows "支付宝A".
                    if (Integer.parseInt(mAccountType) == 0) {
                        if (TextUtils.isEmpty(bean.getNickName())) {
                            tvIncomeAccount.setText("微信");
                        } else {
                            tvIncomeAccount.setText("微信" + bean.getNickName());
                        }
                    } else {
                        if (TextUtils.isEmpty(bean.getNickName())) {
                            tvIncomeAccount.setText("支付宝");
                        } else {
                            tvIncomeAccount.setText("支付宝" + bean.getNickName());
                        }
                    }
                    tvApplyTime.setText(bean.getCreateTime());

                    tvWithdrawOrderId.setText(bean.getWithdrawId());
                    tvWithdrawCost.setText(bean.getHandlingFee() + "元");
                    tv_withdraw_fail.setText(bean.getFailReason());
                    // Status "2" hides the fee row and shows the failure-reason row. Any other
                    // status, including null, shows the fee and hides the reason.
                    if (bean.getStatus()!=null&&bean.getStatus().equals("2")){
                        view_withdraw_cost.setVisibility(View.GONE);
                        view_withdraw_fail.setVisibility(View.VISIBLE);
                    }else {
                        view_withdraw_cost.setVisibility(View.VISIBLE);
                        view_withdraw_fail.setVisibility(View.GONE);
                    }

                    if (bean.getProgressList() != null && bean.getProgressList().size() > 0) {
                        // The number of progress entries picks the stage to highlight, and entry i
                        // gives the time of stage i. For example, two entries scale the middle
                        // marker to 2x and its label to 1.2x, then fill the first two times. A
                        // list longer than three matches no case and changes nothing.
                        switch (bean.getProgressList().size()) {
                            case 1:
                                scaleView(vStart, 2f);
                                scaleView(tvStart, 1.2f);
                                // Only the stage that was reached is scaled and recoloured here;
                                // the earlier stage views are not touched.
                                tvStart.setTextColor(getResources().getColor(R.color.gray_333));
                                tvWithdrawTime.setText(bean.getProgressList().get(0).getCreateTime());

                                break;
                            case 2:
                                scaleView(vDeal, 2f);
                                scaleView(tvDeal, 1.2f);
                                tvDeal.setTextColor(getResources().getColor(R.color.gray_333));
                                tvWithdrawTime.setText(bean.getProgressList().get(0).getCreateTime());
                                tvDealTime.setText(bean.getProgressList().get(1).getCreateTime());
                                break;
                            case 3:
                                scaleView(vSuccess, 2f);
                                scaleView(tvSuccess, 1.2f);
                                tvSuccess.setTextColor(getResources().getColor(R.color.gray_333));

                                tvWithdrawTime.setText(bean.getProgressList().get(0).getCreateTime());
                                tvDealTime.setText(bean.getProgressList().get(1).getCreateTime());
                                tvSuccessTime.setText(bean.getProgressList().get(2).getCreateTime());
                                // At the last stage, status "2" turns the final marker orange and
                                // labels the withdrawal as failed. Any other status turns it green
                                // and labels it as received.
                                if (bean.getStatus()!=null&&bean.getStatus().equals("2")){
                                    vSuccess.setImageResource(R.drawable.shape_orange_circle);
                                    tvSuccess.setText("提现失败");
                                }else {
                                    tvSuccess.setText("到账成功");
                                    vSuccess.setImageResource(R.drawable.shape_green_circle);
                                }
                                break;
                        }
                    }

                }
            }
        });
    }

    /**
     * 控件缩放动画
     */
    private void scaleView(View view, float scale) {
        if (view == null)
            return;
        //沿X轴方向放大缩小
        ObjectAnimator objectAnimatortime1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, scale);
        objectAnimatortime1.setDuration(500);
        objectAnimatortime1.start();
        //沿Y轴方向放大缩小
        ObjectAnimator objectAnimatortime2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, scale);
        objectAnimatortime2.setDuration(500);

        objectAnimatortime2.start();
    }

}
