/*
 * Shows a paged list of records from the "freeCard/userFreeCardList" endpoint, filtered by an
 * audit status and by the search text in the owning fragment, with pull-to-refresh and load-more.
 * The four-argument constructor stores the status and fragment, shows progress and starts the
 * first refresh. The refresh layout's listener and the tips view both lead to onRefresh or
 * onLoadMore, and each of these calls userFreeCardList. On success that method merges rows into
 * the list the adapter reads, switches between the list and the tips view, and writes the
 * pending-review count into the fragment.
 */
package com.tormemex.sharepower.view.amos;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldetra.modulecommon.baseclass.BaseViewGroup;
import com.peldetra.modulecommon.utils.NetWorkUtil;
import com.peldetra.modulecommon.utils.OtherUtils;
import com.peldetra.modulecommon.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.adapter.FreeCardCheckListAdapter;
import com.tormemex.sharepower.bean.FreeCardCheckBean;
import com.tormemex.sharepower.bean.FreeCardCheckListBean;
import com.tormemex.sharepower.fragment.amos.FreeCardCheckListFragment;
import com.tormemex.sharepower.util.amos.http.callback.HttpRequestCallBack;
import com.tormemex.sharepower.util.amos.request.BaseRequestUtil;
import com.tormemex.sharepower.util.amos.request.HttpOkRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FreeCardCheckListView extends BaseViewGroup {

    private ListView lv_base;
    private SmartRefreshLayout refresh_view;
    private LinearLayout view_tips;
    private TextView txt_tips;


    private FreeCardCheckListAdapter adapter;

    /**
     * The same list instance is given to the adapter in init, so it is changed in place and
     * followed by notifyDataSetChanged; assigning a new list here would leave the adapter showing
     * the old one.
     */
    private ArrayList<FreeCardCheckListBean> arrayList;

    /**
     * Number of pages of 10 rows loaded so far: onLoadMore raises it before asking, onFail lowers
     * it again, and onRefresh sets it from the refreshed size.
     */
    private int page = 1;

    /**
     * Sent as auditStatus on every request; it stays "0" unless the four-argument constructor sets
     * it.
     */
    private String status = "0";

    /**
     * Requests read its edit_search and write its txt_top_left, so it must be set before onRefresh
     * or onLoadMore runs; only the four-argument constructor sets it.
     */
    private FreeCardCheckListFragment fragment;

    public FreeCardCheckListView(Context context) {
        super(context);

    }

    public FreeCardCheckListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FreeCardCheckListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both fields are assigned before onRefresh because the request built there reads status and
     * the fragment's search box.
     */
    public FreeCardCheckListView(Context context, String status, FreeCardCheckListFragment fragment) {
        super(context);
        this.fragment=fragment;
        this.status=status;
        showProgress();
        onRefresh();
    }

    @Override
    protected void findViews() {
        lv_base = (ListView) findViewByIds(R.id.lv_base);
        view_tips = (LinearLayout) findViewByIds(R.id.view_tips);
        txt_tips = (TextView) findViewByIds(R.id.txt_tips);
        refresh_view = (SmartRefreshLayout) findViewByIds(R.id.refresh_view);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The null check lets init run again without replacing the list and adapter, so rows
        // already loaded are kept.
        if (adapter == null) {
            arrayList = new ArrayList<>();
            adapter = new FreeCardCheckListAdapter(context, arrayList);
            lv_base.setAdapter(adapter);
        }
    }

    @Override
    protected void widgetListener() {
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                FreeCardCheckListView.this.onLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                FreeCardCheckListView.this.onRefresh();
            }
        });
        view_tips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap that comes too soon is dropped, so one tap starts only one refresh.
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
                onRefresh();
            }
        });
    }

    /**
     * A page of 1 replaces all rows and a later page appends to them; limit is both the size asked
     * for and the size used to detect the last page.
     */
    public void userFreeCardList(final int page, int limit) {
        // When offline, no request is sent: the list is swapped for the tips view with the
        // no-network icon, and progress and both animations are stopped.
        if (!NetWorkUtil.isNetworkAvailable()) {
            view_tips.setVisibility(VISIBLE);
            refresh_view.setVisibility(GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_nonetwork);
            txt_tips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            txt_tips.setText("网络异常，请检查网络设置");
            dismissProgress();
            requestFinish(false);
            return;
        }

        // searchKey is read from the fragment when the request is built, so each request uses
        // whatever text is in the box at that moment.
        HashMap<String, Object> param = BaseRequestUtil.getParamsBuild("freeCard/userFreeCardList")
                .build();
        param.put("searchKey", getSearch());
        param.put("page", page);
        param.put("limit", limit);
        param.put("auditStatus", status);
        HttpOkRequestUtil.getInstance().postAsyncJson(param, new HttpRequestCallBack(FreeCardCheckBean.class) {
            @Override
            public void onSuccess(Object data, String msg) {
                dismissProgress();
                FreeCardCheckBean part = (FreeCardCheckBean) data;
                ArrayList<FreeCardCheckListBean> listSub = part.getUserFreeCardList();
                // Rows are cleared only after a successful reply, so a failed refresh keeps the
                // old rows on screen.
                if (page == 1) {
                    arrayList.clear();
                }
                if (listSub.size() > 0) {
                    arrayList.addAll(listSub);
                }
                adapter.notifyDataSetChanged();

                // A short page means the end: for example, limit 10 with 7 rows back turns off
                // load-more, while exactly 10 rows back keeps it on.
                if (listSub.size() < limit) {
                    requestFinish(true);
                } else {
                    requestFinish(false);
                }

                // An empty first page shows the empty-state tips; any other result brings the list
                // back, which also clears an earlier no-network tip.
                if (page == 1 && listSub.size() <= 0) {
                    view_tips.setVisibility(VISIBLE);
                    refresh_view.setVisibility(GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.bg_kongbai);
                    txt_tips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    txt_tips.setText("您没有相关的内容");
                } else {
                    view_tips.setVisibility(GONE);
                    refresh_view.setVisibility(VISIBLE);
                }

                // The pending-review count from each successful reply, on any page, overwrites the
                // fragment's top-left text.
                fragment.txt_top_left.setText(""+part.getPeddingReviewNum());

            }

            @Override
            public void onFail(String errorCode, String msg) {
                // On failure the list and the tips are left as they were; the refresh or load-more
                // animation is finished and a failed later page is handed back to be asked again.
                dismissProgress();
                requestFinish(false);
                if (page > 1) {
                    FreeCardCheckListView.this.page = page - 1;
                }
                ToastUtil.showToast(context, msg);
            }
        });
    }


    /**
     * 取消刷新或加载动画
     */
    protected void requestFinish(final boolean moreAll) {
        // Without a refresh layout there is no animation to end, so the call does nothing.
        if (refresh_view == null) {
            return;
        }
        if (moreAll) {
            refresh_view.finishLoadMoreWithNoMoreData();
        } else {
            refresh_view.finishLoadMore();
        }
        // Refresh is finished in both branches because one method ends whichever gesture, refresh
        // or load-more, started the request.
        refresh_view.finishRefresh();
    }

    private String getSearch() {
        return fragment.edit_search.getText().toString();
    }

    /**
     * Refresh asks for as many rows as are now shown (at least 10, rounded up to whole pages of 10),
     * so after paging, say 30 rows loaded, one request for 30 rebuilds the same view instead of
     * dropping back to 10; page is then set to the last page of 10 that request covers.
     */
    public void onRefresh() {
        int limit = (arrayList!=null&&arrayList.size()>10)?((arrayList.size()+9)/10*10):10;
        // For example, with 23 rows shown, limit is (23+9)/10*10 = 30 and page becomes 3, so the
        // next load-more asks for page 4; with 5 rows, limit is 10 and page is 1.
        page = limit / 10;
        userFreeCardList(1, limit);
    }

    /**
     * page is raised before the request and is rolled back if the request fails.
     */
    public void onLoadMore() {
        page++;
        userFreeCardList(page, 10);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // This override only forwards to the parent and adds no behaviour.
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected int getContentViewId() {
        // This layout must contain every id that findViews looks up.
        return R.layout.view_free_card_check_list;
    }
}
