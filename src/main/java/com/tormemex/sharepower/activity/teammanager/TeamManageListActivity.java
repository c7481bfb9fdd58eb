/*
 * Shows the signed-in user's team: a header with gold and platinum partner order counts and team
 * total income, plus a paged, swipeable list of partners, all filled by
 * WebRequestUtil.getTeamInfo. Every full reload is the pair initParameter then getTeamInfo, run on
 * create, pull-to-refresh, restart, a successful add and a successful release. onUpPushLoad
 * instead appends the next page. The partner level in each response is kept in mCompanyType; it
 * gates the add action and can hide the platinum header block. Swiping a row offers releasing the
 * partner, allowed only when it has no cabinets, while taps lead to search, add, order lists or
 * partner detail.
 */
package com.tormemex.sharepower.activity.teammanager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldetra.modulecommon.utils.OtherUtils;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.swipemenulistview.SwipeMenu;
import com.renvibex.ken_util.swipemenulistview.SwipeMenuCreator;
import com.renvibex.ken_util.swipemenulistview.SwipeMenuItem;
import com.renvibex.ken_util.swipemenulistview.SwipeMenuListView;
import com.renvibex.ken_util.view.MyRefreshableView6;
import com.renvibex.ken_util.view.OnRefreshListener;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.BaseListUpPushLoadActivity;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.teammanage.activity.AddCompanyActivity;
import com.tormemex.sharepower.teammanage.activity.SearchCompanyActivity;
import com.tormemex.sharepower.teammanage.adapter.AgentManageAdapter;
import com.tormemex.sharepower.teammanage.bean.TeamInfo;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队管理
 */
public class TeamManageListActivity extends BaseListUpPushLoadActivity implements OnItemClickListener {
    /**
     * Request code used when opening AddCompanyActivity, matched in onActivityResult to trigger a
     * reload only for that screen's result.
     */
    private static final int REQUEST_TO_ADD_COMPANY = 1;
    @BindView(R.id.tv_platinum_company_order)
    TextView tvPlatinumCompanyOrder;
    @BindView(R.id.rl_platinum_company_order)
    RelativeLayout rlPlatinumCompanyOrder;
    @BindView(R.id.v_gap)
    View vGap;
    @BindView(R.id.tv_total_order_hint)
    TextView tvTotalOrderHint;
    @BindView(R.id.tv_gold_company_order)
    TextView tvGoldCompanyOrder;
    @BindView(R.id.tv_team_total_income)
    TextView tvTeamTotalIncome;
    @BindView(R.id.lv_agent)
    SwipeMenuListView lvAgent;
    @BindView(R.id.rv_refresh_layout)
    MyRefreshableView6 rvRefreshLayout;

    /**
     * Backing list handed to the adapter at construction; rows from each page reach the adapter
     * through mAdapter.addItem in getTeamInfo.
     */
    private List<TeamInfo.TeamListBean> mList;
    private AgentManageAdapter mAdapter;

