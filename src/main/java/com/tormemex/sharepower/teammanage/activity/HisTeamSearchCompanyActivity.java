/*
 * Pages through the team rows of one agent, chosen by the agentType and agentNo extras, and
 * narrows them by a key from the search box. Pull-to-refresh and the keyboard's search action
 * reset the list through initParameter and then call getCompanyList. The up-push hook calls
 * getCompanyList again to fetch the next page. Each reply's rows are appended to the adapter.
 * mGeneration and mSentGeneration let a reply that lands after a reset be discarded, and let it
 * re-send the request for the new key if that request never went out. Tapping a row opens
 * TeamManageDetailActivity for that row's agent.
 */
package com.tormemex.sharepower.teammanage.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.tormemex.sharepower.activity.teammanager.TeamManageDetailActivity;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.teammanage.adapter.AgentManageAdapter;
import com.tormemex.sharepower.teammanage.bean.HisTeamBean;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

public class HisTeamSearchCompanyActivity extends BaseListUpPushLoadActivity implements OnItemClickListener{

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.rv_refresh_layout)
    MyRefreshableView4 rvRefreshLayout;

    private AgentManageAdapter mAdapter;
    private List<HisTeamBean.TeamListBean> mList;
    private String mSearchKey;
    private String mCompanyType;
    private String mCompanyNo;
    // Bumped whenever the list is reset, so replies to an earlier request can be told apart.
    private int mGeneration;
    /**
     * Generation of the latest request actually sent. When it lags behind mGeneration, a reset
     * happened while a load was running and the request for the new key is still owed.
     */
    private int mSentGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_company);
        ButterKnife.bind(this);
        init();
        initListener();
    }

    private void init() {
        setTranslucentNavigation();
        // From API 19 the top spacer takes the status bar's height so the content starts below it;
        // on older versions the spacer collapses to zero.
        if (Build.VERSION.SDK_INT>=19){
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        }else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        mList = new ArrayList<>();
        mAdapter = new AgentManageAdapter(this,mList,2,this);
        initUpPush(lv);
        lv.setAdapter(mAdapter);
        getIntentData();
    }

    private void getIntentData() {
        Intent i = getIntent();
        if (i != null) {
            mCompanyType = i.getStringExtra("agentType");
            mCompanyNo = i.getStringExtra("agentNo");
            // The first page is asked for only when both agent extras are non-empty; otherwise the
            // list stays empty until a refresh or search.
            if (!TextUtils.isEmpty(mCompanyType)&&!TextUtils.isEmpty(mCompanyNo)){
                getCompanyList();
            }
        }
    }

    private void initListener() {
        rvRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                initParameter();
                getCompanyList();
            }
        },1);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The key is read only on the search action, so text typed without pressing search
                // is not used by later refreshes or pages.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索功能
                    mSearchKey = etSearch.getText().toString();
                    initParameter();
                    getCompanyList();
                }
                return false;
            }
        });
    }

    @Override
    protected void initParameter() {
        super.initParameter();
        // Clearing the rows and bumping the generation here turns any reply still in flight into a
        // stale one, which getResult then drops.
        mAdapter.clear();
        mGeneration++;
    }

    @Override
    protected void onUpPushLoad() {
        getCompanyList();
    }

    private void getCompanyList() {
        // Drops overlapping calls while a load is running; a refresh or search started mid-load is
        // sent when that load returns.
        if (loadNow){
            return;
        }
        final int generation = mGeneration;
        mSentGeneration = generation;
        showProgressDialog();
        setLoadingCase(1);
        List<RequestParm> params = new ArrayList<>();
        params.add(new RequestParm("limit", pageSize+""));
        params.add(new RequestParm("page", loadPage+""));
        params.add(new RequestParm("agentType", mCompanyType));
        params.add(new RequestParm("agentNo", mCompanyNo));
        params.add(new RequestParm("searchKey", TextUtils.isEmpty(mSearchKey)?"":mSearchKey));
        WebRequestUtil.getInstance(getApplicationContext()).getHisTeam(params, new ResultCallback<HisTeamBean>() {
            @Override
            public void getResult(HisTeamBean hisTeamBean) {
                // Example: a page goes out under generation 0, the user searches (mGeneration
                // becomes 1) and getCompanyList returns early. The reply for 0 sees
                // mSentGeneration 0 != 1, so it clears the loading case and sends the request for
                // 1. Had that request already gone out, mSentGeneration would be 1 and this reply
                // is simply dropped.
                if (generation != mGeneration) {
                    // The list was reset while this ran; load the current key if no request was sent for it.
                    if (mSentGeneration != mGeneration) {
                        setLoadingCase(0);
                        getCompanyList();
                    }
                    return;
                }
                setLoadingCase(0);
                hideProgressDialog();
                rvRefreshLayout.finishRefreshing();
                if (hisTeamBean != null&&hisTeamBean.getTeamList()!=null){
                    // The page counter moves on only when a list came back, so after a failed
                    // reply the same page is asked for again.
                    loadPage++;
                    for (HisTeamBean.TeamListBean bean:hisTeamBean.getTeamList()) {
                        mAdapter.addItem(bean);
                    }
                    mAdapter.notifyDataSetChanged();
                    // A page shorter than pageSize ends the list: with pageSize 10, a reply of 4
                    // rows sets loading case 2. A first page with no rows leaves the count at 0
                    // and is left to setIsNoData.
                    if (hisTeamBean.getTeamList().size() < pageSize && mAdapter.getCount()>0){
                        setLoadingCase(2);
                    }
                }else {
                    Li.i("列表获取异常");
                    // A failed first page leaves the loading case at 0; a failed later page sets
                    // case 2, as a short page does.
                    if (loadPage > 1){
                        setLoadingCase(2);
                    }
                }
                setIsNoData(mAdapter.getCount()==0);
            }
        });
    }

    @OnClick(R.id.rl_finish)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(int position) {
        // A position equal to the row count, one past the last row, has no entry and is ignored.
        if (position==mAdapter.getCount()){
            return;
        }
        HisTeamBean.TeamListBean bean = (HisTeamBean.TeamListBean) mAdapter.getItem(position);
        Bundle b = new Bundle();
        b.putString("jump_to_company_detail", "10");
        b.putString("agentType", bean.getLevel());
        b.putString("agentNo", bean.getAgentNo());
        toActivity(TeamManageDetailActivity.class, b);
    }
}
