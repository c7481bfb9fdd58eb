/*
 * Shows a pull-to-refresh notification ListView with load-more support from the base class. At
 * startup it is filled with six copies of one fixed sample notification, and both the refresh and
 * load-more callbacks are empty. Tapping any row opens NotificationDetailActivity without passing
 * which row was tapped.
 */
package com.tormemex.sharepower.activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.view.MyRefreshableView4;
import com.renvibex.ken_util.view.OnRefreshListener;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.adapter.NotificationItemAdapter;
import com.tormemex.sharepower.bean.NotificationBean;
import com.tormemex.sharepower.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseListUpPushLoadActivity implements OnItemClickListener {
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.rv_refresh_layout)
    MyRefreshableView4 rvRefreshLayout;
    private NotificationItemAdapter mAdapter;
    private List<NotificationBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Binding must come before init and initListener, which use the bound lv and
        // rvRefreshLayout fields.
        ButterKnife.bind(this);
        init();
        initListener();
    }

    private void initListener() {
        rvRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        }, 1);
    }

    private void init() {
        setTitleTxt("消息通知");
        setTranslucentNavigation();
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        mList = new ArrayList<>();
        // The adapter receives this activity as its row click listener, which routes taps to
        // onItemClick.
        mAdapter = new NotificationItemAdapter(mList, this, this);
        initUpPush(lv);
        initParameter();
        lv.setAdapter(mAdapter);

        // Adds six identical sample entries, so the list is never empty at startup.
        for (int i = 0; i < 6; i++) {
            mAdapter.addItem(new NotificationBean("邀请新人有好礼立即送两次免费充电", "苹果和高通这两家公司的法律纠纷仍在持续，高通本周在法庭听证会上披露，苹果拖欠的只是两家公司一连串纠..."));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onUpPushLoad() {

    }

    /**跳转消息详情*/
    @Override
    public void onItemClick(int position) {
        // The position is ignored, so every row opens the same detail screen.
        toActivity(NotificationDetailActivity.class);
    }
}
