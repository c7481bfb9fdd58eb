/*
 * Shows the cumulative order list for one month or a date range, with the order count and amount
 * above it. The label tvTime holds the current filter as text: init and the dialog callbacks write
 * it, and getDate parses it back into a yearMonth value or a startTime/endTime pair before calling
 * getOrderList. Pull-to-refresh and filter changes clear the list via initParameter and fetch
 * again, while scrolling up loads the next page into the same adapter. Each response is appended
 * to mAdapter, advances loadPage and is also posted on the EventBus tagged orders.
 */
package com.tormemex.sharepower.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvibex.ken_util.bean.EventMessage;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.ScreenInfoUtil;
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

/*
累计订单界面
 */
public class TotalOrdersActivity extends BaseListUpPushLoadActivity implements OnItemClickListener {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.lv_car_market_home_fragment)
    ListView lvCarMarketHomeFragment;
    @BindView(R.id.rv_refresh_layout)
    MyRefreshableView4 rvRefreshLayout;
    /**
     * Set by the dialog's select callback; decides how showYearMonthDateDialog parses the label
     * and whether the dialog's date column is hidden.
     */
    private boolean isChecked;
    /**
     * Created on the first filter click and reused afterwards, so its listeners are attached only
     * once.
     */
    private SelectOrderDateDialog timeDialog;
    private ArrayList<OrderListBean> mList;
    private OrderListAdapter mAdapter;
    private SelectOrderDateDialog.OnYearMonthSelectListener onYearMonthSelectListener;
    private SelectOrderDateDialog.onYearDateSelectListener onYearDateSelectListener;
    // Bumped on every reset; a response from an older period is ignored.
    private int mPeriodGen;
    private int mLoadingGen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_orders);
        ButterKnife.bind(this);
        init();
        initListener();
    }

    private void init() {
        setTitleTxt("累计订单");
        setTranslucentNavigation();

        // The top spacer is sized to the status bar height on KitKat and later and collapsed to
        // zero below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        }else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }

        mList =new ArrayList<>();
        mAdapter =new OrderListAdapter(this,mList);
        lvCarMarketHomeFragment.setAdapter(mAdapter);
        initUpPush(lvCarMarketHomeFragment);
        getCurrentMonth();
    // The label written by getCurrentMonth is four year digits, 年, two month digits and 月;
    // dropping the last character and turning 年 into a hyphen yields the yyyy-MM value sent as
    // yearMonth.
    String time= tvTime.getText().toString();
       String yearMonth="";
       if (!TextUtils.isEmpty(time)){
          yearMonth=time.substring(0,time.length()-1).replace("年","-");
           Li.i("年月"+yearMonth);
       }
        // Paging and the adapter are reset before the first page; timeType is 1 with a yearMonth
        // for months and 0 with start and end times for ranges, the same pairing getDate uses.
        initParameter();
        getOrderList("","","1",yearMonth);
    }

    private void getCurrentMonth() {
        SimpleDateFormat format=new SimpleDateFormat("yyyy年MM月");
        Date date=new Date(System.currentTimeMillis());
        String currentMonth=format.format(date);
        tvTime.setText(currentMonth);
    }

    private void initListener() {
        // Pull-down clears the list and rebuilds the request from the label's current text.
        rvRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                initParameter();
                getDate(true);
            }
        }, 1);

        // Months are written without zero padding, so a month below 10 gives a seven-character
        // label that getDate later pads with -0.
        onYearMonthSelectListener=new SelectOrderDateDialog.OnYearMonthSelectListener() {
            @Override
            public void selectesYearMonth(int year, int month,int day) {
                if (month<10){
                    tvTime.setText(year+"年"+month+"月");
                }else {
                    tvTime.setText(year+"年"+month+"月");
                }

                getDate(true);
            }

            // A range is stored as start and end joined by 至; an empty end leaves just the start
            // in the label.
            @Override
            public void selectesYearMonthDate(String dateStart, String dateEnd) {
                if (TextUtils.isEmpty(dateEnd)){
                    tvTime.setText(dateStart);
                }else {
                    tvTime.setText(dateStart+"至"+dateEnd);
                }

                getDate(true);
            }
        };

        onYearDateSelectListener=new SelectOrderDateDialog.onYearDateSelectListener() {
            @Override
            public void select(boolean isChecked) {
                TotalOrdersActivity.this.isChecked=isChecked;
            }
        };

    }

    /**
     * 上拉加载
     */
    @Override
    protected void onUpPushLoad() {
        // Passes false so existing rows stay and the page at loadPage is appended.
        getDate(false);
    }

    /**
     * 重置参数并清空列表
     */
    @Override
    protected void initParameter() {
        // mAdapter is null until init creates it, hence the check before clearing.
        super.initParameter();
        mPeriodGen++;
        if (null != mAdapter) {
            mAdapter.removeAll();
        }
    }

    @Override
    public void onItemClick(int pos) {

    }

    private void getOrderList(String startTime, String endTime, String timeType, String yearMonth) {
        // Returns without any request while a load for the same period is running, so a scroll
        // during a pending load is ignored rather than queued.
        if (loadNow && mLoadingGen == mPeriodGen) {
            return;
        }
        mLoadingGen = mPeriodGen;
        final int gen = mPeriodGen;

        setLoadingCase(1);

        List<RequestParm> rps = new ArrayList<>();
        // Start and end are sent only as a pair; if either is empty both are dropped.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
            rps.add(new RequestParm("startTime",startTime));
            rps.add(new RequestParm("endTime",endTime));
        }
        if (!TextUtils.isEmpty(timeType))
             rps.add(new RequestParm("timeType",timeType));
        if (!TextUtils.isEmpty(yearMonth))
          rps.add(new RequestParm("yearMonth",yearMonth));
        // status and isCumulativeOrder are fixed for every request, while limit and page come from
        // the paging state.
        rps.add(new RequestParm("status","2"));
        rps.add(new RequestParm("isCumulativeOrder","0"));
        rps.add(new RequestParm("limit", "" + pageSize));
        rps.add(new RequestParm("page", "" + loadPage));
        WebRequestUtil.getInstance(getApplicationContext()).getOrderList(rps, new ResultCallback<OrderBean>() {
            @Override
            public void getResult(final OrderBean response) {
                if (gen != mPeriodGen) {
                    return;
                }
                setLoadingCase(0);
                rvRefreshLayout.finishRefreshing();
                // The response is broadcast even when its order list is null, so subscribers
                // receive any non-null reply.
                if (response != null){
                    EventMessage<OrderBean> eventMessage =new EventMessage<>();
                    eventMessage.setT(response);
                    eventMessage.setTag("orders");
                    EventBus.getDefault().post(eventMessage);
                }
                if (null != response && null != response.getOrderList()) {

                    tvIncome.setText("订单："+response.getOrderNum()+"   |   "+"金额："+"¥"+response.getAmount());
                    // loadPage advances only when a list arrives, so a failed page is requested
                    // again on the next load.
                    loadPage++;
                    for (OrderListBean dt : response.getOrderList()) {
                        mAdapter.addItem(dt);
                    }
                    mAdapter.notifyDataSetChanged();



                    // A page shorter than 10 items marks the end via setLoadingCase(2), but only
                    // if some rows are already showing.
                    if (response.getOrderList().size() < 10 && mAdapter.getCount() > 0) {
                        setLoadingCase(2);
                    }

                } else {
                    Li.i("列表获取异常");
                    // A failure after the first page also ends up-push loading; a failure on the
                    // first page does not.
                    if (loadPage > 1) {
                        setLoadingCase(2);
                    }
                }

                // Toggles the empty-state view after both success and failure.
                setIsNoData(mAdapter.getCount() == 0);
            }

        });
    }

    /**
     * Parses tvTime into request parameters; isChange true clears the list first, false appends to
     * it. An empty label sends nothing.
     */
    private void getDate(boolean isChange) {
        String time=tvTime.getText().toString();
        String startTime="";
        String endTime="";
        if (TextUtils.isEmpty(time))
            return;
       // Labels of at most eight characters are single months: length 7 means a one-digit month,
       // so 年 becomes -0 to pad it (year, 年, 5, 月 gives year-05); length 8 already has two digits.
       if (time.length()<=8){
           String yearMonth;
           if (time.length()==7){
              yearMonth=time.substring(0,time.length()-1).replace("年","-0");
           }else {
               yearMonth=time.substring(0,time.length()-1).replace("年","-");
           }

           if (isChange)
           initParameter();
           getOrderList("","","1",yearMonth);
       }else {
           // Longer labels are ranges split on 至; each side loses its last character and has 年 and
           // 月 turned into hyphens. Anything other than exactly two parts sends no request.
           String []  split =time.split("至");
           if (split!=null && split.length==2){
            startTime=split[0].substring(0,split[0].length()-1).replace("年","-").replace("月","-");
            endTime=split[1].substring(0,split[1].length()-1).replace("年","-").replace("月","-");
               if (isChange)
             initParameter();
            getOrderList(startTime,endTime,"0","");
           }
       }
    }



    @OnClick({ R.id.iv_filter})
    public void onViewClicked() {
        showYearMonthDateDialog();
    }

    /**
     * Seeds the dialog with the year and month read from the label, falling back to the current
     * month when the label is empty.
     */
    private void showYearMonthDateDialog() {
        String time=tvTime.getText().toString();
        Calendar calendar=Calendar.getInstance();
        if (!TextUtils.isEmpty(time)){
            if (timeDialog == null) {
                // The selectable years run from 1900 to the current year.
                timeDialog = new SelectOrderDateDialog(TotalOrdersActivity.this, 1900, calendar.get(Calendar.YEAR));
                timeDialog.setOnYearMonthSelectListener(onYearMonthSelectListener);
                timeDialog.setOnYearDateSelectListener(onYearDateSelectListener);
            }
            // Without the date column, length 8 means a two-digit month at indexes 5 to 6,
            // otherwise a one-digit month at index 5; with it, length 11 marks the two-digit case.
            if (isChecked ==false){
               if (time.length()==8){
                   timeDialog.setYearMonth(Integer.valueOf(time.substring(0,4)), Integer.valueOf(time.substring(5,7)));
               }else {
                   timeDialog.setYearMonth(Integer.valueOf(time.substring(0,4)), Integer.valueOf(time.substring(5,6)));
               }
            }else {
                if (time.length()==11){
                    timeDialog.setYearMonth(Integer.valueOf(time.substring(0,4)), Integer.valueOf(time.substring(5,7)));
                }else {
                    timeDialog.setYearMonth(Integer.valueOf(time.substring(0,4)), Integer.valueOf(time.substring(5,time.indexOf("月"))));
                }
            }
            // The date column is hidden exactly when isChecked is false.
            timeDialog.hideDate(isChecked ==false?true:false);
            timeDialog.show();
        }else {
            if (timeDialog == null) {
                timeDialog = new SelectOrderDateDialog(TotalOrdersActivity.this, 1900, calendar.get(Calendar.YEAR));
                timeDialog.setOnYearMonthSelectListener(onYearMonthSelectListener);
                timeDialog.setOnYearDateSelectListener(onYearDateSelectListener);
            }
            // Calendar.MONTH is zero-based, hence the +1.
            timeDialog.setYearMonth(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1));
            timeDialog.hideDate(isChecked ==false?true:false);
            timeDialog.show();
        }
    }

}
