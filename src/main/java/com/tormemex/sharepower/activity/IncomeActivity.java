/*
 * Shows the agent's income statement for one month or a date range, loaded page by page from the
 * server. The period exists only as the text of tvTime: init writes the current month there, the
 * filter dialog overwrites it, and getDate parses it back into parameters for getIncomeList.
 * initParameter starts a new period by bumping mPeriodGen and emptying the adapter, so responses
 * from an older period can be dropped.
 */
package com.tormemex.sharepower.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.view.MyRefreshableView4;
import com.renvibex.ken_util.view.OnRefreshListener;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.adapter.IncomeItemAdapter;
import com.tormemex.sharepower.bean.IncomeBean;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.view.SelectOrderDateDialog;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IncomeActivity extends BaseListUpPushLoadActivity implements OnItemClickListener{

    /**
     * Views bound by ButterKnife.bind in onCreate from the layout ids; they stay null until that
     * call.
     */
    @BindView(R.id.tv_today_income)
    TextView tvTodayIncome;
    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.rv_refresh_layout)
    MyRefreshableView4 rvRefreshLayout;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;

    private List<IncomeBean.IncomeListBean> mList;
    private IncomeItemAdapter mAdapter;//收益列表适配器
    private SelectOrderDateDialog timeDialog;//时间选择器
    private SelectOrderDateDialog.OnYearMonthSelectListener onYearMonthSelectListener;
    // Bumped on every reset; a response from an older period is ignored.
    private int mPeriodGen;
    /**
     * Period generation of the most recently started request; with the base class's loadNow flag
     * it lets getIncomeList skip a second request for the same period while one is running.
     */
    private int mLoadingGen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incom);
        ButterKnife.bind(this);
        init();
        initListener();
    }

    private void init() {
        setTitleTxt("账单明细");
        setTranslucentNavigation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }

        mList = new ArrayList<>();
        mAdapter = new IncomeItemAdapter(mList, this, this);
        initUpPush(lv);
        initParameter();
        lv.setAdapter(mAdapter);

        // Seeds tvTime with the current month and converts it for the request: text of the form
        // yyyy年MM月 loses its last character and 年 becomes '-', giving yyyy-MM as the yearMonth
        // parameter.
        getCurrentMonth();
        String savetTime = tvTime.getText().toString();
        String startTime = "";
        if(!TextUtils.isEmpty(savetTime)){
            startTime = savetTime.substring(0, savetTime.length() - 1).replace("年", "-");

            Li.i("年月"+startTime);

        }

        initParameter();
        getIncomeList("","","1",startTime);

    }

    private void initListener(){
        // Pull-to-refresh resets the period and reloads from tvTime; getDate(true) calls
        // initParameter again, so mPeriodGen is bumped twice, and responses are compared only
        // against its latest value.
        rvRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                initParameter();
                getDate(true);
            }
        }, 1);

        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showYearMonthDateDialog();
            }
        });

        onYearMonthSelectListener = new SelectOrderDateDialog.OnYearMonthSelectListener() {
            @Override
            public void selectesYearMonthDate(String startTime, String endTime) {
                // An empty end time means a single month was picked; otherwise the range is
                // written as start至end, which getDate later splits on 至. tvTime must be set before
                // getDate(true) because getDate reads the period from it.
                if(TextUtils.isEmpty(endTime)){
                    tvTime.setText(startTime);
                }else{
                    tvTime.setText(startTime+"至"+endTime);
                }
                getDate(true);
            }

            @Override
            public void selectesYearMonth(int year, int month, int Date) {

            }
        };

    }

    private void getCurrentMonth(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        String month = sdf.format(new Date(System.currentTimeMillis()));
        tvTime.setText(month);
    }

    /**
     * Opens the picker preset to the year and month at the start of tvTime; nothing happens if
     * tvTime is empty.
     */
    private void showYearMonthDateDialog() {
        String dateTime = tvTime.getText().toString();
        Calendar ca = Calendar.getInstance();// 获取唯一实例
        int currentYear = ca.get(Calendar.YEAR);
        if(!TextUtils.isEmpty(dateTime)){
            if (timeDialog == null) {
                // Built once and reused, with years from 1900 to the current year; the shared
                // year-month listener is attached only here.
                timeDialog = new SelectOrderDateDialog(IncomeActivity.this,1900,currentYear);
                timeDialog.setOnYearMonthSelectListener(onYearMonthSelectListener);
            }

            // An eight-character single month reads its month from offsets 5 to 7; other text
            // reads up to the first 月, so yyyy年M月 takes the month from offset 5 to 6.
            if(dateTime.length() == 8){
                timeDialog.setYearMonth(Integer.valueOf(dateTime.substring(0, 4)),
                        Integer.valueOf(dateTime.substring(5, 7)));
            }else{
                timeDialog.setYearMonth(Integer.valueOf(dateTime.substring(0, 4)),
                        Integer.valueOf(dateTime.substring(5, dateTime.indexOf("月"))));
            }

            timeDialog.setOnlySelectDate(true);
            timeDialog.hideDate(false);
            timeDialog.show();
        }

    }

    /**
     * Text of up to eight characters is one month, sent as yearMonth with timeType "1"; longer
     * text must be start至end, sent as startTime and endTime with timeType "0". Only isOnRefresh
     * resets the period first.
     */
    private void getDate(boolean isOnRefresh){
        String dateTime = tvTime.getText().toString();
        if(TextUtils.isEmpty(dateTime)){
            return;
        }
        if(dateTime.length() <= 8){
            String savetTime = tvTime.getText().toString();
            String startTime = savetTime.substring(0, savetTime.length() - 1).replace("年", "-");
            if(isOnRefresh){
                initParameter();
            }

            getIncomeList("", "", "1",startTime);

        }else{
            String[] time = dateTime.split("至");
            if(time != null && time.length == 2){
                // Each side drops its last character and turns 年 and 月 into '-', so a side such as
                // yyyy年MM月 becomes yyyy-MM.
                String startTime = time[0].substring(0, time[0].length() - 1).replace("年","-").replace("月","-");
                String endTime = time[1].substring(0, time[1].length() - 1).replace("年","-").replace("月","-");
                if(isOnRefresh){
                    initParameter();
                }

                getIncomeList(startTime,endTime,"0","");
            }
        }
    }

    /**
     * Starting a new period invalidates every response still in flight, because each callback
     * compares its captured generation with mPeriodGen. mAdapter is null until init constructs it.
     */
    @Override
    protected void initParameter() {
        super.initParameter();
        mPeriodGen++;
        if (mAdapter != null) {
            mAdapter.removeAll();
        }
    }

    /**
     * 获取收益列表
     *
     * @param startTime
     * @param endTime
     * @param timeType
     * @param ym
     */
    private void getIncomeList(String startTime, String endTime, String timeType, String ym) {
        // Skips the call while a load for the same period is running.
        if (loadNow && mLoadingGen == mPeriodGen) {
            return;
        }
        mLoadingGen = mPeriodGen;
        final int gen = mPeriodGen;
        setLoadingCase(1);
        List<RequestParm> list = new ArrayList<>();
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            list.add(new RequestParm("startTime", startTime));
            list.add(new RequestParm("endTime", endTime));
        }
        if (!TextUtils.isEmpty(timeType)) {
            list.add(new RequestParm("timeType", timeType));
        }
        if(!TextUtils.isEmpty(ym)){
            list.add(new RequestParm("yearMonth", ym));
        }
        list.add(new RequestParm("agentType", AppStore.userBean.getAgentLevel()));
        list.add(new RequestParm("agentNo", AppStore.userBean.getAgentNo()));
        list.add(new RequestParm("limit", "10"));
        list.add(new RequestParm("page", loadPage + ""));

        WebRequestUtil.getInstance(getApplicationContext()).getIncomeList(list, new ResultCallback<IncomeBean>() {
            @Override
            public void getResult(IncomeBean mIncomeBean) {
                // A response from an older period is dropped without touching the list or the
                // loading state.
                if (gen != mPeriodGen) {
                    return;
                }
                setLoadingCase(0);
                rvRefreshLayout.finishRefreshing();
                if (mIncomeBean != null && mIncomeBean.getIncomeList() != null) {
                    String xz = "收入：";
                    String mo = "支出：";

                    tvIncome.setText(mo + " ¥" + mIncomeBean.getExpenditureAmount() + "        " + xz + " ¥" + mIncomeBean.getAmount());

                    String sz = "+ ";
                    tvTodayIncome.setText(sz + mIncomeBean.getTodayIncome());

                    String str = "账户余额 ";
                    tvAccountBalance.setText(str + mIncomeBean.getAcntBalance() + "元");

                    // loadPage advances only when a list arrives, so a failed load asks for the
                    // same page next time.
                    loadPage++;
                    for (IncomeBean.IncomeListBean mBean : mIncomeBean.getIncomeList()) {
                        mAdapter.addItem(mBean);

                    }
                    mAdapter.notifyDataSetChanged();
                    // A short page marks the end: for example, 7 rows against the limit of 10 sets
                    // loading case 2, unless the adapter is still empty.
                    if (mIncomeBean.getIncomeList().size() < 10 && mAdapter.getCount() > 0) {
                        setLoadingCase(2);
                    }
                } else {
                    Li.i("列表获取异常");
                    // On a failed or empty response, case 2 is set only beyond the first page; on
                    // the first page the case stays 0.
                    if (loadPage > 1) {

                        setLoadingCase(2);
                    }
                }
                setIsNoData(mAdapter.getCount() == 0);
            }
        });
    }

    /**
     * Loading more reuses the period in tvTime without resetting it, so the request asks for the
     * page after the last one received.
     */
    @Override
    protected void onUpPushLoad() {
        getDate(false);
    }

    /**
     * Reads the tapped row from the adapter's list by position and passes its sequence number,
     * transaction mode and the agent's number and level to InComeDetailActivity.
     */
    @Override
    public void onItemClick(int position){
        Bundle bundle = new Bundle();
        bundle.putString("agentNo", AppStore.userBean.getAgentNo());
        bundle.putString("agentType", AppStore.userBean.getAgentLevel());
        bundle.putString("order_id", mAdapter.getmList().get(position).getSysSeq());
        bundle.putString("tanMode", mAdapter.getmList().get(position).getTranMode());
        bundle.putString("sysSeq", mAdapter.getmList().get(position).getSysSeq());
        toActivity(InComeDetailActivity.class, bundle);
    }
}
