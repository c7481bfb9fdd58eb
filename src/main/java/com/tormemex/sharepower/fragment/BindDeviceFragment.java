/*
 * Shows the user's bound cabinets in a paged list with pull-to-refresh and scroll-to-load.
 * Creating the view binds the view fields, resets paging and requests page 1. Each response
 * appends rows, advances loadPage and posts the whole result on EventBus with tag "CabinetBean".
 * It then shows either the end-of-list footer or the empty view. Tapping a row opens
 * DeviceDetailActivity for that cabinet. The adapter's unbind callback asks for confirmation, and
 * a successful delete reloads from page 1 and posts a "fresh" event. isBindView makes callbacks
 * that arrive after onDestroyView do nothing.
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
import com.renvibex.ken_util.view.CustomBottomDialog;
import com.renvibex.ken_util.view.MyRefreshableView4;
import com.renvibex.ken_util.view.OnRefreshListener;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.DeviceDetailActivity;
import com.tormemex.sharepower.adapter.BindDeviceItemAdapter;
import com.tormemex.sharepower.bean.CabinetBean;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BindDeviceFragment extends BaseListUpPushLoadFragment implements OnItemClickListener, BindDeviceItemAdapter.OnUnbindListener {


    /**
     * Request code passed to toActivity for the detail screen.
     */
    private static final int REQUEST_TO_DEVICE_DETAIL = 1;
    Unbinder unbinder;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.rv_refresh_layout)
    MyRefreshableView4 rvRefreshLayout;

    private BindDeviceItemAdapter mAdapter;
    private List<CabinetBean.CabinetListBean> mList;
    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private boolean isBindView;
    private CustomBottomDialog mDialog;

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
                // A refresh during a running load is dropped, but the indicator still has to be
                // stopped.
                if (loadNow) {
                    rvRefreshLayout.finishRefreshing();
                    return;
                }
                // Clears the adapter and resets to page 1 before requesting.
                initParameter();
                getDeviceList();
            }
        }, 1);
    }

    private void init(View view) {
        mList = new ArrayList<>();
        mAdapter = new BindDeviceItemAdapter(mList, getActivityContext(), this, this);
        // The footer is added before setAdapter, which older Android versions require.
        initUpPush(view, lv);
        lv.setAdapter(mAdapter);
        // The adapter exists by now, so the override's removeAll runs on the empty list.
        initParameter();
        getDeviceList();
        mAdapter.notifyDataSetChanged();
    }

    private void getDeviceList() {
        if (loadNow) {
            return;
        }
        // Sets loadNow, so scroll and refresh cannot start a second request until the callback
        // clears it.
        setLoadingCase(LOADING_CASE_LOADING);
        List<RequestParm> mParams = new ArrayList<>();
        mParams.add(new RequestParm("status", "1"));
        mParams.add(new RequestParm("limit", pageSize + ""));//分页每页条数
        mParams.add(new RequestParm("page", loadPage + ""));//分页当前页数
        WebRequestUtil.getInstance(getApplicationContext()).getCabinetList(mParams, new ResultCallback<CabinetBean>() {
            @Override
            public void getResult(CabinetBean result) {
                // After onDestroyView the bound views are null, so a late response is ignored.
                if (!isBindView) return;
                // Clears loadNow first so the end or empty state below can be applied.
                setLoadingCase(LOADING_CASE_NULL);
                rvRefreshLayout.finishRefreshing();
                //广播获取到的柜子数据
                if (result != null) {
                    EventMessage<CabinetBean> em = new EventMessage<>();
                    em.setT(result);
                    em.setTag("CabinetBean");
                    EventBus.getDefault().post(em);
                }
                if (result != null && result.getCabinetList() != null && result.getCabinetList().size() > 0) {
                    loadPage++;
                    for (CabinetBean.CabinetListBean item : result.getCabinetList()) {
                        mAdapter.addItem(item);
                    }
                    mAdapter.notifyDataSetChanged();
                    // Fewer than 10 rows marks the last page. For example, 7 rows switch the
                    // footer to "all loaded". With exactly 10 rows the list stays open, and an
                    // empty next page then ends it through the else branch.
                    if (result.getCabinetList().size() < 10 && mAdapter.getCount() > 0) {
                        setLoadingCase(LOADING_CASE_END);
                    }
                } else {
                    Li.i("列表获取异常");
                    // An empty first page does not set the end state. The empty view below covers
                    // that case.
                    if (loadPage > 1) {
                        setLoadingCase(LOADING_CASE_END);
                    }
                }
                setIsNoData(mAdapter.getCount() == 0);
            }
        });
    }

    @Override
    protected void initParameter() {
        super.initParameter();
            // Clears old rows so a reload starts from an empty list.
            if (mAdapter != null) {
                mAdapter.removeAll();
            }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and isBindView then stops pending callbacks from
        // touching them.
        unbinder.unbind();
        isBindView = false;
    }

    @Override
    protected void onUpPushLoad() {
        getDeviceList();
    }

    @Override
    public void onItemClick(int position) {
        if (mAdapter != null && mAdapter.getmList() != null && mAdapter.getmList().size() > 0) {
            // position indexes the adapter's own list.
            CabinetBean.CabinetListBean item = mAdapter.getmList().get(position);
            if (item != null) {
                Bundle b = new Bundle();
                b.putString("cabinetNo",item.getCabinetNo());
                b.putString("jump_to_device_detail", "3");
                toActivity(REQUEST_TO_DEVICE_DETAIL, DeviceDetailActivity.class,b);
            }
        }
    }

    /**刷新列表的数据
     */
    public void fresh() {
        initParameter();
        // Requests page 1, like pull-to-refresh.
        loadPage = 1;
        getDeviceList();
    }

    @Override
    public void unbind(int position) {
        showAlertDialog(position);
    }

    private void showAlertDialog(final int position) {
        // The dialog and its cancel handler are created once and reused.
        if (mDialog == null) {
            mDialog = new CustomBottomDialog(getActivity(),R.layout.layout_custom_unbind_device,R.style.CustomButtonDialog2);
            View v = mDialog.findViewById(R.id.tv_cancel);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
        }
        // The confirm handler is replaced on every call so it captures the current position.
        View v= mDialog.findViewById(R.id.tv_sure);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (mAdapter != null && mAdapter.getmList().size() > 0) {
                    // The cabinet number is read from the list at confirm time.
                    deleteBindDevice(mAdapter.getmList().get(position).getCabinetNo());
                }
            }
        });
        mDialog.show();
    }

    private void deleteBindDevice(String deviceId) {
        // Hidden again in the callback before the result is checked.
        showProgressDialog();
        List<RequestParm> mParams = new ArrayList<>();
        mParams.add(new RequestParm("cabinetNo", deviceId));
        WebRequestUtil.getInstance(getApplicationContext()).deleteDevice(mParams, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean result) {
                hideProgressDialog();
                if (result) {
                    printn("解绑成功");
                    // Reloads this list from page 1.
                    fresh();
                    //通知其他页面刷新
                    CabinetBean mCabinetBean = new CabinetBean();
                    EventMessage<CabinetBean> em = new EventMessage<>();
                    em.setT(mCabinetBean);
                    em.setTag("fresh");
                    EventBus.getDefault().post(em);
                } else {
                    printn("解绑失败");
                }
            }
        });
    }
}
