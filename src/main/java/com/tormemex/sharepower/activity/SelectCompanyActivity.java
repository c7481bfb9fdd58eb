/*
 * Shows a paged, searchable list of team members for the user to pick from before moving on to
 * device assignment. Every fresh search (first load, pull-to-refresh, the clear button, the
 * keyboard search key and the right title action) first calls initParameter to empty the adapter
 * and then calls getTeamInfo. Reaching the bottom of the list calls getTeamInfo alone, which
 * appends the next page. mCompanyType from the latest response goes into the bundle when an item
 * is clicked. A successful assignment result closes this screen as well.
 */
package com.tormemex.sharepower.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldetra.modulecommon.utils.KeyboardUtil;
import com.peldetra.modulecommon.utils.OtherUtils;
import com.peldetra.modulecommon.utils.inputfilter.EmojiInputFilter;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.view.MyRefreshableView4;
import com.renvibex.ken_util.view.OnRefreshListener;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.teammanage.activity.AssignDeviceActivity;
import com.tormemex.sharepower.teammanage.adapter.AgentManageAdapter;
import com.tormemex.sharepower.teammanage.bean.TeamInfo;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 选择合伙人列表界面
 */
public class SelectCompanyActivity extends BaseListUpPushLoadActivity implements OnItemClickListener {
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.rv_refresh_layout)
    MyRefreshableView4 rvRefreshLayout;
    private View img_left_index;
    private View txt_right_index;
    public EditText edit_search;
    private View img_clean;

    private static final int REQUEST_TO_ASSIGN_DEVICE = 1;   //调转到分配设备界面
    private List<TeamInfo.TeamListBean> mList;  // 团队数据源
    private AgentManageAdapter mAdapter;   // 适配器
    private String mCompanyType; //公司类型
    // Bumped whenever the list is reset, so replies to an earlier request can be told apart.
    private int mGeneration;
    private int mSentGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_company);
        ButterKnife.bind(this);

        img_left_index = findViewById(R.id.img_left_index);
        txt_right_index = findViewById(R.id.txt_right_index);
        edit_search = (EditText) findViewById(R.id.edit_search);
        img_clean = findViewById(R.id.img_clean);
        // Search text is limited to 40 characters and passes through EmojiInputFilter before it is
        // sent as searchKey.
        edit_search.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40),new EmojiInputFilter()});
        init();
        initListener();
    }

    private void initListener() {
        // 下拉刷新数据
        rvRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first means the reloaded page replaces the current rows rather than
                // being appended to them.
                initParameter();
                getTeamInfo();
            }
        }, 1);

        // 清除edittext文字
        img_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when OtherUtils reports a fast repeat click on this view, so one
                // tap does not start two reloads.
                if (OtherUtils.getInstance().isFastClick(view)){
                    return;
                }
                // setText("") also fires afterTextChanged, which hides this button; the reload
                // then runs with an empty searchKey.
                edit_search.setText("");
                initParameter();
                getTeamInfo();
            }
        });

        // 软键盘搜索
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action is consumed; returning false for any other action
                // leaves it to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyBord(edit_search);
                    initParameter();
                    getTeamInfo();
                    return true;
                }
                return false;
            }
        });

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the field holds text.
                if (TextUtils.isEmpty(s.toString())) {
                    img_clean.setVisibility(View.GONE);
                } else {
                    img_clean.setVisibility(View.VISIBLE);
                }
            }
        });

        img_left_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OtherUtils.getInstance().isFastClick(view)){
                    return;
                }
                finish();

            }
        });
        // 搜索
        txt_right_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OtherUtils.getInstance().isFastClick(view)){
                    return;
                }
                initParameter();
                getTeamInfo();
            }
        });
    }


    private void init() {
        setTranslucentNavigation();
        // On API 19 and above the top spacer is sized to the status bar height; on older versions
        // it collapses to zero.
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }

        setTitleTxt("选择合伙人");

        mList = new ArrayList<>();
        // The adapter is built over mList, and onItemClick later reads mList by position, so the
        // two are expected to hold the same rows.
        mAdapter = new AgentManageAdapter<>(this, mList, 1, this);
        initUpPush(lv);
        lv.setAdapter(mAdapter);

        initParameter();
        getTeamInfo();
    }


    /**
     * 获取数据
     */
    private void getTeamInfo() {
        // While loadNow is set, a request counts as already running and this call is dropped, so
        // overlapping loads do not append the same page twice; a reset made meanwhile is loaded
        // when that request returns.
        if (loadNow) {
            return;
        }
        final int generation = mGeneration;
        mSentGeneration = generation;
        setLoadingCase(1);

        List<RequestParm> params = new ArrayList<>();
        // Paging uses the inherited pageSize and loadPage; searchKey is the current field text and
        // may be empty.
        params.add(new RequestParm("limit", pageSize + ""));
        params.add(new RequestParm("page", loadPage + ""));
        params.add(new RequestParm("searchKey", edit_search.getText().toString()));
        WebRequestUtil.getInstance(getApplicationContext()).getTeamInfo(params, new ResultCallback<TeamInfo>() {
            @Override
            public void getResult(TeamInfo teamInfo) {
                if (generation != mGeneration) {
                    // The list was reset while this ran; load the current key if no request was sent for it.
                    if (mSentGeneration != mGeneration) {
                        setLoadingCase(0);
                        getTeamInfo();
                    }
                    return;
                }
                setLoadingCase(0);
                // The loading state and the refresh spinner are reset before the response is
                // checked, so they also end on a null response.
                rvRefreshLayout.finishRefreshing();
                if (teamInfo != null) {
                    mCompanyType = teamInfo.getMyLevel();
                }

                if ((teamInfo != null) && (teamInfo.getTeamList() != null)) {
                    // loadPage advances only when a list arrives, so a failed call asks for the
                    // same page again next time.
                    loadPage++;
                    for (TeamInfo.TeamListBean item : teamInfo.getTeamList()) {
                        mAdapter.addItem(item);
                    }
                    mAdapter.notifyDataSetChanged();
                    // 判断是否有数据
                    if (teamInfo.getTeamList().size() < pageSize) {
                        // A page shorter than pageSize is treated as the last: with pageSize 10
                        // and 7 rows returned, case 2 is set provided the list holds any rows at
                        // all.
                        if (mAdapter.getCount() > 0) {
                            setLoadingCase(2);
                        }
                    }

                } else {
                    Li.i("列表获取异常");
                    // On a null response or missing list, case 2 is set only when loadPage is
                    // above 1.
                    if (loadPage > 1) {
                        setLoadingCase(2);
                    }
                }

                // The no-data state follows the adapter's total row count, not the size of this
                // page alone.
                setIsNoData(mAdapter.getCount() == 0);
            }
        });

    }


    /**
     * 上拉加载更多
     */
    @Override
    protected void onUpPushLoad() {
        getTeamInfo();
    }

    /**
     * 恢复初始值
     */
    @Override
    protected void initParameter() {
        super.initParameter();
        // The null check covers any call that comes before init has built the adapter.
        if (mAdapter != null) {
            mAdapter.clear();
        }
        mGeneration++;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the assignment screen closes this picker; any other result leaves it
        // open for another choice.
        if (requestCode == REQUEST_TO_ASSIGN_DEVICE) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // mCompanyType comes from the latest response and is still null if no response has set it.
        bundle.putString("agentType", mCompanyType);
        bundle.putString("agentNo", mList.get(position).getAgentNo());
        bundle.putString("jump_to_assign_type","1");
        toActivity(REQUEST_TO_ASSIGN_DEVICE, AssignDeviceActivity.class, bundle);
    }
}
