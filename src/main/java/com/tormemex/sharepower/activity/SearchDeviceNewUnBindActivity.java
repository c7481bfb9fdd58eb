/*
 * Shows a searchable, paged list of unbound devices and lets the user delete one. Loading follows
 * the same path as the bound-device search: initParameter clears the list and advances mRequestId,
 * then getDeviceList requests a page and drops replies from before the latest reset. Search,
 * clear, pull-to-refresh and a successful delete reset and reload, while up-push only appends the
 * next page. There is no status popup, so mOnlineStatus stays empty and the "status" parameter is
 * fixed at "0".
 */
package com.tormemex.sharepower.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.view.CustomBottomDialog;
import com.renvibex.ken_util.view.MyRefreshableView4;
import com.renvibex.ken_util.view.OnRefreshListener;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.adapter.UnbindDeviceItemAdapter;
import com.tormemex.sharepower.bean.CabinetBean;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.view.DropDownEditText;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

//未绑定的设备搜索
public class SearchDeviceNewUnBindActivity extends BaseListUpPushLoadActivity implements OnItemClickListener {

    @BindView(R.id.et_search)
    DropDownEditText etSearch;
    @BindView(R.id.rl_cancel)
    RelativeLayout rlCancel;
    @BindView(R.id.rv_refresh_layout)
    MyRefreshableView4 rvRefreshLayout;
    @BindView(R.id.lv)
    ListView lv;

    //0在线 1离线 空全部
    private String mOnlineStatus = "";
    //搜索关键字
    private String mKeyWord = "";

