/*
 * Shows a searchable, paged list of bound devices that can be filtered by online status, and lets
 * the user unbind a device from it. onCreate binds the views and builds a status popup and the
 * list adapter, then starts the first load. Every search, clear, pull-to-refresh, status pick and
 * successful unbind follows the same path: initParameter clears the list and advances mRequestId,
 * then getDeviceList asks for a page. Scrolling for more calls getDeviceList without a reset. Each
 * reply is checked against the request id it was made with, so pages from before a reset are never
 * added to the new list.
 */
package com.tormemex.sharepower.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.tormemex.sharepower.adapter.SearchBindDeviceItemAdapter;
import com.tormemex.sharepower.adapter.SearchDevicePopWindowAdapter;
import com.tormemex.sharepower.bean.CabinetBean;
import com.tormemex.sharepower.bean.SearchDevicePopWindowBean;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.view.DropDownEditText;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

//已绑定的设备搜索
public class SearchDeviceNewActivity extends BaseListUpPushLoadActivity implements OnItemClickListener {

    @BindView(R.id.et_search)
    DropDownEditText etSearch;
    @BindView(R.id.rl_cancel)
    RelativeLayout rlCancel;
    /**
     * Shows the total cabinet count returned with each page.
     */
    @BindView(R.id.txt_num)
    TextView txt_num;
    /**
     * Its checked state opens and closes the status popup, so code that dismisses the popup also
     * unchecks this box.
     */
    @BindView(R.id.rb1)
    CheckBox rb1;
    @BindView(R.id.rv_refresh_layout)
    MyRefreshableView4 rvRefreshLayout;
    @BindView(R.id.lv)
    ListView lv;
    /**
     * List inside the status popup, separate from the main device list lv.
     */
    private ListView mListView;

    //0在线 1离线 空全部
    private String mOnlineStatus = "";
    //搜索关键字
    private String mKeyWord = "";

