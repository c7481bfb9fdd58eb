/*
 * Shows a home dashboard with five figures from a HomeBean and two three-page pagers (week, month,
 * year), one for income and one for orders. Each pager is switched by a radio group whose sliding
 * bar marks the chosen tab. onCreateView binds the views, registers with EventBus, then sizes the
 * bars, builds the pagers and attaches listeners, in that order. Figures arrive only through the
 * sticky "home_bean" event. Pulling to refresh asks the host MainActivity to reload, and
 * requestFinish stops the spinner. The host must be a MainActivity, because onAttach casts the
 * context to it.
 */
package com.tormemex.sharepower.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvibex.ken_util.adapter.MyFragmentAdapter;
import com.renvibex.ken_util.bean.EventMessage;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.view.CustomViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.MainActivity;
import com.tormemex.sharepower.activity.TodayOrderActivity;
import com.tormemex.sharepower.activity.TotalOrdersActivity;
import com.tormemex.sharepower.bean.HomeBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.refresh_view)
    SmartRefreshLayout refresh_view;
    @BindView(R.id.v_income)
    View vIncome;
    @BindView(R.id.rg_income)
    RadioGroup rgIncome;
    @BindView(R.id.rg_orders)
    RadioGroup rgOrders;
    @BindView(R.id.v_orders)
    View vOrders;
    @BindView(R.id.ll_container)
    CustomViewPager llContainer;
    @BindView(R.id.ll_container_orders)
    CustomViewPager llContainerOrders;
    @BindView(R.id.tv_today_orders)
    TextView tvTodayOrders;
    @BindView(R.id.tv_lent_time)
    TextView tvLentTime;
    @BindView(R.id.tv_total_orders)
    TextView tvTotalOrders;
    @BindView(R.id.tv_total_income)
    TextView tvTotalIncome;
    @BindView(R.id.cl_header)
    ConstraintLayout clHeader;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.tv_today_income)
    TextView tvTodayIncome;

    Unbinder unbinder;
    /**
     * True from onCreateView until onDestroyView, the span in which the bound view fields are
     * non-null.
     */
    private boolean isBindView;
    private MyFragmentAdapter<BaseFragment> mFragmentIncomeAdapter;
    private MyFragmentAdapter<BaseFragment> mFragmentOrderAdapter;
    private MainWeekFragment mainIncomeWeekFragment;
    private MainMonthFragment mainIncomeMonthFragment;
    private MainYearFragment mainIncomeYearFragment;
    private MainWeekOrderFragment mainOrdersWeekFragment;
    private MainMonthOrderFragment mainMonthOrderFragment;
    private MainYearOrderFragment mainOrderYearFragment;
    /**
     * Tab index of the income pager (0 week, 1 month, 2 year), which is also the indicator's slot;
     * the next animation starts from it.
     */
    private int mCurrentPosition = 0;//当前位置
    /**
     * Same as mCurrentPosition but for the orders pager and its bar, kept separately so the two
     * groups slide independently.
     */
    private int mCurrentOrderPosition = 0;
    private HomeBean mHomeBean;
    private MainActivity mMainActivity;
    /**
     * Pixel width of one tab slot; the indicators move only by whole multiples of it.
     */
    private int indictorLength;
    private float headerHight;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        isBindView = true;
        // Binding must come before register, because EventBus delivers a stored sticky event
        // during register() and the handler writes to the TextViews.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView();
        initFragment();
        initListener();
        return view;
    }

    private void initFragment() {
        // getChildFragmentManager() is used, so the pages are nested in this fragment rather than
        // added to the activity's manager.
        mFragmentIncomeAdapter = new MyFragmentAdapter<>(getChildFragmentManager());
        // The order of addItem fixes the page indices (week 0, month 1, year 2), which must match
        // the positions the radio listeners pass to setCurrentItem.
        mainIncomeWeekFragment = new MainWeekFragment();
        mainIncomeMonthFragment = new MainMonthFragment();
        mainIncomeYearFragment = new MainYearFragment();
        mFragmentIncomeAdapter.addItem(mainIncomeWeekFragment);
        mFragmentIncomeAdapter.addItem(mainIncomeMonthFragment);
        mFragmentIncomeAdapter.addItem(mainIncomeYearFragment);
        // With a limit of 3, all three pages stay alive, so switching tabs does not rebuild them.
        llContainer.setOffscreenPageLimit(3);
        llContainer.setPagingEnabled(false);
        llContainer.setAdapter(mFragmentIncomeAdapter);

        //订单
        mFragmentOrderAdapter = new MyFragmentAdapter<>(getChildFragmentManager());
        mainOrdersWeekFragment = new MainWeekOrderFragment();
        mainMonthOrderFragment = new MainMonthOrderFragment();
        mainOrderYearFragment = new MainYearOrderFragment();
        mFragmentOrderAdapter.addItem(mainOrdersWeekFragment);
        mFragmentOrderAdapter.addItem(mainMonthOrderFragment);
        mFragmentOrderAdapter.addItem(mainOrderYearFragment);
        llContainerOrders.setOffscreenPageLimit(3);
        llContainerOrders.setPagingEnabled(false);
        llContainerOrders.setAdapter(mFragmentOrderAdapter);
    }

    private void initView() {
        // Worked example for a 1080 px wide screen at 3 px per dp: 1080 - 150 = 930, and 930 / 3 =
        // 310 per slot. The bar is then 310 - 60 = 250 wide with a 30 left margin, leaving 30 on
        // its right, so it sits centred in its slot.
        int screenWidth = ScreenInfoUtil.getInstance(getActivity()).getScreenWidth();
        screenWidth = screenWidth - ScreenInfoUtil.dip2px(getActivity(), 50);
        int width = screenWidth / 3;
        indictorLength = width;
        float v_width = indictorLength - ScreenInfoUtil.dip2px(getActivity(), 20);
        // The cast requires each bar's parent to be a RelativeLayout, otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vIncome.getLayoutParams();
        layoutParams.width = (int) v_width;
        layoutParams.leftMargin = ScreenInfoUtil.dip2px(getActivity(), 10);
        vIncome.setLayoutParams(layoutParams);
        vIncome.requestLayout();

        RelativeLayout.LayoutParams layoutParamsOrders = (RelativeLayout.LayoutParams) vOrders.getLayoutParams();
        layoutParamsOrders.width = (int) v_width;
        layoutParamsOrders.leftMargin = ScreenInfoUtil.dip2px(getActivity(), 10);
        vOrders.setLayoutParams(layoutParamsOrders);
        vOrders.requestLayout();

        headerHight = ScreenInfoUtil.dip2px(getActivity(), 260);
    }

    /**
     * Sticky delivery means a HomeBean posted before this view existed is still shown once
     * register() runs, and MAIN keeps the TextView updates on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(EventMessage<HomeBean> eventMessage) {
        if (eventMessage != null) {
            if (eventMessage.getTag().equals("home_bean")) {
                mHomeBean = eventMessage.getT();
                if (mHomeBean != null) {
                    // Prefixing "" turns each value into its String form before it is shown.
                    tvLentTime.setText("" + mHomeBean.getLeaseTime());
                    tvTodayIncome.setText("" + mHomeBean.getTodayIncome());
                    tvTotalIncome.setText("" + mHomeBean.getTotalIncome());
                    tvTodayOrders.setText("" + mHomeBean.getTodayOrderNum());
                    tvTotalOrders.setText("" + mHomeBean.getTotalOrderNum());
                }
            }
        }
    }

    private void initListener() {
        rgIncome.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // startAnimation receives the old position before the field is overwritten, so the
                // bar slides from the previous tab. An unknown id leaves the position, and thus
                // the page, unchanged.
                switch (checkedId) {
                    case R.id.rb_income_month:
                        startAnimation(1, mCurrentPosition, vIncome);
                        mCurrentPosition = 1;
                        break;
                    case R.id.rb_income_week:
                        startAnimation(0, mCurrentPosition, vIncome);
                        mCurrentPosition = 0;
                        break;
                    case R.id.rb_income_year:
                        startAnimation(2, mCurrentPosition, vIncome);
                        mCurrentPosition = 2;
                        break;

                }
                llContainer.setCurrentItem(mCurrentPosition);
            }
        });

        // Mirrors the income listener but drives vOrders, mCurrentOrderPosition and the orders
        // pager.
        rgOrders.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_orders_month:
                        startAnimation(1, mCurrentOrderPosition, vOrders);
                        mCurrentOrderPosition = 1;
                        break;
                    case R.id.rb_orders_week:
                        startAnimation(0, mCurrentOrderPosition, vOrders);
                        mCurrentOrderPosition = 0;
                        break;
                    case R.id.rb_orders_year:
                        startAnimation(2, mCurrentOrderPosition, vOrders);
                        mCurrentOrderPosition = 2;
                        break;

                }
                llContainerOrders.setCurrentItem(mCurrentOrderPosition);
            }
        });

        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The instanceof check skips the reload when the fragment is detached or hosted
                // elsewhere, because getActivity() then is not a MainActivity.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).getUserInfo();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    /**
     * The start is mCurrentPosition times the slot width and the end is toPosition times it; for
     * example, with a 310 px slot, going from 0 to 2 animates translationX from 0 to 620. The
     * parameter shadows the field of the same name. A current position outside 0..2 leaves both
     * ends at 0.
     */
    private void startAnimation(int toPosition, int mCurrentPosition, View v) {
        int startX = 0;
        int endX = 0;
        switch (mCurrentPosition) {
            case 0:
                startX = 0;
                if (toPosition == 1) {
                    endX = indictorLength;
                } else if (toPosition == 2) {
                    endX = indictorLength * 2;
                }
                break;
            case 1:
                startX = indictorLength;
                if (toPosition == 0) {
                    endX = 0;
                } else if (toPosition == 2) {
                    endX = indictorLength * 2;
                }
                break;
            case 2:
                startX = indictorLength * 2;
                if (toPosition == 0) {
                    endX = 0;
                } else if (toPosition == 1) {
                    endX = indictorLength;
                }
                break;
        }

        //属性动画开始
        ObjectAnimator animator = ObjectAnimator.ofFloat(v,
                "translationX", startX, endX);

        // The slide takes 200 ms.
        animator.setDuration(200);

        animator.start();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Relies on mMainActivity, set in onAttach, and marks the activity's first radio button
        // whenever this page becomes visible.
        mMainActivity.setRadioButtonChecked(0);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting context is not a MainActivity.
        mMainActivity = (MainActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isBindView = false;
        // unbind sets every bound view field to null, which is why requestFinish must check
        // refresh_view.
        unbinder.unbind();
        // The isRegistered check skips the unregister call when this fragment is not currently
        // registered.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.rl_today_orders, R.id.rl_render_total_time, R.id.rl_total_orders})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_today_orders:
                Bundle bundle = new Bundle();
                // TodayOrderActivity receives the string "7" under the key "jump_to_today_order".
                bundle.putString("jump_to_today_order","7");
                toActivity(TodayOrderActivity.class,bundle);
                break;
            case R.id.rl_render_total_time:
                break;
            case R.id.rl_total_orders:
                toActivity(TotalOrdersActivity.class);
                break;
        }
    }

    /**
     * Ends both the refresh and the load-more states. When loadMore is true, it also marks that
     * there is no more data to load. It does nothing once the view has been unbound, because
     * refresh_view is then null.
     */
    public void requestFinish(boolean loadMore) {
        if (refresh_view == null) {
            return;
        }
        if (loadMore) {
            refresh_view.finishLoadMoreWithNoMoreData();
        } else {
            refresh_view.finishLoadMore();
        }
        refresh_view.finishRefresh();
    }

}
