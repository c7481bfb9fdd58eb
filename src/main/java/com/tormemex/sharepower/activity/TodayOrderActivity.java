/*
 * Paged list of today's orders for one agent number, driven by the inherited loadPage, pageSize
 * and loadNow state. getIntentData picks the agent and mode from the launch intent and starts the
 * first request; pull-to-refresh resets paging through initParameter and reloads, and the base
 * class's up-push load calls onUpPushLoad for the next page. Each response appends to the adapter,
 * advances the page and toggles the no-data view.
 */
package com.tormemex.sharepower.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.view.MyRefreshableView4;
import com.renvibex.ken_util.view.OnRefreshListener;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.adapter.OrderListAdapter;
import com.tormemex.sharepower.bean.OrderListBean;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

public class TodayOrderActivity extends BaseListUpPushLoadActivity implements OnItemClickListener{

    @BindView(R.id.rv_refresh_layout)
    MyRefreshableView4 rvRefreshLayout;//下拉刷新布局
    @BindView(R.id.lv_car_market_home_fragment)
    ListView lv;//列表
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private ArrayList<OrderListBean> mList;
    private OrderListAdapter mAdapter;
    private String mAgentNo;
    /**
     * Sent inverted as the isMy parameter: true becomes "0" and false becomes "1".
     */
    private boolean isMy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_order);
        ButterKnife.bind(this);
        init();
        initListener();
    }

    /**
     * 初始化
     */
    private void init(){
        setTitleTxt("今日订单");
        setTranslucentNavigation();
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.view_top_space)
                    .getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space)
                    .getLayoutParams().height = 0;
        }
        getIntentData();

    }

    /**
     * 获取Intent传参
     */
    private void getIntentData(){
        Intent intent = getIntent();
        if (intent != null) {
            // With a missing or empty jump_to_today_order extra nothing is set up: mList and
            // mAdapter stay null and no request is made.
            String jumpType = intent.getStringExtra("jump_to_today_order");
            if (!TextUtils.isEmpty(jumpType)) {
                // "8" takes agentNo from the intent with isMy false; any other value uses the
                // logged-in agent with isMy true, but if AppStore.userBean is null both keep their
                // defaults, null and false.
                if (jumpType.equals("8")) {
                    isMy = false;
                    mAgentNo = intent.getStringExtra("agentNo");

                } else {
                    if (AppStore.userBean != null) {
                        isMy = true;
                        mAgentNo = AppStore.userBean.getAgentNo();
                    }
                }
                mList = new ArrayList<>();
                mAdapter = new OrderListAdapter(this,mList,mAgentNo);
                // The list gets its up-push setup before the adapter is attached, then
                // initParameter resets paging before the first fetch.
                initUpPush(lv);
                lv.setAdapter(mAdapter);
                initParameter();
                getTodayOrderList();
            }
        }
    }
    /**
     * 初始化界面监听器
     */
    private void initListener() {
        //下拉刷新监听
        rvRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {//下拉刷新
                // A refresh during an in-flight load only closes the spinner, so a second request
                // is not started.
                if (loadNow) {
                    rvRefreshLayout.finishRefreshing();
                    return;
                }
                initParameter();
                getTodayOrderList();
            }
        }, 1);
    }
    /**
     * 调用接口获取当日订单列表
     */
    private void getTodayOrderList(){
        // Guards against overlapping requests from refresh and paging.
        if (loadNow) return;
        setLoadingCase(1);
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("agentNo",mAgentNo));
        list.add(new RequestParm("isMy",isMy ?"0":"1"));
        list.add(new RequestParm("limit",pageSize + ""));
        list.add(new RequestParm("page",loadPage + ""));
        WebRequestUtil.getInstance(getApplicationContext()).getTodayOrder(list, new ResultCallback<ArrayList<OrderListBean>>() {
            @Override
            public void getResult(ArrayList<OrderListBean> result) {
                setLoadingCase(0);
                rvRefreshLayout.finishRefreshing();
                if (result != null) {
                    // The page advances only on a non-null result, so a failed page is requested
                    // again next time.
                    loadPage++;
                    for (OrderListBean bean:result) {
                        mAdapter.addItem(bean);
                    }
                    mAdapter.notifyDataSetChanged();
                    // A short page ends paging: 7 items with a non-empty list sets case 2, while
                    // an empty first page leaves it unset and shows the no-data view.
                    if (result.size()<10 && mAdapter.getCount()>0) {
                        setLoadingCase(2);
                    }
                } else {
                    Li.i("列表获取异常");
                    // A failure after the first page also sets case 2; a failure on page 1 does
                    // not.
                    if (loadPage>1) {
                        setLoadingCase(2);
                    }
                }
                setIsNoData(mAdapter.getCount() == 0);

            }
        });

    }
    @Override
    public void onItemClick(int position) {

    }

    @Override
    protected void onUpPushLoad() {
        getTodayOrderList();
    }

    @Override
    protected void initParameter() {
        // The base reset runs first, then existing rows are cleared so the reload does not
        // duplicate them; mAdapter is null when the intent had no jump type.
        super.initParameter();
        if (mAdapter != null) {
            mAdapter.removeAll();
        }
    }


}
