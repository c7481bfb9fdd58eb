/*
 * Lists the user's orders with status "1" in a pull-to-refresh list that loads the next page when
 * the user pushes up. Paging state (loadNow, loadPage, pageSize) comes from
 * BaseListUpPushLoadFragment. getOrderList sends one request, appends the rows it gets back, and
 * moves on to the next page. Every non-null response is also posted on EventBus with the tag
 * "orders". The search key is read from the parent OrdersFragment, so setFragment must be called
 * before onCreateView, which starts the first load.
 */
package com.tormemex.sharepower.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RentingOrdersFragment extends BaseListUpPushLoadFragment implements
        OnItemClickListener {

    /**--------------------------------布局========================================*/
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.lv_car_market_home_fragment)
    ListView lv;
    @BindView(R.id.rv_refresh_layout)
    MyRefreshableView4 rvRefreshLayout;
    Unbinder unbinder;
    /**--------------------------------数据========================================*/
    private OrderListAdapter mAdapter;
    private ArrayList<OrderListBean> mList;
    /**
     * Set true after binding and false in onDestroyView. A late network callback checks it and
     * does nothing once the views have been unbound.
     */
    private boolean isBindView;
    /**--------------------------------其他========================================*/
    private OrdersFragment fragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_renting_orders,container,false);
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

    private void initListener() {
        rvRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a load is running only closes the spinner. The list is not cleared
                // and no second request starts.
                if (loadNow) {
                    rvRefreshLayout.finishRefreshing();
                    return;
                }
                initParameter();
                getOrderList();
            }
        }, 2);
    }

    /**
     * 初始化信息
     */
    private void init(View view) {
        mList = new ArrayList<OrderListBean>();
        mAdapter = new OrderListAdapter(getActivity(), mList);
        initUpPush(view, lv);
        lv.setAdapter(mAdapter);
        // initParameter clears any rows and the base paging state, then the first page is
        // requested. The notify call makes the list show its state right after clearing.
        initParameter();
        getOrderList();
        mAdapter.notifyDataSetChanged();

    }





    /**
     * @Description 获取订单列表
     * @return void
     */
    private void getOrderList() {
        // Only one request runs at a time; a call made during a load is dropped, not queued.
        if(loadNow) {
            return ;
        }

        setLoadingCase(1);

        List<RequestParm> parms = new ArrayList<RequestParm>();
        parms.add(new RequestParm("status","1"));//正在租车
        parms.add(new RequestParm("limit",pageSize + ""));
        // loadPage goes up only after a response with a non-null list, so a failed page is
        // requested again on the next load.
        parms.add(new RequestParm("page",loadPage + ""));
        parms.add(new RequestParm("searchKey",getSearch()));


        WebRequestUtil.getInstance(getApplicationContext()).getOrderList(parms, new ResultCallback<OrderBean>() {
            @Override
            public void getResult(OrderBean t) {
                // unbind sets the bound views to null, so a response that arrives after
                // onDestroyView must stop here before it touches rvRefreshLayout.
                if(!isBindView) {
                    return;
                }
                setLoadingCase(0);

                rvRefreshLayout.finishRefreshing();
                if(t!=null)
                {
                    EventMessage<OrderBean> eventMessage = new EventMessage<>();
                    eventMessage.setT(t);
                    eventMessage.setTag("orders");
                    EventBus.getDefault().post(eventMessage);
                }
                List<OrderListBean> list = null;
                if(t != null && t.getOrderList() != null) {
                    list  = t.getOrderList();
                    loadPage ++;
                    for(OrderListBean temp : list) {
                        mAdapter.addItem(temp);
                    }
                    mAdapter.notifyDataSetChanged();


                    // The page size is compared with the literal 10, not pageSize. A page of 4
                    // rows in a non-empty list sets case 2.
                    if(list.size() < 10 && mAdapter.getCount() > 0) {
                        setLoadingCase(2);
                    }
                }else {
                    Li.i("列表获取异常");
                    // A failure on the first page leaves the case at 0. Once a page has loaded,
                    // loadPage > 1 and a failure sets case 2.
                    if(loadPage > 1) {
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
        unbinder.unbind();
        // After unbind the views are null; the flag makes pending callbacks return early.
        isBindView = false;
    }

    @Override
    protected void onUpPushLoad() {
        // Push-up loading appends the next page with no reset, using the current loadPage.
        getOrderList();
    }



    @Override
    public void onItemClick(int position) {

    }



    @Override
    protected void initParameter() {
        super.initParameter();

        // mAdapter is null until init runs, so the row clearing is skipped before then.
        if(mAdapter != null) {
            mAdapter.removeAll();
        }
    }

    /**
     * Clears the list and asks for the first page again. If a load is still running, getOrderList
     * returns, so the list stays empty until the user loads again.
     */
    public void fresh() {
        initParameter();
        getOrderList();
    }

    public void setFragment(OrdersFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Dereferences the parent, so setFragment must come first. Each request sends the search box
     * text as it is at that moment.
     */
    private String getSearch(){
        return fragment.edit_search.getText().toString();
    }

}
