/*
 * Shows a paged, pull-to-refresh list of the cabinets assigned to the host HisDevicesActivity's
 * company (status 1), and opens a device detail screen when a row is tapped. Each load reads the
 * company type and number from the host, requests one page using pageSize and loadPage from
 * BaseListUpPushLoadFragment, appends the rows to the adapter and hands both bound and unbound
 * totals back to the host. Pull-down, refresh and a successful return from the detail screen call
 * initParameter, which also empties the adapter, before fetching again; loading at the bottom just
 * fetches the next page. isBindView stops load callbacks that arrive after the view is destroyed.
 */
package com.tormemex.sharepower.teammanage.fragment;

import android.content.Intent;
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

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.view.MyRefreshableView4;
import com.renvibex.ken_util.view.OnRefreshListener;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.DeviceDetailActivity;
import com.tormemex.sharepower.bean.CabinetBean;
import com.tormemex.sharepower.fragment.BaseListUpPushLoadFragment;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.teammanage.activity.HisDevicesActivity;
import com.tormemex.sharepower.teammanage.adapter.TeamBindDeviceItemAdapter;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已绑定
 */
public class CompanyBindDeviceFragment extends BaseListUpPushLoadFragment implements OnItemClickListener {
    /**
     * onActivityResult reacts only to results carrying this code.
     */
    private static final int REQUEST_TO_DEVICE_DETAIL = 1;
    Unbinder unbinder;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.rv_refresh_layout)
    MyRefreshableView4 rvRefreshLayout;
    private List<CabinetBean.CabinetListBean> mList;
    private TeamBindDeviceItemAdapter mAdapter;
    private String from;
    /**
     * True from onCreateView until onDestroyView; the load callback checks it so it never touches
     * released views.
     */
    private boolean isBindView;//此类的视图是是否存在

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_device, container, false);
        unbinder = ButterKnife.bind(this, view);
        isBindView = true;
        initView(view);
        return view;
    }

    private void initView(View view) {
        init(view);
        initListener();
    }

    private void initListener() {
        rvRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadNow is the base class's in-flight flag; while a load runs, the pull-down
                // just closes instead of issuing an overlapping request.
                if (loadNow) {
                    rvRefreshLayout.finishRefreshing();
                    return;
                }
                initParameter();
                getDeviceList();
            }
        }, 1);
    }

    private void init(View view) {
        Bundle bundle = getArguments();
        // Arguments are optional; without them from stays null.
        if (bundle != null)
            from = bundle.getString("jump_to_company_detail");

        mList = new ArrayList<>();
        // The adapter wraps mList and gets this fragment as its click listener, so row taps come
        // back through onItemClick.
        mAdapter = new TeamBindDeviceItemAdapter(mList, getActivityContext(), this);
        initUpPush(view, lv);
        lv.setAdapter(mAdapter);
        // Clears the adapter before the first page is requested.
        initParameter();
        getDeviceList();
        mAdapter.notifyDataSetChanged();
    }

    private void getDeviceList() {
        // A call while a request is in flight returns at once, so scroll and refresh loads never
        // overlap.
        if (loadNow) return;
        setLoadingCase(1);
        List<RequestParm> data = new ArrayList<>();
        data.add(new RequestParm("status", "1"));//已分配1  未分配0
        // Both agent values come from the host; the cast throws if this fragment sits in any
        // activity other than HisDevicesActivity.
        data.add(new RequestParm("agentType", ((HisDevicesActivity) getActivity()).getmCompanyType()));
        data.add(new RequestParm("agentNo", ((HisDevicesActivity) getActivity()).getmCompanyNo()));
        data.add(new RequestParm("limit", "" + pageSize));
        data.add(new RequestParm("page", "" + loadPage));


        WebRequestUtil.getInstance(getApplicationContext()).getHisTeamDevice(data, new ResultCallback<CabinetBean>() {
            @Override
            public void getResult(CabinetBean bean) {
                if (!isBindView)//判断此Fragment的视图 是否已经销毁
                    return;
                // The footer state and refresh animation end before the result is examined, so
                // they also end on a null response.
                setLoadingCase(0);
                rvRefreshLayout.finishRefreshing();

                // The totals go to the host on every non-null response, even when its list is
                // empty.
                if (bean != null) {
                    ((HisDevicesActivity) getActivity()).setbindNum(bean.getBindNum() + "");
                    ((HisDevicesActivity) getActivity()).setUnbindNum(bean.getNoBindNum() + "");
                }
                if (bean != null && bean.getCabinetList() != null && bean.getCabinetList().size() > 0) {
                    // loadPage advances only when a non-empty page arrives, so a null or empty
                    // response asks for the same page next time.
                    loadPage++;
                    for (CabinetBean.CabinetListBean item : bean.getCabinetList())
                        mAdapter.addItem(item);
                    mAdapter.notifyDataSetChanged();
                    // A page shorter than the literal 10, not pageSize, counts as the last; for
                    // example 7 rows switches the footer to case 2, the same case used when a
                    // later page comes back empty.
                    if (bean.getCabinetList().size() < 10 && mAdapter.getCount() > 0) {
                        setLoadingCase(2);
                    }
                } else {
                    Li.i("列表获取异常");

                    // An empty or failed first page leaves the footer alone; only an empty later
                    // page sets case 2.
                    if (loadPage > 1) {
                        setLoadingCase(2);
                    }
                }
                // The empty view depends only on the adapter's row count, so rows from earlier
                // pages keep it hidden when a later page fails.
                setIsNoData(mAdapter.getCount() == 0);

            }
        });
    }

    @Override
    protected void initParameter() {
        super.initParameter();
        // The null check covers calls made before init creates the adapter.
        if (mAdapter != null)
            mAdapter.removeAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cleared after unbinding so pending load callbacks return without touching the released
        // views.
        isBindView = false;
    }

    @Override
    protected void onUpPushLoad() {
        // Loads the next page without clearing, relying on loadPage having advanced after the
        // previous success.
        getDeviceList();
    }

    /**
     * Used by onActivityResult and callable by the host: clears rows through initParameter and
     * reloads.
     */
    public void refresh() {
        initParameter();
        getDeviceList();
    }

    @Override
    public void onItemClick(int position) {
        // Taps are ignored while the adapter's list is null or empty.
        if (mAdapter != null && mAdapter.getmList() != null && mAdapter.getmList().size() > 0) {
            CabinetBean.CabinetListBean bean = mAdapter.getmList().get(position);
            if (bean != null) {
                Bundle bundle = new Bundle();
                bundle.putString("cabinetNo", bean.getCabinetNo());
                bundle.putString("agentNo", ((HisDevicesActivity) getActivity()).getmCompanyNo());
                // The detail screen gets the cabinet number, this company's agent number and the
                // value 4 under jump_to_device_detail.
                bundle.putString("jump_to_device_detail", "4");
                // Started with a request code so that onActivityResult can reload when the detail
                // screen returns.
                toActivity(REQUEST_TO_DEVICE_DETAIL, DeviceDetailActivity.class, bundle);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results are ignored; on RESULT_OK this list reloads
        // itself and the host refreshes the unassigned list too.
        if (requestCode == REQUEST_TO_DEVICE_DETAIL) {
            if (resultCode == getActivity().RESULT_OK) {
                //分配成功后 刷新团队设备
                refresh();
                ((HisDevicesActivity) getActivity()).refreshUnbindDevice();
            }
        }

    }
}
