/*
 * Lists team rows page by page without any agent filter and narrows them by a key from the search
 * box. The first page is requested as soon as the screen opens. Pull-to-refresh and the keyboard's
 * search action clear the list through initParameter and start again. The up-push hook asks for
 * the next page. mGeneration and mSentGeneration drop replies that arrive after a reset, and send
 * the owed request for the new key. Tapping a row opens TeamManageDetailActivity with that row's
 * level and agentNo.
 */
package com.tormemex.sharepower.teammanage.activity;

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
import com.tormemex.sharepower.teammanage.bean.TeamInfo;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 搜索公司
 */

public class SearchCompanyActivity extends BaseListUpPushLoadActivity implements OnItemClickListener{

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.rv_refresh_layout)
    MyRefreshableView4 rvRefreshLayout;

    private AgentManageAdapter mAdapter;
    private List<TeamInfo.TeamListBean> mList;
    private String mSearchKey;
    // Bumped whenever the list is reset, so replies to an earlier request can be told apart.
    private int mGeneration;
    /**
     * Generation of the latest request actually sent; lagging mGeneration means a reset's request
     * is still to be sent.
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
        if (Build.VERSION.SDK_INT>=19){
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        }else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        mList = new ArrayList<>();
        mAdapter = new AgentManageAdapter(this,mList,1,this);
        initUpPush(lv);
        lv.setAdapter(mAdapter);
        // The initial load has no key, so it is sent with an empty searchKey.
        getCompanyList();
    }

    private void initListener() {
        rvRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the last searched key and restarts from a cleared list.
                initParameter();
                getCompanyList();
            }
        },1);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reads the box; edits without it do not affect refreshes
                // or later pages.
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
        mAdapter.clear();
        // Bumping the generation after clearing rows makes a reply still in flight stale, so it
        // cannot append old rows to the new list.
        mGeneration++;
    }

    @Override
    protected void onUpPushLoad() {
        // Same key and generation, so the reply for this page is appended to the rows already
        // shown.
        getCompanyList();
    }

    private void getCompanyList() {
        // Ignores calls while a load is running; a search started then is sent when that load
        // returns.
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
        params.add(new RequestParm("searchKey", TextUtils.isEmpty(mSearchKey)?"":mSearchKey));
        WebRequestUtil.getInstance(getApplicationContext()).getTeamInfo(params, new ResultCallback<TeamInfo>() {
            @Override
            public void getResult(TeamInfo teamInfo) {
                // Example: generation 0 is in flight, a search bumps mGeneration to 1 and its call
                // returns early. The old reply finds mSentGeneration 0 != 1 and sends the request
                // for 1; if that request had gone out, the old reply is just dropped.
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
                // The page counter advances only on a returned list, so a failed page is asked for
                // again next time.
                if (teamInfo != null&&teamInfo.getTeamList()!=null){
                    loadPage++;
                    for (TeamInfo.TeamListBean bean:teamInfo.getTeamList()) {
                        mAdapter.addItem(bean);
                    }
                    mAdapter.notifyDataSetChanged();
                    // With pageSize 10, a reply of 3 rows marks the end with loading case 2; an
                    // empty first page skips this because the count is 0.
                    if (teamInfo.getTeamList().size() < pageSize && mAdapter.getCount()>0){
                        setLoadingCase(2);
                    }
                }else {
                    Li.i("列表获取异常");
                    if (loadPage > 1){
                        setLoadingCase(2);
                    }
                }
                // Set after each current reply, from all rows shown rather than from this page
                // alone.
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
        // A position one past the last row has no entry and is ignored.
        if (position==mAdapter.getCount()){
            return;
        }
        TeamInfo.TeamListBean bean = (TeamInfo.TeamListBean) mAdapter.getItem(position);
        Bundle b = new Bundle();
        // Marker read by the detail screen; this screen passes "9" where the agent-filtered search
        // passes "10".
        b.putString("jump_to_company_detail", "9");
        b.putString("agentType", bean.getLevel());
        b.putString("agentNo", bean.getAgentNo());
        toActivity(TeamManageDetailActivity.class, b);
    }
}
