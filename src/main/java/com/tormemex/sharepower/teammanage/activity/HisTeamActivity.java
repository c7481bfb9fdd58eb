/*
 * Lists the partners under one agent level five at a time, with the level's gold-product order
 * count and team total income shown above the list. init builds the adapter on an empty list and
 * attaches it and the up-push loader to lvAgent. It then reads agentType and agentNo, and fetches
 * only when both are non-empty. Further pages come from onUpPushLoad, and a pull-down refresh
 * calls initParameter, which also clears the adapter, before fetching again. getTeamInfo does
 * every fetch and returns early while loadNow is set. Tapping a row opens the partner's detail
 * screen, and the two header rows open the order list or the partner search.
 */
package com.tormemex.sharepower.teammanage.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.tormemex.sharepower.activity.teammanager.CompanyOrderListActivity;
import com.tormemex.sharepower.activity.teammanager.TeamManageDetailActivity;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.teammanage.adapter.AgentManageAdapter;
import com.tormemex.sharepower.teammanage.bean.HisTeamBean;
import com.tormemex.sharepower.teammanage.bean.TeamInfo;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

public class HisTeamActivity extends BaseListUpPushLoadActivity implements OnItemClickListener {

    /**
     * 布局中的控件
     */
    @BindView(R.id.tv_total_order_hint)
    TextView tvTotalOrderHint;
    @BindView(R.id.tv_gold_company_order)
    TextView tvGoldCompanyOrder;
    @BindView(R.id.tv_team_total_income)
    TextView tvTeamTotalIncome;
    @BindView(R.id.tv_hint_company)
    TextView tvHintCompany;
    @BindView(R.id.lv_agent)
    ListView lvAgent;
    @BindView(R.id.rv_refresh_layout)
    MyRefreshableView4 rvRefreshLayout;

    private String mCompanyType;
    private String mCompanyNo;

    /**
     * 适配器
     */
    private AgentManageAdapter mAdapter;

    /**
     * Backing list handed to the adapter in init; rows are added through mAdapter.addItem.
     */
    private List<TeamInfo.TeamListBean> mList;


