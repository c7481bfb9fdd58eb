/*
 * Shows one partner agent's profile and figures, and opens screens that act on that agent.
 * getIntentData takes agentType and agentNo from the intent, and getCompanyDetail sends them and
 * fills the views from the reply. The click handlers pass the same two values to the next screen.
 * The detail is fetched again in onRestart, so changes made on those screens show when the user
 * returns.
 */
package com.tormemex.sharepower.activity.teammanager;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.view.CircleImageView;
import com.renvibex.ken_util.web.DownloadImageUtil3;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.BaseActivity;
import com.tormemex.sharepower.teammanage.activity.CompanyIncomeActivity;
import com.tormemex.sharepower.teammanage.activity.EarnRateActivity;
import com.tormemex.sharepower.teammanage.activity.HisDevicesActivity;
import com.tormemex.sharepower.teammanage.activity.HisTeamActivity;
import com.tormemex.sharepower.teammanage.activity.ModifyCompanyNameActivity;
import com.tormemex.sharepower.teammanage.bean.CompanyDetailBean;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

public class TeamManageDetailActivity extends BaseActivity {

    /**
     * Request code handed to toActivity when the earn-rate screen is opened.
     */
    private static final int REQUSET_SET_EARN_RATE = 1;
    @BindView(R.id.tv_company_type)
    TextView tvCompanyType;
    @BindView(R.id.tv_company_nick_name)
    TextView tvCompanyNickName;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_company_account)
    TextView tvCompanyAccount;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_join_time)
    TextView tvJoinTime;
    @BindView(R.id.tv_company_type_name)
    TextView tvCompanyTypeName;
    @BindView(R.id.tv_device_num)
    TextView tvDeviceNum;
    @BindView(R.id.tv_earn_rate)
    TextView tvEarnRate;
    @BindView(R.id.tv_today_incom)
    TextView tvTodayIncom;
    @BindView(R.id.tv_total_income)
    TextView tvTotalIncome;
    @BindView(R.id.tv_total_orders)
    TextView tvTotalOrders;
    @BindView(R.id.tv_render_time)
    TextView tvRenderTime;
    @BindView(R.id.tv_his_company)
    TextView tvHisCompany;
    @BindView(R.id.rl_his_company)
    RelativeLayout rlHisCompany;
    @BindView(R.id.bnt_manage_device)
    Button bntManageDevice;
    private String mCompanyType;
    private String mCompanyNo;
    /**
     * Value of the jump_to_company_detail extra, passed on unchanged to the device screen.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        ButterKnife.bind(this);
        // Listeners are attached before getIntentData, but they read the agent fields only when a
        // click happens.
        init();
        initListener();

        getIntentData();
        getCompanyDetail();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mCompanyType = intent.getStringExtra("agentType");
            mCompanyNo = intent.getStringExtra("agentNo");
            from = intent.getStringExtra("jump_to_company_detail");
            // A request is made here only when both values are non-empty.
            if (!TextUtils.isEmpty(mCompanyType) && !TextUtils.isEmpty(mCompanyNo)) {
                getCompanyDetail();
            }

        }

    }

    private void getCompanyDetail() {
        // The dialog is hidden at the start of the callback, whether or not a result arrived.
        showProgressDialog();
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("agentType", mCompanyType));
        list.add(new RequestParm("agentNo", mCompanyNo));
        WebRequestUtil.getInstance(getActivityContext()).getCompanyDetail(list, new ResultCallback<CompanyDetailBean>() {
            @Override
            public void getResult(CompanyDetailBean result) {
                hideProgressDialog();
                if (result != null) {
                    tvCompanyNickName.setText(result.getName());
                    tvCompanyName.setText(result.getName());
                    tvJoinTime.setText(result.getAddTime() + "");
                    tvDeviceNum.setText("(" + result.getCabinetNum() + ")");
                    // A null or empty proportion shows as 0% rather than a bare percent sign.
                    if (TextUtils.isEmpty(result.getProportion())) {
                        tvEarnRate.setText("0%");
                    } else {
                        tvEarnRate.setText(result.getProportion() + "%");
                    }

                    // Amounts, order count and rent time get their unit suffixes: yuan, orders and
                    // minutes.
                    tvTodayIncom.setText(result.getTodayIncome() + "元");
                    tvTotalIncome.setText(result.getTotalIncome() + "元");
                    tvTotalOrders.setText(result.getTotalOrderNum() + "单");
                    tvRenderTime.setText(result.getTotalRentTime() + "分钟");
                    tvCompanyAccount.setText(result.getPhone());

                    // Every view below depends on level; when it is empty they keep what they
                    // showed before, and the head image is not loaded either.
                    if (!TextUtils.isEmpty(result.getLevel())) {
                        // Levels 1 and 2 are labelled as partner, and any other value as shop
                        // owner.
                        if (result.getLevel().equals("2") || result.getLevel().equals("1")) {
                            tvCompanyTypeName.setText("合伙人");
                        } else {
                            tvCompanyTypeName.setText("店主");
                        }

                        // Levels 1 and 2 also show the partner count, and level 3 hides the whole
                        // partner row. Any other level leaves type null, which clears
                        // tvCompanyType.
                        String type = null;
                        switch (result.getLevel()) {
                            case "1":
                                type = "钻石合伙人";
                                tvHisCompany.setText(result.getHisPartnerNum() + "人");
                                break;
                            case "2":
                                type = "铂金合伙人";
                                tvHisCompany.setText(result.getHisPartnerNum() + "人");
                                break;
                            case "3":
                                type = "黄金合伙人";
                                rlHisCompany.setVisibility(View.GONE);
                                break;
                        }

                        tvCompanyType.setText(type);


                        DownloadImageUtil3.getInstance(getApplicationContext()).setImage(civHead, result.getHeadImgUrl());
                    }


                }
            }
        });
    }

    private void init() {
        setTranslucentNavigation();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        setTitleTxt("合伙人详情");
    }

    private void initListener() {
        // Device management also receives the from value; the other rows are routed through
        // onViewClicked.
        bntManageDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("jump_to_company_detail", from);
                bundle.putString("agentType", mCompanyType);
                bundle.putString("agentNo", mCompanyNo);
                toActivity(HisDevicesActivity.class, bundle);
            }
        });
    }


    @OnClick({R.id.rl_earn_rate, R.id.rl_today_income, R.id.rl_his_company, R.id.rl_his_name})
    public void onViewClicked(View view) {
        // A fresh bundle is filled for each click, according to the clicked row's id.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_his_company:
                bundle.putString("agentType", mCompanyType);
                bundle.putString("agentNo", mCompanyNo);
                toActivity(HisTeamActivity.class, bundle);
                break;
            case R.id.rl_earn_rate:
                // The earn-rate screen receives only the agent number and a fixed assign type, and
                // it is opened with REQUSET_SET_EARN_RATE as its request code.
                bundle.putString("jump_to_assign_type", "2");
                bundle.putString("agentNo", mCompanyNo);
                toActivity(REQUSET_SET_EARN_RATE, EarnRateActivity.class, bundle);
                break;
            case R.id.rl_today_income:
                // The income screen is not opened until an agent number is known.
                if (TextUtils.isEmpty(mCompanyNo))
                    return;
                bundle.putString("agentType", mCompanyType);
                bundle.putString("agentNo", mCompanyNo);
                toActivity(CompanyIncomeActivity.class, bundle);
                break;
            case R.id.rl_his_name:
                // Passes the name currently displayed, as filled by the last detail reply.
                bundle.putString("name", tvCompanyNickName.getText().toString());
                bundle.putString("agentNo", mCompanyNo);
                toActivity(ModifyCompanyNameActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again each time the activity comes back from being stopped, so a name or rate
        // changed on another screen shows.
        getCompanyDetail();
    }
}
