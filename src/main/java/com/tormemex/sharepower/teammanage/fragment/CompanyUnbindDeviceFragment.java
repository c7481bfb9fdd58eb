/*
 * Lists the cabinets not assigned to the host HisDevicesActivity's company (status 0), with the
 * same paged, pull-to-refresh loading as the assigned list, and lets the user cancel an assignment
 * from a row. A row's delete action stores its cabinet number in mCancelAssignNo and opens a
 * bottom dialog that is built once and reused. Confirming sends cancelAssign with that number and
 * the company's agent number, and a true result clears and reloads the list. Tapping a row opens
 * BindDeviceActivity for that cabinet. The load callback checks isBindView before touching views.
 */
package com.tormemex.sharepower.teammanage.fragment;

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

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.view.CustomBottomDialog;
import com.renvibex.ken_util.view.MyRefreshableView4;
import com.renvibex.ken_util.view.OnRefreshListener;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.BindDeviceActivity;
import com.tormemex.sharepower.bean.CabinetBean;
import com.tormemex.sharepower.fragment.BaseListUpPushLoadFragment;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.teammanage.activity.HisDevicesActivity;
import com.tormemex.sharepower.teammanage.adapter.TeamUnbindDeviceItemAdapter;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

public class CompanyUnbindDeviceFragment extends BaseListUpPushLoadFragment implements OnItemClickListener, TeamUnbindDeviceItemAdapter.onDeleteListener {
    Unbinder unbinder;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.rv_refresh_layout)
    MyRefreshableView4 rvRefreshLayout;
    private List<CabinetBean.CabinetListBean> mList;
    private TeamUnbindDeviceItemAdapter mAdapter;
    private String from;
    /**
     * Created on the first delete and kept afterwards, so its listeners are wired only once.
     */
    private CustomBottomDialog unbindDialog;
    /**
     * Holds only the latest row's cabinet number; another delete tap overwrites it before
     * confirmation.
     */
    private String mCancelAssignNo;// 只用于当前请求返回
    private boolean isBindView;//此类的视图是是否存在

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comapny_unbind_device, container, false);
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
                // Same in-flight guard as the assigned list: the pull-down closes without a second
                // request.
                if (loadNow) {
                    rvRefreshLayout.finishRefreshing();
                    return;
                }
                initParameter();
                getDeviceList();
            }
        }, 2);
    }

    private void init(View view) {
        Bundle bundle = getArguments();
        if (bundle != null)
            from = bundle.getString("jump_to_company_detail");

        mList = new ArrayList<>();
        // The adapter also receives from, and this fragment serves as both item-click and delete
        // listener.
        mAdapter = new TeamUnbindDeviceItemAdapter(mList, getActivityContext(), from, this);
        initUpPush(view, lv);
        lv.setAdapter(mAdapter);
        initParameter();
        getDeviceList();
        mAdapter.notifyDataSetChanged();
    }

    private void getDeviceList() {
        // Overlapping calls are dropped while loadNow is set.
        if (loadNow) return;
        setLoadingCase(1);
        List<RequestParm> data = new ArrayList<>();
        data.add(new RequestParm("status", "0"));//已分配1  未分配0
        // Agent values come from the host; the cast throws if this fragment sits in any other
        // activity.
        data.add(new RequestParm("agentType", ((HisDevicesActivity) getActivity()).getmCompanyType()));
        data.add(new RequestParm("agentNo", ((HisDevicesActivity) getActivity()).getmCompanyNo()));
        data.add(new RequestParm("limit", "" + pageSize));
        data.add(new RequestParm("page", "" + loadPage));


        WebRequestUtil.getInstance(getApplicationContext()).getHisTeamDevice(data, new ResultCallback<CabinetBean>() {
            @Override
            public void getResult(CabinetBean bean) {
                if (!isBindView)//判断此Fragment的视图 是否已经销毁
                    return;
                // The footer state and refresh animation end before the result is examined, so a
                // null response ends them too.
                setLoadingCase(0);
                rvRefreshLayout.finishRefreshing();

                // Every non-null response updates both totals on the host, so the counts reflect
                // whichever list loaded last.
                if (bean != null) {
                    ((HisDevicesActivity) getActivity()).setbindNum(bean.getBindNum() + "");
                    ((HisDevicesActivity) getActivity()).setUnbindNum(bean.getNoBindNum() + "");
                }
                if (bean != null && bean.getCabinetList() != null && bean.getCabinetList().size() > 0) {
                    // loadPage advances only on a non-empty page; a null or empty response leaves
                    // it, and the next load asks for the same page.
                    loadPage++;
                    for (CabinetBean.CabinetListBean item : bean.getCabinetList())
                        mAdapter.addItem(item);
                    mAdapter.notifyDataSetChanged();
                    // Fewer than the literal 10 rows, not pageSize, e.g. 4, switches the footer to
                    // case 2.
                    if (bean.getCabinetList().size() < 10 && mAdapter.getCount() > 0) {
                        setLoadingCase(2);
                    }
                } else {
                    Li.i("列表获取异常");
                    // On the first page an empty result does not set case 2; the empty view below
                    // covers that case.
                    if (loadPage > 1) {
                        setLoadingCase(2);
                    }
                }
                // The empty view depends only on how many rows the adapter holds across all pages.
                setIsNoData(mAdapter.getCount() == 0);

            }
        });
    }

    @Override
    protected void initParameter() {
        super.initParameter();
        if (mAdapter != null)
            mAdapter.removeAll();
    }

    /**
     * Called after a successful cancellation: empties the adapter through initParameter and
     * requests again.
     */
    public void refresh() {
        initParameter();
        getDeviceList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        isBindView = false;
    }

    @Override
    protected void onUpPushLoad() {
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
                // Only the cabinet number is passed, and no request code, so this fragment does
                // not reload when that screen closes.
                toActivity(BindDeviceActivity.class, bundle);
            }
        }
    }

    //取消分配
    private void cancelAssign() {
        // The callback hides the progress dialog whatever the result.
        showProgressDialog();

        List<RequestParm> data = new ArrayList<>();

        // mCancelAssignNo is read at send time; the dialog only calls this when it is non-empty.
        data.add(new RequestParm("cabinetNo", mCancelAssignNo));
        data.add(new RequestParm("agentNo", ((HisDevicesActivity) getActivity()).getmCompanyNo()));
        WebRequestUtil.getInstance(getApplicationContext()).cancelAssign(data, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean result) {

                hideProgressDialog();
                // On true the list is cleared and reloaded; on false only a message is shown and
                // the rows stay.
                if (result) {
                    printn("取消成功");
                    refresh();
                } else
                    printn("取消失败");


            }
        });
    }

    @Override
    public void onDelete(int position) {
        // Only the cabinet number is taken here; the confirmation dialog sends the request.
        if (mAdapter != null && mAdapter.getmList().get(position) != null) {
            mCancelAssignNo = mAdapter.getmList().get(position).getCabinetNo();
            showUnbindDialog();
        }
    }

    // 取消分配弹窗
    private void showUnbindDialog() {
        // Later calls reuse the same dialog, and its listeners read mCancelAssignNo at click time,
        // so each reuse acts on the latest row.
        if (unbindDialog == null) {
            unbindDialog = new CustomBottomDialog(getActivityContext(), R.layout.bottom_dailog_unbind, R.style.CustomButtonDialog2);
            unbindDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unbindDialog.dismiss();
                }
            });
            // The layout's own cancel-assign entry is hidden and tv_unbind is relabelled below, so
            // one button triggers the cancellation.
            unbindDialog.findViewById(R.id.tv_cancel_assign).setVisibility(View.GONE);
            unbindDialog.findViewById(R.id.tv_unbind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty or null cabinet number skips the request but still closes the
                    // dialog.
                    if (!TextUtils.isEmpty(mCancelAssignNo))
                        cancelAssign();
                    unbindDialog.dismiss();
                }
            });
            ((TextView) unbindDialog.findViewById(R.id.tv_unbind)).setText("取消分配");
        }
        // Shown on each delete tap, whether just built or reused.
        unbindDialog.show();
    }
}