    //---------------生命周期方法-----------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_team);
        ButterKnife.bind(this);
        init();
        initListener();
    }

    //---------------网络请求相关方法---------------


    /**
     * 伙伴管理-获取团队信息
     */
    private void getTeamInfo() {
        //判断是是否正在加载中
        if (loadNow) {
            // A request already in progress makes this return without finishing the refresh
            // layout; the pull-down listener finishes it itself in that case.
            return;
        }
        //控制是否展示正在加载数据界面
        setLoadingCase(1);
        List<RequestParm> list = new ArrayList<RequestParm>();
        // The page size "5" must match the 5 in the short-page check in the callback.
        list.add(new RequestParm("limit", "5"));
        list.add(new RequestParm("page", loadPage + ""));
        list.add(new RequestParm("agentType", mCompanyType));
        list.add(new RequestParm("agentNo", mCompanyNo));
        WebRequestUtil.getInstance(getApplicationContext()).getHisTeam(list, new ResultCallback<HisTeamBean>() {
                    @Override
                    public void getResult(HisTeamBean bean) {
                        // Every reply, including a null bean, finishes the refresh and sets
                        // loading case 0 before any data is applied.
                        rvRefreshLayout.finishRefreshing();
                        setLoadingCase(0);
                        //获取到数据后先给顶部两个字段赋值
                        if (bean != null) {
                            // Concatenating with "" turns the numbers into text; a null bean
                            // leaves the previous header values in place.
                            tvGoldCompanyOrder.setText(bean.getGoldPartnerOrderNum() + "");
                            tvTeamTotalIncome.setText(bean.getTeamTotalAmount() + "");
                        }
                        //获取到列表数据
                        if (bean != null && bean.getTeamList() != null) {
                            // loadPage advances only when a list comes back, so a failed page is
                            // requested again on the next up-push. For example, page 1 with 5 rows
                            // moves loadPage to 2.
                            loadPage++;
                            for (HisTeamBean.TeamListBean teamBean : bean.getTeamList()) {
                                mAdapter.addItem(teamBean);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Case 2 is set for a short page while rows exist. For example, page 2
                            // returns 3 rows, the adapter then holds 8, and case 2 is set. An
                            // empty first page has 0 rows and an adapter count of 0, so case 2 is
                            // skipped and only the no-data state is shown.
                            if (bean.getTeamList().size() < 5 &&
                                    mAdapter.getCount() > 0) {
                                setLoadingCase(2);
                            }
                        } else {
                            Li.i("列表获取异常");
                            //如果当前列表没数据了
                            if (loadPage > 1) {//筛选出列表滑动加载的情况
                                setLoadingCase(2);
                            }
                        }
                        // This runs for every reply, so an empty adapter shows the no-data state
                        // even after a failed request.
                        setIsNoData(mAdapter.getCount() == 0);
                    }
                }
        );
    }


    //---------------内部使用的方法-------------------

    /**
     * 初始化
     */
    private void init() {
        setTranslucentNavigation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        setTitleTxt("团队管理");
        mList = new ArrayList<>();
        // The activity is passed as the item click listener, so row taps arrive at onItemClick.
        mAdapter = new AgentManageAdapter<>(this, mList, 2, this);
        initUpPush(lvAgent);
        lvAgent.setAdapter(mAdapter);
        // This runs last in init because it may fetch at once, and the callback needs mAdapter and
        // the up-push loader already set up.
        getIntentData();
    }

    /**
     * 获取Intent中的数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mCompanyType = intent.getStringExtra("agentType");
            mCompanyNo = intent.getStringExtra("agentNo");
            // If either value is empty, no request is made and the list stays empty until a
            // pull-down refresh.
            if (!TextUtils.isEmpty(mCompanyType) && !TextUtils.isEmpty(mCompanyNo)) {
                initParameter();
                getTeamInfo();
            }
        }
    }

    /**
     * 绑定监听（下拉刷新）
     */
    private void initListener() {
        //下拉刷新
        rvRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loadNow) {
                    // While loading, the pull gesture only closes the refresh indicator, because
                    // getTeamInfo would return without finishing it.
                    rvRefreshLayout.finishRefreshing();
                    return;
                }
                initParameter();
                getTeamInfo();
            }
        }, 1);
    }


    @OnClick({R.id.rl_gold_company_order, R.id.rl_search})
    public void onViewClicked(View view) {
        // Both targets receive this level's agentNo and agentType; only the order list also gets
        // company_type "1".
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            //查看团队管理下金牌产品成交订单
            case R.id.rl_gold_company_order:
                bundle.putString("agentNo", mCompanyNo);
                bundle.putString("agentType", mCompanyType);
                bundle.putString("company_type", "1");
                toActivity(CompanyOrderListActivity.class, bundle);
                break;
            //搜索伙伴
            case R.id.rl_search:
                bundle.putString("agentNo", mCompanyNo);
                bundle.putString("agentType", mCompanyType);
                toActivity(HisTeamSearchCompanyActivity.class, bundle);
            default:
                break;
        }
    }


    //--------------- 自定义控件的回调监听方法-----------

    @Override
    protected void initParameter() {//下拉刷新
        super.initParameter();
        // The null check covers a call made before init has built the adapter.
        if (mAdapter != null) {
            mAdapter.clear();
        }
    }

    @Override
    protected void onUpPushLoad() {
        //加载下一页
        getTeamInfo();
    }

    /**
     * 团队管理中的列表点击跳转到伙伴详情界面
     */
    @Override
    public void onItemClick(int position) {
        // A position equal to the adapter count lies past the last item and is ignored.
        if (position == mAdapter.getCount()) {
            return;
        }
        // The cast relies on getTeamInfo adding only HisTeamBean.TeamListBean rows to the adapter.
        HisTeamBean.TeamListBean bean = (HisTeamBean.TeamListBean) mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // The detail screen gets marker "10", with the tapped row's level as agentType and its
        // agentNo as agentNo.
        bundle.putString("jump_to_company_detail", "10");
        bundle.putString("agentType", bean.getLevel());
        bundle.putString("agentNo", bean.getAgentNo());
        toActivity(TeamManageDetailActivity.class, bundle);
    }


}