    private CustomBottomDialog mDialog;
    /**
     * Delete confirmation dialog, built on first use and reused afterwards; mDialog is not used
     * here.
     */
    private CustomBottomDialog mDeleteDialog;
    private List<CabinetBean.CabinetListBean> mCabinetList;
    private UnbindDeviceItemAdapter mListAdapter;
    /**
     * Sent as the "status" parameter on each list request; the bound-device screen sends "1".
     */
    String status="0";
    // Bumped on every reset, so replies to requests made before the reset are ignored.
    private int mRequestId;
    // Reset id of the request that is currently loading.
    private int mLoadingId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_device_unbind);
        // Must run before init, because init uses etSearch and lv.
        ButterKnife.bind(this);

        init();
        initListener();
    }

    private void init() {
        setTranslucentNavigation();
        // From API 19 the spacer gets the status bar height so the content sits below the
        // translucent bar; on older versions it collapses to zero.
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        //弹出键盘
        showKeyboard(etSearch);
        initPopWindow();
    }

    private void initPopWindow() {
        mCabinetList = new ArrayList<>();
        // Row clicks come back to this activity's onItemClick.
        mListAdapter = new UnbindDeviceItemAdapter(mCabinetList, this, this);
        initUpPush(lv);
        lv.setAdapter(mListAdapter);
        initData();
    }


    /**
     * Resets paging and the request id, then loads the first page.
     */
    private void initData() {
        initParameter();
        getDeviceList();
    }

    private void initListener() {
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                finish();
                overridePendingTransition(0, 0);
            }
        });

        etSearch.setOnDropArrowClickListener(new DropDownEditText.OnDropArrowClickListener() {

            @Override
            public void onDropArrowClick() {
                //清空输入框，再次查看所有
                hideKeyboard(etSearch);
                // Clearing only when there is text avoids setting the field to the same empty
                // value.
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    etSearch.setText("");
                }
                mKeyWord = "";
                initParameter();
                getDeviceList();
            }

        });

        rvRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                initParameter();
                getDeviceList();
            }
        }, 1);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    if (keyboardIsShow()) {
                        hideKeyboard(v);
                    }
                    // The keyword is read only when the search key is pressed.
                    mKeyWord = etSearch.getText().toString();
                    initParameter();
                    getDeviceList();
                }
                // Returning false leaves the editor action unconsumed.
                return false;
            }
        });

    }

    /**
     * Same paging and stale-reply logic as the bound-device list, without the count display.
     * Example: a reply made under id 5 that arrives after a pull-to-refresh has moved the id to 6
     * is ignored.
     */
    private void getDeviceList() {
        // Only one request at a time for the same reset; a reload requested while a page is
        // loading starts a new request and the older reply is ignored.
        if (loadNow && mLoadingId == mRequestId) {
            return;
        }
        setLoadingCase(1);
        final int requestId = mRequestId;
        mLoadingId = requestId;

        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("useStatus", mOnlineStatus));
        list.add(new RequestParm("status", status));
        list.add(new RequestParm("searchKey", mKeyWord));
        list.add(new RequestParm("limit", "" + pageSize));
        list.add(new RequestParm("page", "" + loadPage));
        WebRequestUtil.getInstance(getApplicationContext()).getCabinetList(list, new ResultCallback<CabinetBean>() {
            @Override
            public void getResult(CabinetBean bean) {
                // A stale reply leaves both the list and the loading state to the newer request.
                if (requestId != mRequestId) {
                    return;
                }
                setLoadingCase(0);
                rvRefreshLayout.finishRefreshing();
                if (bean != null && bean.getCabinetList() != null && bean.getCabinetList().size() > 0) {
                    // Advanced only when rows arrive, so an empty reply is asked for again on the
                    // next up-push.
                    loadPage++;
                    for (CabinetBean.CabinetListBean cabbin : bean.getCabinetList()) {
                        mListAdapter.addItem(cabbin);
                    }
                    mListAdapter.notifyDataSetChanged();
                    // A page of fewer than 10 rows sets loading case 2 when the list holds
                    // anything.
                    if (bean.getCabinetList().size() < 10) {
                        if (mListAdapter.getCount() <= 0) {
                        } else {
                            setLoadingCase(2);
                        }
                    }
                } else {
                    Li.i("列表获取异常");
                    if (loadPage <= 1) {
                    } else {
                        setLoadingCase(2);
                    }
                }
                // Based on the whole list, so an empty later page does not hide earlier rows.
                setIsNoData(mListAdapter.getCount() == 0);
            }
        });
    }

    @Override
    protected void initParameter() {
        super.initParameter();
        // Makes any in-flight reply fail the id check.
        mRequestId++;
        if (mListAdapter != null) {
            mListAdapter.removeAll();
        }
    }

    @Override
    protected void onUpPushLoad() {
        // No reset here, so the next page is appended to the current list.
        getDeviceList();
    }

    @Override
    public void onItemClick(int position) {
        // The dialog opens only when the adapter and its backing list exist, since the delete
        // reads the cabinet from that list.
        if (mListAdapter != null && mListAdapter.getmList() != null) {
            showUnbindDialog(position);
        }
    }

    /**
     * The dialog is created and relabelled once, with the assign option hidden; the delete handler
     * is set again on each call so that it captures this call's position.
     */
    private void showUnbindDialog(final int position) {
        if (mDeleteDialog == null) {
            mDeleteDialog = new CustomBottomDialog(getActivityContext(), R.layout.bottom_dailog_unbind, R.style.CustomButtonDialog2);
            mDeleteDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDeleteDialog.dismiss();
                }
            });
            mDeleteDialog.findViewById(R.id.tv_cancel_assign).setVisibility(View.GONE);
            ((TextView) mDeleteDialog.findViewById(R.id.tv_unbind)).setText("删除");
        }
        mDeleteDialog.findViewById(R.id.tv_unbind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cabinet number is taken from the list at click time, before the dialog
                // closes.
                deleteUnBindDevice(mListAdapter.getmList().get(position).getCabinetNo());
                mDeleteDialog.dismiss();
            }
        });
        mDeleteDialog.show();
    }


    /**
     * Sends the delete for one cabinet and shows a progress dialog until the reply arrives.
     */
    private void deleteUnBindDevice(String cabinetNo) {
        showProgressDialog();
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("cabinetNo", cabinetNo));
        WebRequestUtil.getInstance(this).deleteUnBindDevice(list, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean bean) {
                hideProgressDialog();
                // On success the list is reset and reloaded from page one; on failure only a
                // message is shown.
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
}
