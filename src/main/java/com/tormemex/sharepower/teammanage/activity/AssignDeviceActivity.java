/*
 * Shows a paged list of devices that can be assigned, lets the user tick single rows or all of
 * them, and then returns or submits the selection. onCreate binds the views, init resets paging
 * and requests the first page, and getIntentData then reads the mode. Pages arrive through
 * getAssignDeviceList, which appends them to the adapter and advances loadPage. Pull-to-refresh
 * resets this list, and push-up loading extends it. On confirm, mode "0" hands the selected beans
 * back to the caller. Any other mode posts the checked cabinet numbers with the agent type and
 * number, and closes on success.
 */
package com.tormemex.sharepower.teammanage.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.view.MyRefreshableView4;
import com.renvibex.ken_util.view.OnRefreshListener;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.BaseListUpPushLoadActivity;
import com.tormemex.sharepower.teammanage.adapter.AssignDeviceAdapter;
import com.tormemex.sharepower.teammanage.bean.AssignDeviceBean;
import com.tormemex.sharepower.teammanage.listener.OnItemCheckListener;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：分配设备
 *
 */

public class AssignDeviceActivity extends BaseListUpPushLoadActivity implements OnItemCheckListener {

    /**
     * Shows the running count of selected devices, for example "已选中3台".
     */
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.rv_refresh_layout)
    MyRefreshableView4 rvRefreshLayout;
    /**
     * Select-all box; changing it selects or clears every loaded row through the adapter.
     */
    @BindView(R.id.cb_select_all)
    CheckBox cbSelectAll;

    /**
     * Holds the loaded rows and their check state; the selection counts and the confirm step all
     * read from it.
     */
    private AssignDeviceAdapter mAdapter;
    private List<AssignDeviceBean> mList;
    /**
     * Filled only in mode "1" and sent by assignCompanyDevice as agentNo; agentType works the same
     * way in mCompanyType.
     */
    private String mCompanyNo;
    private String mCompanyType;
    /**
     * Mode from the launching intent. "0" returns the selection; any other value, including null,
     * submits it to the server.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_device);
        ButterKnife.bind(this);
        init();
        initListener();
        // The mode is read after init has already requested the first page. That request does not
        // use the mode, which is only read when confirm is pressed.
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getStringExtra("jump_to_assign_type");
            if ("1".equals(mType)) {
                mCompanyType = intent.getStringExtra("agentType");
                mCompanyNo = intent.getStringExtra("agentNo");
            }
        }
    }

    private void init() {
        setTranslucentNavigation();
        // On KitKat and later, the spacer view at the top is sized to the status bar height so
        // content starts below it. Older versions collapse the spacer to zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        setTitleTxt("分配设备");
        mList = new ArrayList<>();
        mAdapter = new AssignDeviceAdapter(mList, this, this);
        initUpPush(lv);
        lv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Resets paging before the first request; mAdapter already exists at this point, so
        // initParameter also empties it.
        initParameter();//初始化 加载分页数据
        getAssignDeviceList();
    }

    private void initListener() {
        cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mAdapter.selectAll(isChecked);
                // When checked, every loaded row counts, so with 25 rows loaded the hint reads
                // "已选中25台"; unchecking shows 0.
                tvHint.setText("已选中" + (isChecked ? mAdapter.getCount() : 0) + "台");
            }
        });
        rvRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh while loadNow is set is ended at once rather than starting a second
                // request.
                if (loadNow) {
                    rvRefreshLayout.finishRefreshing();
                    return;
                }
                // Unchecking first makes the select-all listener deselect the rows and reset the
                // hint to 0 before the list is emptied.
                if (cbSelectAll.isChecked()) {
                    cbSelectAll.setChecked(false);
                }
                initParameter();
                getAssignDeviceList();
            }
        }, 1);
    }

    private void getAssignDeviceList() {

        // Returns early while loadNow is set, so refresh and push-up loading cannot start
        // overlapping requests.
        if (loadNow) {
            return;
        }
        setLoadingCase(1);

        List<RequestParm> list = new ArrayList<>();
        // Sends the base class's pageSize and the current loadPage as strings.
        list.add(new RequestParm("limit", pageSize + ""));
        list.add(new RequestParm("page", loadPage + ""));

        WebRequestUtil.getInstance(getApplicationContext()).getAssignDeviceList(list, new ResultCallback<ArrayList<AssignDeviceBean>>() {
            @Override
            public void getResult(ArrayList<AssignDeviceBean> object) {
                setLoadingCase(0);
                rvRefreshLayout.finishRefreshing();
                if (object == null || object == null) {
                    Li.i("列表获取异常");
                    // A failed later page sets loading case 2, the same state used when the last
                    // page has been reached; a failed first page leaves the list empty.
                    if (loadPage > 1) {
                        setLoadingCase(2);
                    }
                } else {
                    // The page counter moves only on success, so a failed page is requested again
                    // next time.
                    loadPage++;
                    for (AssignDeviceBean bean : object) {
                        mAdapter.addItem(bean);
                    }
                    mAdapter.notifyDataSetChanged();
                    // A page with fewer than 10 rows is taken as the last one. For example, 7 rows
                    // after 20 gives a count of 27 and sets case 2. An empty first page leaves the
                    // count at 0 and skips this.
                    if (object.size() < 10 && mAdapter.getCount() > 0) {
                        setLoadingCase(2);
                    }
                }
                // Runs after both success and failure, so the empty view follows the adapter's
                // actual row count.
                setIsNoData(mAdapter.getCount() == 0);
            }
        });
    }

    /**
     * 分配公司设备
     */
    private void assignCompanyDevice() {
        // The dialog is hidden in the callback whatever the server answers.
        showProgressDialog();
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("agentType", mCompanyType));
        list.add(new RequestParm("agentNo", mCompanyNo));
        // Only rows whose bean is still checked are sent. If none remain, cabinetNoList is left
        // out of the request.
        if (mAdapter.getSelectedList() != null && mAdapter.getSelectedList().size() > 0) {
            // 机柜编号
            List<String> list1 =  new ArrayList<>();
            for (AssignDeviceBean bean : mAdapter.getSelectedList()) {
                if (bean.isCheck()) {
                    list1.add(bean.getCabinetNo());
                }
            }
            if (list1.size() > 0) {
                list.add(new RequestParm("cabinetNoList", listToJsonArrayString(list1)));
            }
        }
        WebRequestUtil.getInstance(getApplicationContext()).assignCompanyDevice(list, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean object) {
                hideProgressDialog();
                // The activity finishes with RESULT_OK only when the server reports true;
                // otherwise the user stays on this screen with the selection intact.
                if (object) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initParameter() {
        super.initParameter();
        // mAdapter stays null until init creates it, so this check guards any call made before
        // that.
        if (mAdapter != null) {
            mAdapter.removeAll();
        }
    }

    @Override
    protected void onUpPushLoad() {
        // Select-all is cleared before the next page is appended, because the new rows would
        // arrive unchecked while the box still showed everything selected.
        cbSelectAll.setChecked(false);
        getAssignDeviceList();
    }

    @Override
    public void onCheck() {
        tvHint.setText("已选中" + mAdapter.getSelectedNum() + "台");
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Mode "0" returns the selected beans through a parcelable list extra named "list"; every
        // other mode, including a missing one, submits to the server.
        if ("0".equals(mType)) {
            if (mAdapter != null) {
                ArrayList<AssignDeviceBean> list = mAdapter.getSelectedList();
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("list", list);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            assignCompanyDevice();
        }
    }

    /**
     * list转换成 字符串
     *
     * @return 转换结果
     */
    public String listToJsonArrayString(List<String> list) {
        // Null or empty input gives an empty string rather than "[]"; assignCompanyDevice only
        // calls this with at least one item.
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuffer temp = new StringBuffer();
        temp.append("[");
        // Items are written as they are, without quotes or escaping, so cabinet numbers A1 and B2
        // become [A1,B2].
        for (int x = 0; x < list.size(); x++) {
            temp.append(list.get(x));
            if (x != list.size() - 1) {
                temp.append(',');
            }
        }
        temp = temp.append("]");
        String result = new String(temp);
        return result;
    }
}
