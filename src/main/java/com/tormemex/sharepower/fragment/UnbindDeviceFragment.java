/*
 * Shows a paged, pull-to-refresh list of cabinets fetched with status "0", and lets the user
 * delete or activate them. A full reload always calls initParameter, which clears the adapter, and
 * then getDeviceList, which appends pages and advances loadPage. An item tap opens a reused bottom
 * dialog whose delete action removes the cabinet on the server and then reloads. Activation runs
 * through activity results. A matching scan result for request 2 either opens BindDeviceActivity
 * directly or after a server check. BindDeviceActivity's result for request 1 is compared with
 * mCurrentDeviceNo before activeDevice runs and the list refreshes.
 */
package com.tormemex.sharepower.fragment;

import android.app.Activity;
import android.content.Intent;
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
import butterknife.Unbinder;

import com.renvibex.ken_util.bean.EventMessage;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.view.CustomBottomDialog;
import com.renvibex.ken_util.view.MyRefreshableView4;
import com.renvibex.ken_util.view.OnRefreshListener;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.BindDeviceActivity;
import com.tormemex.sharepower.adapter.UnbindDeviceItemAdapter;
import com.tormemex.sharepower.bean.CabinetBean;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 未激活设备
 */

public class UnbindDeviceFragment extends BaseListUpPushLoadFragment implements OnItemClickListener {


    /**
     * Holds the binding made in onCreateView, which onDestroyView releases.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.rv_refresh_layout)
    MyRefreshableView4 rvRefreshLayout;
    @BindView(R.id.lv)
    ListView lv;
    private UnbindDeviceItemAdapter mAdapter;
    private List<CabinetBean.CabinetListBean> mList;
    /**
     * This is true only between binding and onDestroyView. Network callbacks check it so they
     * never touch views that have been released.
     */
    private boolean isBindView;

