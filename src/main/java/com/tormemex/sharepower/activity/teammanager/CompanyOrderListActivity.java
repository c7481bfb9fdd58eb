/*
 * Shows a paged list of orders for one agent, chosen by the agentNo and company_type extras. init
 * reads the extras, attaches an empty adapter and fetches the first page. After that,
 * pull-to-refresh and the base class's up-push load both call getOrderList, which uses the
 * inherited pageSize, loadPage and loadNow. Refresh first calls initParameter, which resets the
 * base paging state and empties the adapter, so the next reply fills a cleared list.
 */
package com.tormemex.sharepower.activity.teammanager;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.view.MyRefreshableView4;
import com.renvibex.ken_util.view.OnRefreshListener;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.BaseListUpPushLoadActivity;
import com.tormemex.sharepower.adapter.OrderListAdapter;
import com.tormemex.sharepower.bean.OrderListBean;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

public class CompanyOrderListActivity extends BaseListUpPushLoadActivity implements OnItemClickListener {


    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.rv_refresh_layout)
    MyRefreshableView4 rvRefreshLayout;
    private OrderListAdapter mAdapter;
    private ArrayList<OrderListBean> mList;
    /**
     * Filled from the company_type extra; "1" sends agentType 3 in the request, and any other
     * value sends 2.
     */
    private String mCompanyType;
    private String mAngentNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_order_list);
        ButterKnife.bind(this);
        init();
        initListener();
    }

    //    设置头部信息
    private void init() {
        setTranslucentNavigation();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        // Runs before the first request so that mAngentNo and mCompanyType are already set when
        // getOrderList builds its parameters.
        getIntentData();

        mList = new ArrayList<>();
        mAdapter = new OrderListAdapter(this, mList);
        initUpPush(lv);
        lv.setAdapter(mAdapter);
        // Resets the inherited paging state before the first fetch; mAdapter already exists here,
        // so removeAll clears the new empty list.
        initParameter();
        getOrderList();
    }

    //    获取传递下来的信息
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {

            Bundle bundle = intent.getExtras();
            if (bundle != null) {

                mAngentNo = intent.getStringExtra("agentNo");
                mCompanyType = bundle.getString("company_type");
                // Only "1" and "0" set a title; any other value leaves the title unchanged.
                switch (mCompanyType) {
                    case "1":
                        setTitleTxt("黄金合伙人订单");
                        break;
                    case "0":
                        setTitleTxt("铂金合伙人订单");
                        break;
                }
            }

        }
    }

    //    请求订单列表
    private void getOrderList() {
        // No request is made while loadNow is true, so refresh and up-push cannot start
        // overlapping fetches.
        if (loadNow)
            return;

        // Case 1 is set before the request and set back to 0 as soon as the callback runs.
        setLoadingCase(1);
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("agentNo", mAngentNo));
        if (mCompanyType.equals("1")) {  //黄金
            list.add(new RequestParm("agentType", "3"));
        } else {
            list.add(new RequestParm("agentType", "2"));  //铂金
        }

        // loadPage moves forward only after a page with at least one order arrives.
        list.add(new RequestParm("limit", "" + pageSize));
        list.add(new RequestParm("page", "" + loadPage));

        WebRequestUtil.getInstance(getApplicationContext()).getCompanyOrderList(list,
                new ResultCallback<ArrayList<OrderListBean>>() {
                    @Override
                    public void getResult(ArrayList<OrderListBean> result) {
                        setLoadingCase(0);
                        // Ends the pull-to-refresh spinner, whichever path started the request.
                        rvRefreshLayout.finishRefreshing();
                        if (result != null && result.size() > 0) {
                            // Example: with loadPage 1 and 7 orders returned, loadPage becomes 2
                            // and the 7 rows are appended. Because 7 is under 10, case 2 is then
                            // set.
                            loadPage += 1;
                            for (OrderListBean bean : result) {
                                mAdapter.addItem(bean);
                            }
                            mAdapter.notifyDataSetChanged();
                            if (result.size() < 10) {
                                if (mAdapter.getCount() > 0)
                                    setLoadingCase(2);
                            }
                        } else {
                            Li.i("列表获取异常");
                            // A null or empty reply for a later page sets case 2; on the first
                            // page the state stays at 0 and the no-data check below decides what
                            // shows.
                            if (loadPage > 1)
                                setLoadingCase(2);
                        }
                        // Shows the no-data state whenever the adapter ends up empty, including
                        // after a refresh that returned nothing.
                        setIsNoData(mAdapter.getCount() == 0);
                    }
                });
    }

    @Override
    public void onItemClick(int position) {

    }

    private void initListener() {

//        下拉刷新
        rvRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If a fetch is already running, the spinner closes at once instead of waiting for
                // a request that getOrderList would refuse.
                if (loadNow) {
                    rvRefreshLayout.finishRefreshing();
                    return;
                }
                initParameter();
                getOrderList();
            }
        }, 1);

    }

    @Override
    protected void initParameter() {
        super.initParameter();
        // The null check covers any call made before init creates the adapter.
        if (mAdapter != null)
            mAdapter.removeAll();

    }

    @Override
    protected void onUpPushLoad() {
        // Asks for the page that loadPage was advanced to by the last non-empty reply.
        getOrderList();
    }
}
