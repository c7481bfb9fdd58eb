/*
 * Shows a paged list of the user's withdrawal records, with pull-to-refresh and load-more, and
 * opens the detail screen when a row is tapped. onCreate binds the views, then init builds the
 * adapter over a shared list and requests the first page. getWithdrawList is the one fetch path,
 * used by the first load, by onUpPushLoad and by refresh. Paging state (loadNow, loadPage,
 * pageSize) lives in the base class; initParameter resets it and empties the adapter. Each
 * response appends rows and sets the loading case: 0 idle, 1 loading, 2 no more.
 */
package com.tormemex.sharepower.wallet.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.view.MyRefreshableView4;
import com.renvibex.ken_util.view.OnRefreshListener;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.BaseListUpPushLoadActivity;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.wallet.adapter.WithdrawDetailAdapter;
import com.tormemex.sharepower.wallet.bean.WithdrawRecordBean;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：提现明细页面</p>
 */
public class WithdrawListActivity extends BaseListUpPushLoadActivity implements OnItemClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.view_top_space) View viewTopSpace;
    @BindView(R.id.ll_no_data) LinearLayout llNoData;
    @BindView(R.id.lv) ListView lv;
    @BindView(R.id.rv_refresh_layout) MyRefreshableView4 rvRefreshLayout;

    //数据适配器
    private WithdrawDetailAdapter mAdapter;
    //数据缓冲区
    private List<WithdrawRecordBean> mList;
    // 提现成功
    public static final int WITHDRAW_SUCCESS = 1;
    // 提现失败
    public static final int WITHDRAW_FAILED = 0;

    // 提现账号为微信
    public static final int ACCOUNT_TYPE_WX = 0;

    // 提现账号为支付宝
    public static final int ACCOUNT_TYPE_ZFB = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout must be set before bind, and bind must run before init and
        // initListener, which use lv and rvRefreshLayout.
        setContentView(R.layout.activity_withdraw_list);
        ButterKnife.bind(this);
        init();
        initListener();

    }

    private void init() {
        setTitleTxt("提现明细");
        setTranslucentNavigation();
        // On API 19 and above the spacer takes the status bar height so content sits below it; on
        // older versions it collapses to 0.
        if (Build.VERSION.SDK_INT >= 19) findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        else findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        mList = new ArrayList<>();
        // mList becomes the adapter's backing list, so addItem and removeAll change it directly.
        mAdapter = new WithdrawDetailAdapter(mList, this, this);
        initUpPush(lv);
        lv.setAdapter(mAdapter);
        // Resets paging before the first fetch; the adapter already exists here, so it is cleared
        // too.
        initParameter();
        getWithdrawList();
    }

    private void getWithdrawList() {
        // loadNow guards against overlapping requests; a call made while a load is running is
        // dropped.
        if (loadNow){
            return;
        }
        setLoadingCase(1);//处于加载中的状态
        List<RequestParm> pList = new ArrayList<>();
        // Both values go out as strings; loadPage starts from whatever initParameter set and
        // advances only after a non-null response.
        pList.add(new RequestParm("limit", "" + pageSize));
        pList.add(new RequestParm("page", "" + loadPage));
        WebRequestUtil.getInstance(getApplicationContext()).getWithdrawRecord(pList, new ResultCallback<ArrayList<WithdrawRecordBean>>() {

            @Override
            public void getResult(ArrayList<WithdrawRecordBean> wrList) {
                // Every response ends the loading state and stops the refresh spinner, whether or
                // not data came back.
                setLoadingCase(0);
                rvRefreshLayout.finishRefreshing();
                if (wrList != null) {
                    // For example, a first page of 10 records moves loadPage from 1 to 2.
                    loadPage++;//加载页数叠加
                    for (WithdrawRecordBean bean : wrList){
                        mAdapter.addItem(bean);
                    }
                    mAdapter.notifyDataSetChanged();
                    // A page shorter than 10 marks the end, e.g. 7 records gives case 2 and 10
                    // records allows another load; an empty adapter is left alone so the empty
                    // view shows instead.
                    if (wrList.size() < 10 && mAdapter.getCount() > 0){
                        setLoadingCase(2);//没有更多了
                    }

                } else {
                    Li.i("列表获取异常");
                    // A failure on the first page keeps case 0 so the user can retry; on a later
                    // page it stops further loading.
                    if (loadPage > 1){
                        setLoadingCase(2);//没有更多了
                    }
                }
                //数据为空显示空布局
                setIsNoData(mAdapter.getCount() == 0);
            }

        });
    }

    @Override
    protected void onUpPushLoad() {
        // Load-more goes through the same guarded fetch, so it cannot overlap a refresh.
        getWithdrawList();
    }

    @Override
    protected void initParameter() {
        super.initParameter();
        // The null check covers calls made before init has created the adapter.
        if (mAdapter != null){
            mAdapter.removeAll();
        }
    }

    private void initListener() {
        rvRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing during a load only stops the spinner, because the running request
                // will still deliver its page.
                if (loadNow){
                    rvRefreshLayout.finishRefreshing();
                    return;
                }
                // The list is cleared before the new first page arrives, so it stays empty until
                // the response.
                initParameter();
                getWithdrawList();
            }
        }, 1);
    }

    @Override
    public void onItemClick(int pos) {
        if (mAdapter == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // pos indexes the adapter's list, and the record's id and account type are passed on as
        // strings.
        bundle.putString("withdrawId", mAdapter.getmList().get(pos).getWithdrawId());
        bundle.putString("withdraw_account_type", mAdapter.getmList().get(pos).getType());
        toActivity(WithdrawDetailActivity.class, bundle);
    }
}