    /**
     * Status filter popup that drops below rb1; it is built once in initPopWindow.
     */
    private PopupWindow mDeviceBindWindow;
    private SearchDevicePopWindowAdapter mAdapter;
    /**
     * Backing list of the popup adapter; row order sets the position that onItemClick maps to a
     * status.
     */
    private List<SearchDevicePopWindowBean> mList;
    private CustomBottomDialog mDialog;
    /**
     * Backing list of the main adapter; it is emptied on each reset and filled page by page.
     */
    private List<CabinetBean.CabinetListBean> mCabinetList;
    private SearchBindDeviceItemAdapter mListAdapter;
    /**
     * Sent as the "status" parameter on every list request; the unbound-device screen sends "0"
     * instead.
     */
    String status="1";
    // Bumped on every reset, so replies to requests made before the reset are ignored.
    private int mRequestId;
    // Reset id of the request that is currently loading.
    private int mLoadingId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_device_new);
        // Must run before init, because init and the listeners use the bound fields.
        ButterKnife.bind(this);

        init();
        initListener();
    }

    private void init() {
        setTranslucentNavigation();
        // From API 19 the spacer gets the status bar height so the content sits below the
        // translucent bar; on older versions the spacer collapses to zero.
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        //弹出键盘
        showKeyboard(etSearch);
        // Besides the popup, this creates the main list adapter and starts the first load.
        initPopWindow();
    }

    private void initPopWindow() {
        View contentView = View.inflate(this, R.layout.layout_device_status, null);
        mDeviceBindWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDeviceBindWindow.setOutsideTouchable(false);
        mDeviceBindWindow.setFocusable(false);
        mDeviceBindWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置弹出窗体动画效果
        mDeviceBindWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        mList = new ArrayList<>();
        mListView = (ListView) contentView.findViewById(R.id.lv);
        mAdapter = new SearchDevicePopWindowAdapter(mList, this, this);
        mListView.setAdapter(mAdapter);

        mCabinetList = new ArrayList<>();
        // A row click opens the unbind dialog for that row's position.
        mListAdapter = new SearchBindDeviceItemAdapter(mCabinetList, this, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showAlertDialog(position);
            }
        });
        // Registered before the adapter is attached; onUpPushLoad is the method called back here
        // to load more.
        initUpPush(lv);
        lv.setAdapter(mListAdapter);
        initData();
    }


    /**
     * The three rows go in at positions 0, 1 and 2 (all, online, offline), which onItemClick
     * relies on; only the first starts selected.
     */
    private void initData() {
        mAdapter.addItem(new SearchDevicePopWindowBean("所有设备", true));
        mAdapter.addItem(new SearchDevicePopWindowBean("在线设备", false));
        mAdapter.addItem(new SearchDevicePopWindowBean("离线设备", false));
        mAdapter.notifyDataSetChanged();

        // Resets paging and the request id before the first page is asked for.
        initParameter();
        getDeviceList();
    }

    private void initListener() {
        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hideKeyboard(buttonView);
                if (isChecked) {
                    mDeviceBindWindow.showAsDropDown(rb1);
                } else {
                    mDeviceBindWindow.dismiss();
                }
            }
        });
       //退出界面
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                if (mDeviceBindWindow.isShowing()) {
                    mDeviceBindWindow.dismiss();
                    // Unchecking fires the checkbox listener, which calls dismiss again on an
                    // already closed popup.
                    rb1.setChecked(false);
                }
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

                // The keyword is cleared first, so the reload returns every device for the current
                // status filter.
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
                    // The keyword is read only when the search key is pressed, not as the user
                    // types.
                    mKeyWord = etSearch.getText().toString();
                    initParameter();
                    getDeviceList();
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs.
                return false;
            }
        });

    }

    /**
     * Sends the current filter, keyword and page to the server and adds the returned cabinets to
     * the main list. Example: a load starts with mRequestId 3; the user searches, initParameter
     * makes it 4 and clears the list, and a new request goes out because mLoadingId (3) no longer
     * matches; when the old reply arrives, 3 != 4, so it is dropped.
     */
    private void getDeviceList() {
        // Only one request at a time for the same reset; a reset and reload requested while a page
        // is loading starts a new request and the older reply is ignored.
        if (loadNow && mLoadingId == mRequestId) {
            return;
        }
        setLoadingCase(1);
        // Captured here so the callback can tell whether a reset happened while the request was in
        // flight.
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
                // A stale reply changes nothing, not even the loading state, which belongs to the
                // newer request.
                if (requestId != mRequestId) {
                    return;
                }
                setLoadingCase(0);
                rvRefreshLayout.finishRefreshing();
                // An exception while reading or showing the count is only printed, and the list
                // update below still runs.
                try {
                    txt_num.setText(bean.getCabinetNum() + "台");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (bean != null && bean.getCabinetList() != null && bean.getCabinetList().size() > 0) {
                    // The page advances only when rows came back, so a later up-push asks for the
                    // next page rather than repeating this one.
                    loadPage++;
                    for (CabinetBean.CabinetListBean cabbin : bean.getCabinetList()) {
                        mListAdapter.addItem(cabbin);
                    }
                    mListAdapter.notifyDataSetChanged();
                    // A short page means no more data. Example: page 2 returns 4 rows and the list
                    // now holds 14, so loading case 2 is set; an empty list leaves the case at 0.
                    if (bean.getCabinetList().size() < 10) {
                        if (mListAdapter.getCount() <= 0) {
                        } else {
                            setLoadingCase(2);
                        }
                    }
                } else {
                    Li.i("列表获取异常");
                    // An empty first page leaves the case at 0 and is shown only as "no data"; an
                    // empty later page sets case 2.
                    if (loadPage <= 1) {
                    } else {
                        setLoadingCase(2);
                    }
                }
                // Decided from the whole list, not this page, so an empty later page does not hide
                // rows already shown.
                setIsNoData(mListAdapter.getCount() == 0);
            }
        });
    }

    /**
     * Called before every fresh load to restart paging in the base class, invalidate in-flight
     * replies and empty the list.
     */
    @Override
    protected void initParameter() {
        super.initParameter();
        // Any reply to a request made before this point fails the id check in getDeviceList.
        mRequestId++;
        if (mListAdapter != null) {
            // The null check matters only if this runs before initPopWindow has created the
            // adapter.
            mListAdapter.removeAll();
        }
    }

    /**
     * Loading more keeps the current request id and page counter, so the next page is appended.
     */
    @Override
    protected void onUpPushLoad() {
        getDeviceList();
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed while the activity's window still exists.
        if (mDeviceBindWindow != null && mDeviceBindWindow.isShowing()) {
            mDeviceBindWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Called by the popup adapter when a status row is chosen; it closes the popup and reloads
     * from page one with the new filter.
     */
    @Override
    public void onItemClick(int position) {
        //按状态查询设备
        if (mDeviceBindWindow.isShowing()) {
            mDeviceBindWindow.dismiss();
            rb1.setChecked(false);
        }
        // Positions follow the row order from initData; any other position keeps the previous
        // filter.
        switch (position) {
            case 0:
                mOnlineStatus = "";
                break;
            case 1:
                mOnlineStatus = "0";
                break;
            case 2:
                mOnlineStatus = "1";
                break;
        }
        mListAdapter.removeAll();
        initParameter();
        getDeviceList();
    }

    /**
     * The dialog and its cancel handler are built on the first call only, but the confirm handler
     * is set again each time so that it uses this call's position.
     */
    private void showAlertDialog(final int position) {
        //解绑设备
        if (mDialog == null) {
            mDialog = new CustomBottomDialog(this, R.layout.layout_custom_unbind_device, R.style.CustomButtonDialog2);
            TextView mTvNo = (TextView) mDialog.findViewById(R.id.tv_cancel);
            mTvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
        TextView mTvYes = (TextView) mDialog.findViewById(R.id.tv_sure);
        mTvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mAdapter != null && mAdapter.getmList().size() > 0) {
                    // The cabinet number is read from the main list at the time of the confirm
                    // click.
                    deleteBindDevice(mListAdapter.getmList().get(position).getCabinetNo());
                }
            }
        });
        mDialog.show();
    }

    /**
     * Asks the server to unbind one cabinet, with a progress dialog shown until the reply arrives.
     */
    private void deleteBindDevice(String CabinetNo) {
        showProgressDialog();
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("cabinetNo", CabinetNo));
        WebRequestUtil.getInstance(getApplicationContext()).deleteDevice(list, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean bean) {
                hideProgressDialog();
                // On success the list is reset and reloaded from page one, so the unbound device
                // drops out; on failure the list is left as it is.
                if (bean) {
                    printn("解绑成功");
                    initParameter();
                    getDeviceList();
                } else {
                    printn("解绑失败");
                }
            }
        });
    }
}
