/*
 * Lists orders with status "2", filtered by a month or a date range. The text of tvTime is the
 * only store of the filter. The first load uses the current month, and later loads parse tvTime in
 * getDate to build the request parameters. A date dialog rewrites tvTime and reloads, and each
 * response fills the list and the order-count/amount summary. Two counters keep responses from an
 * old filter out of the list: initParameter bumps mPeriodGen, and each request carries the value
 * current when it was sent.
 */
package com.tormemex.sharepower.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvibex.ken_util.bean.EventMessage;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.view.MyRefreshableView4;
import com.renvibex.ken_util.view.OnRefreshListener;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.adapter.OrderListAdapter;
import com.tormemex.sharepower.bean.OrderBean;
import com.tormemex.sharepower.bean.OrderListBean;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.view.SelectOrderDateDialog;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReturnedOrdersFragment extends BaseListUpPushLoadFragment implements OnItemClickListener {
    /**--------------------------------布局========================================*/
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.lv_car_market_home_fragment)
    ListView lvCarMarketHomeFragment;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.rv_refresh_layout)
    MyRefreshableView4 rvRefreshLayout;
    Unbinder unbinder;

    /**--------------------------------数据========================================*/
    private OrderListAdapter mAdapter;
    private ArrayList<OrderListBean> mList;

    /**--------------------------------其它========================================*/
    private boolean isBindView;
    private SelectOrderDateDialog.OnYearMonthSelectListener onYearMonthSelectListener;
    private SelectOrderDateDialog timeDialog;
    private SelectOrderDateDialog.onYearDateSelectListener onYearDateSelectListener;
    /**
     * Date mode as reported by the dialog. It decides how the dialog reads tvTime to preset itself
     * and whether the dialog hides its day pickers.
     */
    private boolean isChecked;
    private OrdersFragment fragment;
    // Bumped on every reset; a response from an older period is ignored.
    private int mPeriodGen;
    /**
     * Period of the request in flight. Together with the base loadNow, it lets a new period start
     * while an old one is still loading.
     */
    private int mLoadingGen;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_returned_orders, container, false);
        unbinder = ButterKnife.bind(this, view);
        isBindView = true;
        initView(view);
        return view;
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        init(view);
        initListener();
    }


    /**
     * 初始化listener
     */
    private void initListener() {
        rvRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getDate(true) resets again, so mPeriodGen goes up by two. Any response still
                // pending is dropped.
                initParameter();
                getDate(true);
            }
        }, 1);
        onYearMonthSelectListener = new SelectOrderDateDialog.OnYearMonthSelectListener() {
            @Override
            public void selectesYearMonthDate(String startDate, String endDate) {
                // With an empty endDate only one value is shown, and the reload then takes
                // getDate's branch that matches the text's length.
                if (TextUtils.isEmpty(endDate)) {
                    tvTime.setText(startDate);
                } else {
                    tvTime.setText(startDate + "至" + endDate);
                }
                getDate(true);
            }

            @Override
            public void selectesYearMonth(int year, int month, int everyDaySum) {
                // Both branches give the same unpadded text, so tvTime is 7 or 8 characters and
                // getDate pads a one-digit month.
                if (month < 10) {
                    tvTime.setText(year + "年" + month + "月");
                } else {
                    tvTime.setText(year + "年" + month + "月");
                }
                getDate(true);
            }
        };
        onYearDateSelectListener = new SelectOrderDateDialog.onYearDateSelectListener() {
            @Override
            public void select(boolean isChecked) {
                ReturnedOrdersFragment.this.isChecked = isChecked;
            }
        };

    }


    @Override
    protected void initParameter() {
        super.initParameter();
        // Changing the generation makes any response already in flight fail the callback's gen
        // check, so its rows are never appended to the new list.
        mPeriodGen++;
        if (mAdapter != null) {
            mAdapter.removeAll();
        }
    }

    /**
     * 初始化信息
     */
    private void init(View view) {
        mList = new ArrayList<OrderListBean>();
        mAdapter = new OrderListAdapter(getActivity(), mList);
        lvCarMarketHomeFragment.setAdapter(mAdapter);
        initUpPush(view, lvCarMarketHomeFragment);

        // getCurrentMonth writes "yyyy年MM月". Dropping the last char and turning 年 into "-" gives
        // "yyyy-MM" for the yearMonth parameter.
        getCurrentMonth();
        String dateString = tvTime.getText().toString();
        String time = "";
        if (!TextUtils.isEmpty(dateString)) {
            time = dateString.substring(0, dateString.length() - 1).replace("年", "-");
            Li.i("年月" + time);
        }
        initParameter();
        // timeType "1" with a yearMonth value asks for a whole month, and no start or end time is
        // sent.
        getOrderList("", "", "1", time);
    }

    /**
     * 获取本年月
     */
    private void getCurrentMonth() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        Date curDate = new Date(System.currentTimeMillis());//获取当前日期

        String str = formatter.format(curDate);
        tvTime.setText(str);
    }

    /**
     * @return void
     * @Description 获取订单列表
     */
    private void getOrderList(String startTime, String endTime, String timeType, String riqi) {
        // Skips the call while a load for the same period is running.
        if (loadNow && mLoadingGen == mPeriodGen) {
            return;
        }
        // Records the period this load belongs to. gen is captured so the callback can compare it
        // with mPeriodGen when the response arrives.
        mLoadingGen = mPeriodGen;
        final int gen = mPeriodGen;

        setLoadingCase(1);

        List<RequestParm> parms = new ArrayList<RequestParm>();
        // A range is sent only when both ends are present; one end on its own is ignored.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            parms.add(new RequestParm("startTime", startTime));//开始时间
            parms.add(new RequestParm("endTime", endTime));//结束时间
        }
        if (!TextUtils.isEmpty(timeType)) {
            parms.add(new RequestParm("timeType", timeType));//timeType，时间类型，0,精确时间（年月日）1，模糊时间（年月）
        }

        if (!TextUtils.isEmpty(riqi)) {
            parms.add(new RequestParm("yearMonth", riqi));//年月
        }

        parms.add(new RequestParm("status", "2"));//已还车
        parms.add(new RequestParm("isCumulativeOrder", "1"));
        parms.add(new RequestParm("limit", pageSize + ""));
        parms.add(new RequestParm("page", loadPage + ""));
        parms.add(new RequestParm("searchKey",getSearch()));


        WebRequestUtil
                .getInstance(getApplicationContext())
                .getOrderList(parms, new ResultCallback<OrderBean>() {
                    @Override
                    public void getResult(OrderBean t) {
                        // A stale response returns before it changes the loading state, the
                        // summary or the rows. Only the latest period's data reaches the screen.
                        if (!isBindView || gen != mPeriodGen)
                            return;
                        setLoadingCase(0);

                        rvRefreshLayout.finishRefreshing();
                        if (t != null) {
                            EventMessage<OrderBean> eventMessage = new EventMessage<>();
                            eventMessage.setT(t);
                            eventMessage.setTag("orders");
                            EventBus.getDefault().post(eventMessage);
                        }
                        List<OrderListBean> list = null;
                        if (t != null && t.getOrderList() != null) {
                            // The summary comes from the latest page's response and is rewritten
                            // on every page.
                            tvIncome.setText("订单：" + t.getOrderNum() + "   |   金额：¥" + t.getAmount());
                            list = t.getOrderList();
                            loadPage++;
                            for (OrderListBean temp : list) {
                                mAdapter.addItem(temp);
                            }
                            mAdapter.notifyDataSetChanged();

                            // As in the renting list, a page under 10 rows in a non-empty list
                            // sets case 2. After a failure, case 2 is set only once a page has
                            // loaded.
                            if (list.size() < 10 && mAdapter.getCount() > 0) {
                                setLoadingCase(2);
                            }
                        } else {
                            Li.i("列表获取异常");
                            if (loadPage > 1) {
                                setLoadingCase(2);
                            }
                        }
                        //判定是否需要隐藏无数据界面
                        setIsNoData(mAdapter.getCount() == 0);
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the views to null; clearing isBindView makes late callbacks return at the
        // check above.
        unbinder.unbind();
        isBindView = false;
    }

    @Override
    protected void onUpPushLoad() {
        // Push-up loading reuses the filter in tvTime with no reset, so the next page is fetched
        // for the same period.
        getDate(false);
    }

    /**
     * 获取时间
     */
    private void getDate(boolean b) {
        // Builds the request from tvTime. b true resets to the first page and false appends. Text
        // of 8 chars or fewer is a month: "yyyy年M月" (7) becomes "yyyy-0M" and "yyyy年MM月" (8)
        // becomes "yyyy-MM".
        String str = tvTime.getText().toString();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (str.length() <= 8) {
            String time = "";
            if (str.length() == 7) {//第月数是一位数时前面补0
                time = str.substring(0, str.length() - 1).replace("年", "-0");
            } else {
                time = str.substring(0, str.length() - 1).replace("年", "-");
            }
            if (b) {
                initParameter();
            }
            getOrderList("", "", "1", time);

        } else if (str.length() > 8) {
            // A longer text must be "start至end". Each part loses its last char and has 年 and 月
            // replaced by "-", so "yyyy年MM月dd日" becomes "yyyy-MM-dd". Text over 8 chars with no 至
            // splits into one part and loads nothing.
            String[] split = str.split("至");
            if (split == null || split.length != 2) {
                return;
            }
            String startTime = split[0].substring(0, split[0].length() - 1).replace("年", "-").replace("月", "-");
            String endTime = split[1].substring(0, split[1].length() - 1).replace("年", "-").replace("月", "-");
            if (b) {
                initParameter();
            }
            getOrderList(startTime, endTime, "0", "");
        }
    }


    @OnClick(R.id.tv_time)
    public void onViewClicked() {
        showYearMonthDateDialog();
    }

    /**
     * 弹出选择年月、日期
     */
    private void showYearMonthDateDialog() {
        String str = tvTime.getText().toString();
        Calendar instance = Calendar.getInstance();
        if (!TextUtils.isEmpty(str)) {
            if (timeDialog == null) {
                // The dialog is built once, lazily, for years 1900 to the current year. Its
                // listeners are set only at creation.
                timeDialog = new SelectOrderDateDialog(getActivity(), 1900, instance.get(Calendar.YEAR));
                timeDialog.setOnYearMonthSelectListener(onYearMonthSelectListener);
                timeDialog.setOnYearDateSelectListener(onYearDateSelectListener);
            }
            if (!isChecked) {
                // In month mode, 8 chars means a two-digit month at indexes 5 to 7; otherwise the
                // one-digit month sits at index 5.
                if (str.length() == 8) {
                    timeDialog.setYearMonth(Integer.valueOf(str.substring(0, 4)), Integer.valueOf(str.substring(5, 7)));

                } else {
                    timeDialog.setYearMonth(Integer.valueOf(str.substring(0, 4)), Integer.valueOf(str.substring(5, 6)));
                }
            } else {
                // In date mode, the position of the first 月 gives the width of the start's month,
                // even in a 至 range; only the year and month of the start are read.
                if (str.indexOf("月") == 7) {
                    timeDialog.setYearMonth(Integer.valueOf(str.substring(0, 4)), Integer.valueOf(str.substring(5, 7)));

                } else {
                    timeDialog.setYearMonth(Integer.valueOf(str.substring(0, 4)), Integer.valueOf(str.substring(5, 6)));
                }
            }
            // Day pickers are hidden unless date mode was last chosen.
            timeDialog.hideDate(!isChecked);
            timeDialog.show();
        } else {
            if (timeDialog == null) {
                timeDialog = new SelectOrderDateDialog(getActivity(), 1900, instance.get(Calendar.YEAR));
                timeDialog.setOnYearMonthSelectListener(onYearMonthSelectListener);
                timeDialog.setOnYearDateSelectListener(onYearDateSelectListener);
            }
            // With no text, the dialog starts at the current month; Calendar.MONTH is zero-based,
            // hence the +1.
            timeDialog.setYearMonth(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1);
            timeDialog.hideDate(!isChecked);
            timeDialog.show();
        }
    }

    @Override
    public void onItemClick(int position) {

    }


    /**
     * Resets the list and reloads from the first page for the period now shown in tvTime.
     */
    public void fresh() {
        initParameter();
        getDate(true);
    }

    public void setFragment(OrdersFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Dereferences the parent, so setFragment must be called before the first load in init; the
     * search text is read anew for each request.
     */
    private String getSearch(){
        return fragment.edit_search.getText().toString();
    }
}
