/*
 * Shows an agent's income and order summary and two tabbed chart sections, one for income and one
 * for orders, each switching between week, month and year. onCreate binds the views and sizes the
 * two sliding tab indicators, then reads agentType and agentNo from the intent, requests the home
 * data with them and attaches the tab listeners. When a non-null HomeBean arrives, its figures
 * fill the summary TextViews and initFragment builds both pagers. Each RadioGroup listener
 * animates its indicator from the previously stored tab index to the chosen one, then stores the
 * new index and shows the matching pager page.
 */
package com.tormemex.sharepower.teammanage.activity;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvibex.ken_util.adapter.MyFragmentAdapter;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.view.CustomViewPager;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.BaseFragmentActivity;
import com.tormemex.sharepower.activity.TodayOrderActivity;
import com.tormemex.sharepower.bean.HomeBean;
import com.tormemex.sharepower.fragment.MainMonthFragment;
import com.tormemex.sharepower.fragment.MainMonthOrderFragment;
import com.tormemex.sharepower.fragment.MainWeekFragment;
import com.tormemex.sharepower.fragment.MainWeekOrderFragment;
import com.tormemex.sharepower.fragment.MainYearFragment;
import com.tormemex.sharepower.fragment.MainYearOrderFragment;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司的收益
 */
public class CompanyIncomeActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_today_orders)
    TextView tvTodayOrders;
    @BindView(R.id.tv_lent_time)
    TextView tvLentTime;
    @BindView(R.id.tv_total_orders)
    TextView tvTotalOrders;
    @BindView(R.id.tv_total_income)
    TextView tvTotalIncome;
    @BindView(R.id.tv_today_income)
    TextView tvTodayIncome;
    @BindView(R.id.rg_income)
    RadioGroup rgIncome;
    @BindView(R.id.v_income)
    View vIncome;
    @BindView(R.id.rl_income)
    RelativeLayout rlIncome;
    @BindView(R.id.ll_container)
    CustomViewPager llContainer;
    @BindView(R.id.rg_orders)
    RadioGroup rgOrders;
    @BindView(R.id.ll_container_orders)
    CustomViewPager llContainerOrders;
    @BindView(R.id.v_orders)
    View vOrders;

    /**
     * Index of the selected income tab (0 week, 1 month, 2 year). It is the start point of the
     * next indicator animation, so it must change only after startAnimation has read it.
     */
    private int mCurrentPosition = 0;
    /**
     * The same index for the orders tabs, kept apart so the two groups move independently.
     */
    private int mCurrentOrderPosition = 0;
    private MyFragmentAdapter mFragmentIncomeAdapter;
    private MyFragmentAdapter mFragmentOrderAdapter;
    /**
     * The six chart fragments are created only in initFragment, so they stay null until home data
     * has loaded.
     */
    private MainWeekFragment mainIncomeWeekFragment;
    private MainMonthFragment mainIncomeMonthFragment;
    private MainYearFragment mainIncomeYearFragment;
    private MainWeekOrderFragment mainOrdersWeekFragment;
    private MainMonthOrderFragment mainMonthOrderFragment;
    private MainYearOrderFragment mainOrderYearFragment;
    //  移动的距离
    private int indictorLength;
    private String mAngentType; // 判断是公司还是网点
    private String mAngentNo;   //代理人的编号
    private HomeBean mHomeBean; // 主页的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_incom);
        ButterKnife.bind(this);
        // initView also ends by calling getIntentData, so view sizing, the data request and
        // listener setup all start from here.
        initView();
    }

    private void initView() {
        setTranslucentNavigation();
        // The spacer at the top is set to the status bar height from API 19 on, so content sits
        // below a translucent status bar. Below 19 it takes no space.
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }      setTitleTxt("今日收入");

        //  获取一个三分之一的宽度
        int screenWidth = ScreenInfoUtil.getInstance(getApplicationContext()).getScreenWidth();
        // Splits the screen width, minus 50dp, into three tab slots. i is both the slot width and
        // the step each indicator moves per tab. Example: 1080px screen at density 3 gives (1080 -
        // 150) / 3 = 310px.
        int i = (screenWidth - ScreenInfoUtil.dip2px(this, 50)) / 3;
        // The indicator is 20dp narrower than its slot, and with the 10dp left margin set below it
        // sits centred in the first slot. In the example it is 310 - 60 = 250px wide.
        float imgWidth = i - ScreenInfoUtil.dip2px(this, 20);
        indictorLength = i;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vIncome.getLayoutParams();
        layoutParams.width = (int) imgWidth;
        layoutParams.leftMargin = ScreenInfoUtil.dip2px(getApplicationContext(), 10);
        vIncome.setLayoutParams(layoutParams);
        vIncome.requestLayout();
        // The orders indicator gets the same width and margin, so the same indictorLength step
        // fits both groups.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) vOrders.getLayoutParams();
        layoutParams1.width = (int) imgWidth;
        layoutParams1.leftMargin = ScreenInfoUtil.dip2px(getApplicationContext(), 10);
        vOrders.setLayoutParams(layoutParams1);
        vOrders.requestLayout();
        // Called last so that both indicators are sized before data loading and listeners begin.
        getIntentData();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            mAngentType = getIntent().getStringExtra("agentType");
            mAngentNo = getIntent().getStringExtra("agentNo");
            // The request is sent before the listeners are attached. If an extra is missing, its
            // parameter is sent as null.
            getHomeData();
            initListener();
        }
    }

    private void getHomeData() {
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("agentType", mAngentType));
        list.add(new RequestParm("agentNo", mAngentNo));
        WebRequestUtil.getInstance(getApplicationContext()).getHomeData(list, new ResultCallback<HomeBean>() {
            @Override
            public void getResult(HomeBean bean) {
                // A null bean leaves the summary fields empty and never builds the fragments or
                // pagers.
                if (bean != null) {
                    mHomeBean = bean;
                    // Appending "" turns each numeric field into a string for setText, so the
                    // number is shown instead of being taken as a resource ID.
                    tvLentTime.setText(mHomeBean.getLeaseTime() + "");
                    tvTodayIncome.setText(mHomeBean.getTodayIncome() + "");
                    tvTotalIncome.setText(mHomeBean.getTotalIncome() + "");
                    tvTodayOrders.setText(mHomeBean.getTodayOrderNum() + "");
                    tvTotalOrders.setText(mHomeBean.getTotalOrderNum() + "");
                    // The only place the pagers get adapters, so charts appear only after a
                    // successful load.
                    initFragment();
                }
            }
        });
    }

    private void initFragment() {
        // One Bundle instance, holding to_line_chart = "6", is handed to all six fragments as
        // their arguments.
        Bundle bundle = new Bundle();
        bundle.putString("to_line_chart", "6");
        mFragmentIncomeAdapter = new MyFragmentAdapter(getSupportFragmentManager());
        mainIncomeWeekFragment = new MainWeekFragment();
        mainIncomeWeekFragment.setArguments(bundle);
        mainIncomeMonthFragment = new MainMonthFragment();
        mainIncomeMonthFragment.setArguments(bundle);
        mainIncomeYearFragment = new MainYearFragment();
        mainIncomeYearFragment.setArguments(bundle);
        mFragmentIncomeAdapter.addItem(mainIncomeWeekFragment);
        mFragmentIncomeAdapter.addItem(mainIncomeMonthFragment);
        mFragmentIncomeAdapter.addItem(mainIncomeYearFragment);
        // A limit of 3 with three pages keeps all three fragments alive, so switching tabs does
        // not recreate them.
        llContainer.setOffscreenPageLimit(3);
        llContainer.setPagingEnabled(false);
        llContainer.setAdapter(mFragmentIncomeAdapter);

        // The orders pager mirrors the income pager: week, month and year in adapter order. That
        // order must match tab indices 0, 1 and 2.
        mFragmentOrderAdapter = new MyFragmentAdapter(getSupportFragmentManager());
        mainOrdersWeekFragment = new MainWeekOrderFragment();
        mainOrdersWeekFragment.setArguments(bundle);
        mainMonthOrderFragment = new MainMonthOrderFragment();
        mainMonthOrderFragment.setArguments(bundle);
        mainOrderYearFragment = new MainYearOrderFragment();
        mainOrderYearFragment.setArguments(bundle);
        mFragmentOrderAdapter.addItem(mainOrdersWeekFragment);
        mFragmentOrderAdapter.addItem(mainMonthOrderFragment);
        mFragmentOrderAdapter.addItem(mainOrderYearFragment);
        llContainerOrders.setOffscreenPageLimit(3);
        llContainerOrders.setPagingEnabled(false);
        llContainerOrders.setAdapter(mFragmentOrderAdapter);
    }


    private void initListener() {

        rgIncome.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_income_week: //周
                        // startAnimation gets the old mCurrentPosition before it is overwritten.
                        // Swapping these two lines would start the slide from the target slot.
                        startAnimation(0, mCurrentPosition, vIncome);
                        mCurrentPosition = 0;

                        break;
                    case R.id.rb_income_month: //月
                        startAnimation(1, mCurrentPosition, vIncome);
                        mCurrentPosition = 1;
                        break;
                    case R.id.rb_income_year: //年
                        startAnimation(2, mCurrentPosition, vIncome);
                        mCurrentPosition = 2;
                        break;
                }
                // If checkedId matches none of the three buttons, the index is unchanged and the
                // pager stays on its current page.
                llContainer.setCurrentItem(mCurrentPosition);
            }
        });

        rgOrders.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_orders_week: //周
                        startAnimation(0, mCurrentOrderPosition, vOrders);
                        mCurrentOrderPosition = 0;
                        break;
                    case R.id.rb_orders_month: //月
                        startAnimation(1, mCurrentOrderPosition, vOrders);
                        mCurrentOrderPosition = 1;
                        break;
                    case R.id.rb_orders_year: //年
                        startAnimation(2, mCurrentOrderPosition, vOrders);
                        mCurrentOrderPosition = 2;
                        break;
                }
                llContainerOrders.setCurrentItem(mCurrentOrderPosition);
            }
        });

    }


    /**
     * Slides indictorView along X from the slot of currentPosition to the slot of targetPosition,
     * each slot being indictorLength wide. Example: month (1) to year (2) with indictorLength 310
     * animates translationX from 310 to 620 over 200 ms.
     */
    private void startAnimation(int targetPosition, int currentPosition, View indictorView) {
        ObjectAnimator translationX;
        float startPointX = 0, endPointX = 0;
        // A currentPosition outside 0–2 leaves both points at 0, so the animation does not move
        // the view.
        switch (currentPosition) {
            case 0:
                if (targetPosition == 1) {
                    startPointX = 0;
                    endPointX = indictorLength;
                } else if (targetPosition == 2) {
                    startPointX = 0;
                    endPointX = indictorLength * 2;
                }
                break;
            case 1:
                startPointX = indictorLength;
                if (targetPosition == 0) {
                    endPointX = 0;
                } else if (targetPosition == 2) {
                    endPointX = indictorLength * 2;
                }
                break;
            case 2:
                startPointX = indictorLength * 2;
                if (targetPosition == 0) {
                    endPointX = 0;
                } else if (targetPosition == 1) {
                    endPointX = indictorLength;
                }
                break;

        }
//        创建一个属性对象
        translationX = ObjectAnimator.ofFloat(indictorView, "translationX", startPointX, endPointX);
//        属性动画实现的平移
        translationX.setDuration(200);
        translationX.start();

    }



    /**
     * Returns null until a non-null HomeBean has come back from getHomeData.
     */
    public HomeBean getmHomeBean() {
        return mHomeBean;
    }

    @OnClick({R.id.rl_today_orders, R.id.rl_render_total_time, R.id.rl_total_orders})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_today_orders:  // 今日订单
                // Without an agent number the tap is ignored. Otherwise TodayOrderActivity opens
                // with agentNo and jump_to_today_order = "8".
                if (TextUtils.isEmpty(mAngentNo)) return;
                Bundle bundle = new Bundle();
                bundle.putString("agentNo", mAngentNo);
                bundle.putString("jump_to_today_order", "8");
                toActivity(TodayOrderActivity.class, bundle);
                break;
            // Taps on the total lease time and total orders rows are received but do nothing.
            case R.id.rl_render_total_time:   //  总租借时长

                break;
            case R.id.rl_total_orders:
                break;
        }
    }
}