    /**
     * This is the request code for BindDeviceActivity. Request code 2 in onActivityResult is a
     * literal.
     */
    private final int REQUEST_TO_BIND_DEVCIE = 1;
    /**
     * This value must equal the "result" returned for request 1, or activation is refused.
     */
    private String mCurrentDeviceNo;
    /**
     * This value must equal the "result" returned for request 2. It is also the cabinet number
     * sent to checkDeviceNo and to BindDeviceActivity.
     */
    private String mCheckDeviceNo;
    private CustomBottomDialog mDeleteDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_unbind_device, container, false);


        // Binding must come before initView, because init and initListener use lv and
        // rvRefreshLayout.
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
                // While a request is in flight, skipping the reload matters. Otherwise
                // initParameter would empty the list, getDeviceList would then return early on the
                // same flag, and no fresh first page would be asked for.
                if (loadNow) {
                    rvRefreshLayout.finishRefreshing();
                    return;
                }
                initParameter();
                getDeviceList();
            }
        }, 5);
    }

    private void init(View view) {
        mList = new ArrayList<>();

        // The adapter starts on mList and reports item taps back through onItemClick.
        mAdapter = new UnbindDeviceItemAdapter(mList, getActivityContext(), this);

        initUpPush(view, lv);
        lv.setAdapter(mAdapter);


        initParameter();
        getDeviceList();
        // This shows the emptied list at once. Items only arrive later in the getDeviceList
        // callback.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * On success the list reloads from the first page, so the deleted cabinet disappears. On
     * failure the list is left as it is.
     */
    private void deleteUnBindDevice(String cabinetNo) {
        showProgressDialog();
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("cabinetNo", cabinetNo));
        WebRequestUtil.getInstance(getActivity()).deleteUnBindDevice(list, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean bean) {
                hideProgressDialog();
                if (bean) {
                    printn("删除成功");
                    initParameter();
                    getDeviceList();
                } else {
                    printn("删除失败");
                }
            }
        });
    }

    /**
     * 列表
     */
    private void getDeviceList() {
        // This prevents two overlapping requests from appending the same page twice.
        if (loadNow) return;
        setLoadingCase(1);
        List list = new ArrayList();
        // The filter is status "0". limit and page come from the paging state, which initParameter
        // resets.
        list.add(new RequestParm("status", "0"));
        list.add(new RequestParm("limit", pageSize + ""));
        list.add(new RequestParm("page", loadPage + ""));
        WebRequestUtil.getInstance(getApplicationContext()).getCabinetList(list, new ResultCallback<CabinetBean>() {
            @Override
            public void getResult(CabinetBean bean) {
                // A late response after onDestroyView is dropped before setLoadingCase or the
                // refresh view are touched.
                if (!isBindView) return;
                setLoadingCase(0);
                rvRefreshLayout.finishRefreshing();

                // Every non-null response is broadcast under the tag "CabinetBean", even one with
                // an empty list, so subscribers can read it.
                if (bean != null) {
                    EventMessage message = new EventMessage();
                    message.setT(bean);
                    message.setTag("CabinetBean");
                    EventBus.getDefault().post(message);
                }

                if (bean != null && bean.getCabinetList() != null && bean.getCabinetList().size() > 0) {
                    // loadPage advances only when items came back, so an empty or failed response
                    // leaves the next up-push asking for the same page.
                    loadPage++;
                    for (CabinetBean.CabinetListBean datum : bean.getCabinetList()) {
                        mAdapter.addItem(datum);
                    }
                    mAdapter.notifyDataSetChanged();

                    // The threshold is the literal 10, not pageSize. For example, if 7 items
                    // arrive on page 1, loadPage becomes 2 and the loading case becomes 2. If 10
                    // arrive, the case stays 0 and the next up-push asks for page 2.
                    if (bean.getCabinetList().size() < 10 && mAdapter.getCount() > 0) {
                        setLoadingCase(2);
                    }
                } else {
                    Li.i("列表获取异常");
                    // On page 1 an empty or failed response only leaves the case at 0. The no-data
                    // view below covers that case.
                    if (loadPage > 1) setLoadingCase(2);
                }
                // This uses the adapter's total rather than this response, so an empty later page
                // still counts as having data.
                setIsNoData(mAdapter.getCount() == 0);
            }
        });
    }

    @Override
    protected void initParameter() {
        super.initParameter();
        // The null check covers calls that come before init has created the adapter.
        if (mAdapter != null) mAdapter.removeAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // From here on, pending callbacks return early instead of touching unbound views.
        isBindView = false;
    }

    @Override
    protected void onUpPushLoad() {
        getDeviceList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Cancelled or failed returns leave the state unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_TO_BIND_DEVCIE://绑定设备
                        String result;
                        if (data == null || data.getExtras() == null) return;
                        result = data.getExtras().getString("result");
                        if (TextUtils.isEmpty(mCurrentDeviceNo) || TextUtils.isEmpty(result))
                            return;
                        if (mCurrentDeviceNo.equals(result)) {
                            activeDevice();
                        } else {
                            printn("设备号不一致");
                        }
                        break;
                    // Agent level "1" goes straight to binding. Any other level first asks the
                    // server through checkDeviceNo.
                    case 2:
                        if (data == null || data.getExtras() == null) return;
                        result = data.getExtras().getString("result");
                        if (TextUtils.isEmpty(mCheckDeviceNo) || TextUtils.isEmpty(result))
                            return;
                        if (mCheckDeviceNo.equals(result)) {
                            if (!TextUtils.isEmpty(AppStore.userBean.getAgentLevel()) && (AppStore.userBean.getAgentLevel().equals("1"))) {
                                Bundle bundle = new Bundle();
                                bundle.putString("cabinetNo", mCheckDeviceNo);
                                toActivity(REQUEST_TO_BIND_DEVCIE, BindDeviceActivity.class, bundle);
                            } else {
                                checkDeviceNo();
                            }
                        } else {
                            printn("设备号不一致");
                        }
                        break;
                }
                break;
        }
    }

    /**
     * @检查该设备号是否可以激活
     */
    private void checkDeviceNo() {
        showProgressDialog();
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("cabinetNo", mCheckDeviceNo));
        WebRequestUtil.getInstance(getApplicationContext()).checkDeviceNo(list, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean bean) {
                hideProgressDialog();
                if (bean) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cabinetNo", mCheckDeviceNo);
                    toActivity(REQUEST_TO_BIND_DEVCIE, BindDeviceActivity.class, bundle);
                } else {
                    printn("该设备不属于该合伙人");
                }
            }
        });
    }

    /**
     * Reloads from the first page. After a successful activation this is how the activated cabinet
     * drops out of the list.
     */
    public void fresh() {
        initParameter();
        getDeviceList();
    }

    /**
     * 激活设备
     */
    private void activeDevice() {
        showProgressDialog();
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("cabinetNo", mCurrentDeviceNo));
        WebRequestUtil.getInstance(getApplicationContext()).activeDevice(list, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean bean) {
                hideProgressDialog();
                if (bean) {
                    printn("激活成功");
                    fresh();
                } else {
                    printn("激活失败");
                }
            }
        });
    }

    @Override
    public void onItemClick(final int position) {
        // Taps are ignored until the adapter and its list exist.
        if (mAdapter == null || mAdapter.getmList() == null) return;
        showUnbindDialog(position);
    }

    private void showUnbindDialog(final int position) {
        // The dialog is built once and reused; its click handler is set again on every show, so it
        // deletes the item chosen now.
        if (mDeleteDialog == null) {
            mDeleteDialog = new CustomBottomDialog(getActivityContext(), R.layout.bottom_dailog_unbind,
                    R.style.CustomButtonDialog2);
            mDeleteDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDeleteDialog.dismiss();
                }
            });
            // The dialog layout is shared with other actions. Here the assign-cancel entry is
            // hidden and the unbind button is relabelled as a delete.
            mDeleteDialog.findViewById(R.id.tv_cancel_assign).setVisibility(View.GONE);
            TextView tvUnbind = (TextView) mDeleteDialog.findViewById(R.id.tv_unbind);
            tvUnbind.setText("删除");
        }
        mDeleteDialog.findViewById(R.id.tv_unbind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when delete is tapped, so it indexes the adapter's list as
                // it stands at that moment.
                deleteUnBindDevice(mAdapter.getmList().get(position).getCabinetNo());
                mDeleteDialog.dismiss();
            }
        });
        mDeleteDialog.show();
    }
}