    // 当前用户的合伙人等级（"2" 为铂金合伙人）
    private String mCompanyType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_manage);
        // Binding must run before init, because init and initListener use lvAgent, rvRefreshLayout
        // and the header views injected here.
        ButterKnife.bind(this);
        init();
        initListener();
    }

    private void init() {
        setTranslucentNavigation();

        // On API 19 and above the top spacer takes the status bar height so content starts below
        // it; on older versions the spacer collapses to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }

        setTitleTxt("团队管理");

        mList = new ArrayList<>();
        // The activity passes itself as the OnItemClickListener, so row taps arrive in
        // onItemClick.
        mAdapter = new AgentManageAdapter(TeamManageListActivity.this, mList, 1, this);

        initUpPush(lvAgent);
        lvAgent.setAdapter(mAdapter);
        initMenuCreator();

        // Initial load: reset paging state, then request the first page.
        initParameter();
        getTeamInfo();
    }

    /**
     * 初始化滑动菜单
     */
    private void initMenuCreator() {
        // Builds one "release relationship" item per row, 100 dp wide after conversion to pixels,
        // shown when the row is swiped.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                int width = ScreenInfoUtil.getInstance(getApplicationContext())
                        .transformationDpToPixels(100);

                SwipeMenuItem openItem = new SwipeMenuItem(TeamManageListActivity.this);

                openItem.setBackground(getResources().getDrawable(R.drawable.swipe_menu_delete_background));
                // set item width
                openItem.setWidth(width);
                // set item title
                openItem.setTitle("解除关系");
                // set item title fontsize
                openItem.setTitleSize(15);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };

        lvAgent.setMenuCreator(creator);
        lvAgent.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The emptiness check runs on the adapter's list, while the cabinet test and
                // request arguments come from mList at the swiped position; the method returns
                // false on every path.
                if (mAdapter != null) {
                    ArrayList<TeamInfo.TeamListBean> list = (ArrayList<TeamInfo.TeamListBean>) mAdapter.getmList();

                    if (list == null || list.size() <= 0) {
                        return false;
                    }

                    // 只有当前代理商下面没有设备才能解除关系
                    if (mList.get(position).getCabinetNum() == 0) {
                        // Release is requested only when the partner's cabinet count is 0;
                        // otherwise only a message is shown. The row's level goes out as agentType
                        // together with its agentNo.
                        releaseRelationship(mList.get(position).getLevel(),
                                mList.get(position).getAgentNo());
                    } else {
                        printn("当前合伙人名下存在设备，无法解除关系");
                    }
                }

                return false;
            }
        });
    }

    /**
     * 解除与该合伙人的关系
     */
    private void releaseRelationship(String agentType, String agentNo) {
        // The progress dialog opened here is closed first thing in the callback, on both outcomes.
        showProgressDialog();
        List<RequestParm> parms = new ArrayList<>();
        parms.add(new RequestParm("agentType", agentType));
        parms.add(new RequestParm("agentNo", agentNo));
        WebRequestUtil.getInstance(getApplicationContext()).releaseRelationship(parms,
                new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean result) {
                hideProgressDialog();

                if (result) {
                    // On success the list is cleared and reloaded from the first page so the
                    // released partner no longer appears.
                    initParameter();
                    getTeamInfo();
                    printn("解除成功");
                } else {
                    printn("解除失败");
                }
            }
        });
    }

    private void initListener() {
        rvRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If a load is already running, the refresh indicator is closed at once and no
                // second request starts.
                if (loadNow) {
                    rvRefreshLayout.finishRefreshing();
                    return;
                }
                initParameter();
                getTeamInfo();
            }
        }, 1);
    }

    /**
     * 获取团队管理信息
     */
    private void getTeamInfo() {
        // Guards against overlapping requests; loading case 1 is set before the request and case 0
        // when any result arrives.
        if (loadNow) {
            return;
        }

        setLoadingCase(1);

        List<RequestParm> parms = new ArrayList<>();
        // Page size and current page come from the base class; searchKey is sent empty so the full
        // team is returned.
        parms.add(new RequestParm("limit", pageSize + ""));
        parms.add(new RequestParm("page", loadPage + ""));
        parms.add(new RequestParm("searchKey", ""));

        WebRequestUtil.getInstance(getApplicationContext()).getTeamInfo(parms,
                new ResultCallback<TeamInfo>() {
            @Override
            public void getResult(TeamInfo result) {
                setLoadingCase(0);

                if (result != null) {
                    // Header values and the partner level change only when a response object
                    // arrives. Level "2" hides the platinum order block and its gap; other values
                    // leave them as they are.
                    mCompanyType = result.getMyLevel();
                    tvGoldCompanyOrder.setText(result.getGoldPartnerOrderNum() + "");
                    tvPlatinumCompanyOrder.setText(result.getPlatinumPartnerOrderNum() + "");
                    tvTeamTotalIncome.setText(result.getTeamTotalAmount() + "");

                    if (!TextUtils.isEmpty(mCompanyType) && mCompanyType.equals("2")) {
                        vGap.setVisibility(View.GONE);
                        rlPlatinumCompanyOrder.setVisibility(View.GONE);
                        Li.i("该用户是铂金合伙人");
                    } else {
                        Li.i("该用户是钻石合伙人");
                    }
                }

                if (result != null && result.getTeamList() != null) {
                    // loadPage advances only when a team list arrives, so a failed page is
                    // requested again on the next load.
                    loadPage++;
                    for (TeamInfo.TeamListBean item : result.getTeamList()) {
                        mAdapter.addItem(item);
                    }
                    mAdapter.notifyDataSetChanged();

                    // Case 2 is set when a page is shorter than pageSize and rows exist. Example:
                    // pageSize 10, page returns 4 rows, adapter then holds 14 → case 2. An empty
                    // first page leaves the count at 0, so case 2 is not set and the no-data state
                    // is shown.
                    if (result.getTeamList().size() < pageSize && mAdapter.getCount() > 0)
                        setLoadingCase(2);
                } else {
                    Li.i("列表获取异常");

                    // A missing list on any page after the first also selects case 2; on the first
                    // page the loading case stays 0.
                    if (loadPage > 1) {
                        setLoadingCase(2);
                    }
                }

                // The no-data flag always follows the adapter's row count after each response,
                // success or failure.
                setIsNoData(mAdapter.getCount() == 0);
            }
        });
    }


    @Override
    protected void initParameter() {
        super.initParameter();
        if (mAdapter != null) {
            mAdapter.clear();
        }
    }

    @OnClick({R.id.rl_platinum_company_order, R.id.rl_gold_company_order, R.id.rl_add_agent, R.id.rl_search})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_search:  // 点击了搜索按钮
                toActivity(SearchCompanyActivity.class);
                break;
            case R.id.rl_add_agent:
                // Before the first response mCompanyType is "", so a tap on add does nothing. Once
                // it is set, the level is passed as user_type and the screen opens with
                // REQUEST_TO_ADD_COMPANY.
                if (!TextUtils.isEmpty(mCompanyType)) {
                    bundle.putString("user_type", mCompanyType);
                    toActivity(REQUEST_TO_ADD_COMPANY, AddCompanyActivity.class, bundle);
                }
                break;
            case R.id.rl_gold_company_order: // 金牌合伙人订单
                // Without a stored user the order list cannot be opened. The gold list is opened
                // with company_type "1" and the platinum list with "0", both for the user's own
                // agentNo.
                if (AppStore.userBean == null) {
                    return;
                }
                bundle.putString("agentNo", AppStore.userBean.getAgentNo());
                bundle.putString("company_type", "1");
                toActivity(CompanyOrderListActivity.class, bundle);
                break;
            case R.id.rl_platinum_company_order: // 铂金合伙人订单
                if (AppStore.userBean == null) {
                    return;
                }
                bundle.putString("agentNo", AppStore.userBean.getAgentNo());
                bundle.putString("company_type", "0");
                toActivity(CompanyOrderListActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onUpPushLoad() {
        // Appends the next page without clearing, using the loadPage value advanced by the
        // previous success.
        getTeamInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the add screen triggers a full reload; cancels are ignored.
        if (requestCode == REQUEST_TO_ADD_COMPANY && resultCode == RESULT_OK) {
            // 添加子公司成功，刷新列表
            initParameter();
            getTeamInfo();
        }
    }

    @Override
    public void onItemClick(int position) {
        // A position equal to the row count is one past the last item and is ignored.
        if (position == mAdapter.getCount()) {
            return;
        }

        // Detail is opened with the fixed flag "jump_to_company_detail" = "9" plus the tapped
        // partner's level and agentNo.
        TeamInfo.TeamListBean itemClickBean = (TeamInfo.TeamListBean) mAdapter.getItem(position);
        Bundle mBundle = new Bundle();
        mBundle.putString("jump_to_company_detail", "9");
        mBundle.putString("agentType", itemClickBean.getLevel());
        mBundle.putString("agentNo", itemClickBean.getAgentNo());
        toActivity(TeamManageDetailActivity.class, mBundle);
    }

    @Override
    protected void onRestart() {
        // Each return from another screen clears and reloads the list. If a load is still in
        // flight, getTeamInfo returns early after the clear.
        super.onRestart();
        // 从其他页面返回到当前页面，刷新数据
        initParameter();
        getTeamInfo();
    }

    /**
     * 设置Header
     */
    private View initHeaderView() {
        View view = View.inflate(this, R.layout.activity_team_manage_header, null);
        TextView tvPlatinumCompanyOrder = (TextView) view.findViewById(R.id.tv_platinum_company_order);
        View vGap = view.findViewById(R.id.v_gap);
        TextView tvTotalOrderHint = (TextView) view.findViewById(R.id.tv_total_order_hint);
        TextView tvGoldCompanyOrder = (TextView) view.findViewById(R.id.tv_gold_company_order);
        TextView tvTeamTotalIncome = (TextView) view.findViewById(R.id.tv_team_total_income);

        RelativeLayout rlPlatinumCompanyOrder =
                (RelativeLayout) view.findViewById(R.id.rl_platinum_company_order);
        RelativeLayout rlGoldCompanyOrder =
                (RelativeLayout) view.findViewById(R.id.rl_gold_company_order);
        RelativeLayout rlAddAgent = (RelativeLayout) view.findViewById(R.id.rl_add_agent);
        RelativeLayout rlSearch = (RelativeLayout) view.findViewById(R.id.rl_search);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OtherUtils.getInstance().isFastClick(view)) {
                    return;
                }

                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.rl_search:  // 点击了搜索按钮
                        toActivity(SearchCompanyActivity.class);
                        break;
                    case R.id.rl_add_agent:
                        if (!TextUtils.isEmpty(mCompanyType)) {
                            bundle.putString("user_type", mCompanyType);
                            toActivity(REQUEST_TO_ADD_COMPANY, AddCompanyActivity.class, bundle);
                        }
                        break;
                    case R.id.rl_gold_company_order: // 金牌合伙人订单
                        if (AppStore.userBean == null) {
                            return;
                        }
                        bundle.putString("agentNo", AppStore.userBean.getAgentNo());
                        bundle.putString("company_type", "1");
                        toActivity(CompanyOrderListActivity.class, bundle);
                        break;
                    case R.id.rl_platinum_company_order: // 铂金合伙人订单
                        if (AppStore.userBean == null) {
                            return;
                        }
                        bundle.putString("agentNo", AppStore.userBean.getAgentNo());
                        bundle.putString("company_type", "0");
                        toActivity(CompanyOrderListActivity.class, bundle);
                        break;
                }
            }
        };

        rlPlatinumCompanyOrder.setOnClickListener(clickListener);
        rlGoldCompanyOrder.setOnClickListener(clickListener);
        rlAddAgent.setOnClickListener(clickListener);
        rlSearch.setOnClickListener(clickListener);

        return view;
    }
}
