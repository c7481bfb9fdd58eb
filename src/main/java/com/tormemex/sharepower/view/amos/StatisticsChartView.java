/*
 * Shows two statistics panels, income and orders, each a pager of week, month and year fragments
 * that only changes when its radio group changes, with an indicator bar sliding under the chosen
 * tab. Building the view through the activity constructor sizes both indicators from the screen
 * width, attaches one fragment adapter per pager and starts a home-data request. That request
 * sends the agent level and agent number from AppStore.userBean. A non-null result is stored and
 * posted on the default EventBus tagged "home_bean", so the fragments get their data from the bus
 * rather than from this view.
 */
package com.tormemex.sharepower.view.amos;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.peldetra.modulecommon.baseclass.BaseViewGroup;
import com.renvibex.ken_util.adapter.MyFragmentAdapter;
import com.renvibex.ken_util.bean.EventMessage;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.view.CustomViewPager;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.DeviceDetailBean;
import com.tormemex.sharepower.bean.HomeBean;
import com.tormemex.sharepower.fragment.MainMonthFragment;
import com.tormemex.sharepower.fragment.MainMonthOrderFragment;
import com.tormemex.sharepower.fragment.MainWeekFragment;
import com.tormemex.sharepower.fragment.MainWeekOrderFragment;
import com.tormemex.sharepower.fragment.MainYearFragment;
import com.tormemex.sharepower.fragment.MainYearOrderFragment;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StatisticsChartView extends BaseViewGroup {
    private CustomViewPager llContainer,llContainerOrders;
    private RadioGroup rgIncome,rgOrders;
    private View vIncome;
    private View vOrders;
    private String cabinetNo = "";

    private int page = 1;
    /**
     * Distance in pixels between adjacent tab slots, set by initView; startAnimation places slot n
     * at n times this value, for n from 0 to 2.
     */
    private int indictorLength;
    private int mCurrentPosition = 0;   //保存 ViewPager当前位置
    private int mCurrentOrderPosition = 0;   //保存 订单ViewPager当前位置
    private MyFragmentAdapter mFragmentIncomeAdapter,mFragmentOrderAdapter;
    private MainWeekFragment mainIncomeWeekFragment;
    private MainMonthFragment mainIncomeMonthFragment;
    private MainYearFragment mainIncomeYearFragment;
    private MainWeekOrderFragment mainOrdersWeekFragment;
    private MainMonthOrderFragment mainMonthOrderFragment;
    private MainYearOrderFragment mainOrderYearFragment;
    private HomeBean mHomeBean;
    /**
     * Only the two-argument constructor sets this, and initFragment reads its support
     * FragmentManager, so a view built by another constructor has it null there.
     */
    private FragmentActivity fragmentActivity;


    public StatisticsChartView(Context context) {
        super(context);
    }

    public StatisticsChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatisticsChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StatisticsChartView(FragmentActivity fragmentActivity, String cabinetNo){
        super(fragmentActivity);
        this.fragmentActivity = fragmentActivity;
        this.cabinetNo = cabinetNo;
        // Runs only after fragmentActivity and cabinetNo are assigned, because initFragment needs
        // the activity.
        init(null);
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_statistics_chart;
    }

    @Override
    public void onCreateInit() {
        // Order matters: the layout must be inflated and added before binding and lookup, and
        // findViews must fill rgIncome and rgOrders before widgetListener attaches listeners to
        // them.
        viewParent = initContentView(getContentViewId());
        setContentView(viewParent);
        unbinder = ButterKnife.bind(this,viewParent);
        findViews();
        widgetListener();
    }

    @Override
    public void setContentView(View view) {
        // The content fills the width and is only as tall as its layout needs.
        addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void findViews() {
        llContainer = findViewByIds(R.id.ll_container);
        llContainerOrders = findViewByIds(R.id.ll_container_orders);
        rgIncome = findViewByIds(R.id.rg_income);
        rgOrders = findViewByIds(R.id.rg_orders);
        vIncome = findViewByIds(R.id.v_income);
        vOrders = findViewByIds(R.id.v_orders);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initFragment();
        showProgress();
        onRefresh();
    }

    @Override
    public void widgetListener() {
        rgIncome.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The old position is passed before it is overwritten, so the indicator slides
                // from the previous tab; an unknown id leaves the position and the page unchanged.
                switch (checkedId){
                    case R.id.rb_income_week:
                        //周
                        startAnimation(0, mCurrentPosition,vIncome);
                        mCurrentPosition = 0;
                        break;
                    case R.id.rb_income_month:
                        startAnimation(1, mCurrentPosition,vIncome);
                        mCurrentPosition = 1;
                        break;
                    case R.id.rb_income_year:
                        startAnimation(2, mCurrentPosition,vIncome);
                        mCurrentPosition = 2;
                        break;
                    default:
                        break;
                }
                // Pages 0, 1 and 2 match the week, month and year fragments in the order
                // initFragment added them.
                llContainer.setCurrentItem(mCurrentPosition);
            }
        });

        rgOrders.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId){
                    case R.id.rb_orders_week:
                        //周
                        startAnimation(0, mCurrentOrderPosition,vOrders);
                        mCurrentOrderPosition = 0;
                        break;
                    case R.id.rb_orders_month:
                        startAnimation(1, mCurrentOrderPosition,vOrders);
                        mCurrentOrderPosition = 1;
                        break;
                    case R.id.rb_orders_year:
                        startAnimation(2, mCurrentOrderPosition,vOrders);
                        mCurrentOrderPosition = 2;
                        break;
                    default:
                        break;
                }
                llContainerOrders.setCurrentItem(mCurrentOrderPosition);
            }
        });

    }

    public void initData(DeviceDetailBean deviceDetailBean) {

    }

    private void initFragment() {
        // Both adapters use the same activity-level FragmentManager, not a child manager of this
        // view.
        mFragmentIncomeAdapter = new MyFragmentAdapter(fragmentActivity.getSupportFragmentManager());
        mainIncomeWeekFragment = new MainWeekFragment();
        mainIncomeMonthFragment = new MainMonthFragment();
        mainIncomeYearFragment = new MainYearFragment();
        mFragmentIncomeAdapter.addItem(mainIncomeWeekFragment);
        mFragmentIncomeAdapter.addItem(mainIncomeMonthFragment);
        mFragmentIncomeAdapter.addItem(mainIncomeYearFragment);
        // With three pages, a limit of 3 covers every page, so the week, month and year fragments
        // are all kept alive and can each receive the EventBus post.
        llContainer.setOffscreenPageLimit(3); // 设置多少页不销毁
        llContainer.setPagingEnabled(false); // 设置是否可以滑动
        llContainer.setAdapter(mFragmentIncomeAdapter);

        mFragmentOrderAdapter = new MyFragmentAdapter(fragmentActivity.getSupportFragmentManager());
        mainOrdersWeekFragment = new MainWeekOrderFragment();
        mainMonthOrderFragment = new MainMonthOrderFragment();
        mainOrderYearFragment = new MainYearOrderFragment();
        mFragmentOrderAdapter.addItem(mainOrdersWeekFragment);
        mFragmentOrderAdapter.addItem(mainMonthOrderFragment);
        mFragmentOrderAdapter.addItem(mainOrderYearFragment);
        llContainerOrders.setOffscreenPageLimit(3); // 设置多少页不销毁
        llContainerOrders.setPagingEnabled(false); // 设置是否可以滑动
        llContainerOrders.setAdapter(mFragmentOrderAdapter);
    }

    public void onRefresh() {
        // Resets paging to the first page; the page number is kept even though deviceList does not
        // pass it on.
        page = 1;
        deviceList(page,10);
    }

    public void onLoadMore() {
        page++;
        deviceList(page,10);
    }

    protected void requestFinish(boolean success) {

    }

    /**
     * The page arguments are not used; every call makes the same home-data request.
     */
    public void deviceList(int pageNum, int pageSize) {
        getHomeData();
    }

    /**
     * 首页主数据
     */
    private void getHomeData(){

        final List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("agentType", AppStore.userBean.getAgentLevel()));
        list.add(new RequestParm("agentNo", AppStore.userBean.getAgentNo()));
        WebRequestUtil.getInstance(context.getApplicationContext()).getHomeData(list, new ResultCallback<HomeBean>() {
            @Override
            public void getResult(HomeBean result) {
                // The progress shown in init is dismissed before the null check, so it is hidden
                // on a null result too.
                dismissProgress();
                if (result != null){// 请求成功
                    mHomeBean = result;
                    //更新数据

                    EventMessage<HomeBean> msgToFragment = new EventMessage<>();
                    msgToFragment.setT(mHomeBean);
                    msgToFragment.setTag("home_bean");
                    Li.i("bus-Post");
                    // Fragments pick this up by the "home_bean" tag; a null result posts nothing,
                    // so they keep their earlier data.
                    EventBus.getDefault().post(msgToFragment);
                }
            }
        });
    }

    private void initView() {
        // Example with a screen 1080 px wide and 10 dp equal to 30 px: size is 1080 - 150 = 930,
        // length is 310, and the bar is 310 - 60 = 250 px wide with a 30 px left margin, so tabs
        // sit at offsets 0, 310 and 620.
        int screenWidth = ScreenInfoUtil.getInstance(context).getScreenWidth();
        int leftMargin = ScreenInfoUtil.dip2px(context, 10);
        int size = screenWidth - ScreenInfoUtil.dip2px(context, 50);
        int length = size / 3;
        float width = length - ScreenInfoUtil.dip2px(context, 20);
        indictorLength = length;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vIncome.getLayoutParams();
        lp.width = (int) width;
        lp.leftMargin = leftMargin;
        vIncome.setLayoutParams(lp);
        vIncome.requestLayout();

        RelativeLayout.LayoutParams lpOrders = (RelativeLayout.LayoutParams) vOrders.getLayoutParams();
        lpOrders.width = (int) width;
        lpOrders.leftMargin = leftMargin;
        vOrders.setLayoutParams(lpOrders);
        vOrders.requestLayout();
    }

    /**
     * Animates translationX from the old slot to the new one over 200 ms; for example, old 0 and
     * position 2 gives 0 to 620 with a length of 310.
     */
    private void startAnimation(int position, int old,View view){

        int newEnd = 0;
        int startX = 0;
        //计算指示器移动的起点坐标和终点坐标
        switch (old) {
            case 0:
                startX = 0;
                if (position ==1) {
                    newEnd = indictorLength;
                } else if (position ==2) {
                    newEnd = indictorLength * 2;
                }
                break;
            case 1:
                startX = indictorLength;
                if (position == 0) {
                    newEnd = 0;
                } else if (position == 2) {
                    newEnd = indictorLength * 2;
                }
                break;
            case 2:
                startX = indictorLength * 2;
                if (position == 0) {
                    newEnd = 0;
                } else if (position == 1) {
                    newEnd = indictorLength;
                }
                break;
            default:
                break;
        }
        /**
         * ObjectAnimator 是属性动画
         */
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", startX, newEnd);
        animator.setDuration(200);
        animator.start();
    }

}
