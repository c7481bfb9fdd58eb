/*
 * Shows a paged, searchable and sortable list of team members. Rows come from the
 * "team/data/member/list" request, are held in arrayList and are shown through TeamListAdapter.
 * onRefresh reloads from the first page and onLoadMore appends the next page of ten; both go
 * through deviceList, which sends the sort direction, memberType, page, page size and search text,
 * then fills the list, sets the no-more-data state or shows a tips panel. The page field is shared
 * by these three methods, moves ahead of the response and is rolled back on failure. In search
 * mode the top bar is hidden and nothing loads until the user searches.
 */
package com.tormemex.sharepower.fragment.amos;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldetra.modulecommon.baseclass.BaseFragment;
import com.peldetra.modulecommon.utils.KeyboardUtil;
import com.peldetra.modulecommon.utils.LogUtil;
import com.peldetra.modulecommon.utils.NetWorkUtil;
import com.peldetra.modulecommon.utils.OtherUtils;
import com.peldetra.modulecommon.utils.ToastUtil;
import com.peldetra.modulecommon.utils.inputfilter.EmojiInputFilter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.adapter.TeamListAdapter;
import com.tormemex.sharepower.bean.TeamListBean;
import com.tormemex.sharepower.util.amos.configs.ConstantKey;
import com.tormemex.sharepower.util.amos.http.callback.HttpRequestCallBack;
import com.tormemex.sharepower.util.amos.request.BaseRequestUtil;
import com.tormemex.sharepower.util.amos.request.HttpOkRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamListFragment extends BaseFragment {
    private View view_top;
    private ListView lv_base;
    private ArrayList<TeamListBean> arrayList;
    private TeamListAdapter adapter;
    private LinearLayout view_tips;
    private TextView txt_tips;
    private SmartRefreshLayout refresh_view;
    /**
     * Last page loaded or being loaded, counted in pages of ten; onRefresh can set it above 1 when
     * one request reloads several pages.
     */
    private int page = 1;
    private RadioGroup radio_group;
    private RadioButton radio_btn_left;
    private RadioButton radio_btn_right;
    private EditText edit_search;
    private View img_clean;
    /**
     * Sent unchanged as memberType; it is "2" unless the init bundle is present, in which case a
     * missing key yields an empty string.
     */
    private String memberType = "2";
    /**
     * True hides view_top and skips the initial load, so the list stays empty until a search,
     * clear or pull-to-refresh.
     */
    private boolean isSearch = false;
    private String status = "";
    /**
     * "0" sends DESC as orderByStyle and any other value sends ASC.
     */
    private String sort = "0";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_team_list;
    }

    @Override
    protected void findViews() {
        view_top = findViewByIds(R.id.view_top);
        lv_base = (ListView) findViewByIds(R.id.lv_base);
        view_tips = (LinearLayout) findViewByIds(R.id.view_tips);
        txt_tips = (TextView) findViewByIds(R.id.txt_tips);
        refresh_view = (SmartRefreshLayout) findViewByIds(R.id.refresh_view);
        radio_group = (RadioGroup) findViewByIds(R.id.radio_group);
        radio_btn_left = (RadioButton) findViewByIds(R.id.radio_btn_left);
        radio_btn_right = (RadioButton) findViewByIds(R.id.radio_btn_right);
        img_clean = findViewByIds(R.id.img_clean);
        edit_search = (EditText) findViewByIds(R.id.edit_search);

        //限制edittext只能输入20个长度字符
        edit_search.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new EmojiInputFilter()});
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // These values come only from the bundle given to init; without one the field defaults
        // apply.
        if (savedInstanceState != null) {
            isSearch = savedInstanceState.getBoolean(ConstantKey.INTENT_KEY_BOOLEAN, false);
            status = savedInstanceState.getString(ConstantKey.INTENT_KEY_STRING, "");
            memberType = savedInstanceState.getString("memberType", "");
        }
        if (isSearch) {
            view_top.setVisibility(View.GONE);
        } else {
            view_top.setVisibility(View.VISIBLE);
        }

        // The adapter is given arrayList, and the code below only changes that list in place
        // before calling notifyDataSetChanged.
        arrayList = new ArrayList<>();
        adapter = new TeamListAdapter(activity, arrayList);
        lv_base.setAdapter(adapter);

        if (!isSearch) {
            showProgress();
            onRefresh();
        }
    }

    @Override
    protected void widgetListener() {
        img_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
                // Clearing the text also hides this icon through afterTextChanged, and the reload
                // then runs with an empty partner filter.
                KeyboardUtil.hideKeyBord(edit_search);
                edit_search.setText("");
                showProgress();
                onRefresh();
            }
        });

        //edittext点击搜索监听
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // deviceList reads the search text itself, so the refresh sends whatever the box
                // holds at that moment.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyBord(edit_search);//隐藏键盘
                    showProgress();
                    onRefresh();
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
                String key = s.toString();
                if (TextUtils.isEmpty(key)) {
                    img_clean.setVisibility(View.GONE);
                } else {
                    img_clean.setVisibility(View.VISIBLE);
                }
            }
        });

        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The gesture callbacks show no progress dialog; the layout's own animation is
                // ended later in requestFinish.
                TeamListFragment.this.onLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                TeamListFragment.this.onRefresh();
            }
        });

        view_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
                // Retries from the tips panel, for example after an offline or empty result,
                // without showing the progress dialog.
                onRefresh();
            }
        });

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the sort icons change here: the checked button gets the ascending icon and
                // the other gets the default one.
                if (checkedId == R.id.radio_btn_left) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_sort_asc);
                    radio_btn_left.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

                    drawable = getResources().getDrawable(R.drawable.icon_sort_default);
                    radio_btn_right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else if (checkedId == R.id.radio_btn_right) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_sort_default);
                    radio_btn_left.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

                    drawable = getResources().getDrawable(R.drawable.icon_sort_asc);
                    radio_btn_right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
                // A RadioButton's checked change fires before its click listener, so on switching
                // columns this "1" is flipped straight to "0" by the click handler, making the
                // first request DESC.
                sort = "1";
            }
        });

        radio_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }

                LogUtil.i("radio_btn_left");
                // Each tap flips sort between "0" and "1"; tapping a button that is already
                // checked fires no checked change, so repeated taps on one column alternate DESC
                // and ASC.
                if (sort.equals("1")){
                    sort = "0";

                    Drawable drawable = getResources().getDrawable(R.drawable.icon_sort_asc);
                    radio_btn_left.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }else {
                    sort = "1";

                    Drawable drawable = getResources().getDrawable(R.drawable.icon_sort_desc);
                    radio_btn_left.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }

                showProgress();
                onRefresh();
            }
        });

        radio_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }

                LogUtil.i("radio_btn_right");
                // This is the same toggle as the left button, applied to the right button's icon.
                if (sort.equals("1")){
                    sort = "0";

                    Drawable drawable = getResources().getDrawable(R.drawable.icon_sort_asc);
                    radio_btn_right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }else {
                    sort = "1";

                    Drawable drawable = getResources().getDrawable(R.drawable.icon_sort_desc);
                    radio_btn_right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }

                showProgress();
                onRefresh();
            }
        });
    }

    //查询团队成员列表请求
    public void deviceList(final int page, final int page_size) {
        // When offline the tips view replaces the list and no request is sent; the progress dialog
        // and any pending refresh or load-more animation are finished here.
        if (!NetWorkUtil.isNetworkAvailable()) {
            dismissProgress();
            requestFinish(false);
            view_tips.setVisibility(View.VISIBLE);
            refresh_view.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_nonetwork);
            txt_tips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            txt_tips.setText("网络异常，请检查网络设置");
            return;
        }

        // Example: page 2, size 10 and sort "1" send page=2, limit=10 and orderByStyle=ASC;
        // partner is the search text, which the input filters cap at 20 characters with no emoji.
        HashMap<String, Object> map = BaseRequestUtil.getParamsBuild("team/data/member/list")
                .setParam("orderByStyle",sort.equals("0")?"DESC":"ASC")
                .setParam("memberType", memberType)
                .setParam("page", page)
                .setParam("limit", page_size)
                .setParam("partner", edit_search.getText().toString())
                .build();

        // The callbacks use the page and page_size captured when the request was sent, so later
        // changes to the page field do not alter how this response is applied.
        HttpOkRequestUtil.getInstance().postAsyncJson(map, new HttpRequestCallBack(TeamListBean.class, true, "") {
            @Override
            public void onSuccess(Object data, String message) {
                dismissProgress();
                // The cast assumes a successful callback delivers an ArrayList of TeamListBean.
                ArrayList<TeamListBean> users = (ArrayList<TeamListBean>) data;

                // A first-page response replaces the list; a response for a later page appends to
                // it.
                if (page == 1) {
                    arrayList.clear();
                }
                if (users.size() > 0) {
                    arrayList.addAll(users);
                }
                adapter.notifyDataSetChanged();

                // A short page ends paging. With page_size 10 and 7 rows returned, load-more
                // closes with no more data; exactly 10 rows leaves it open for another request.
                if (users.size() < page_size) {
                    requestFinish(true);
                } else {
                    requestFinish(false);
                }

                // Only an empty first page switches to the empty-content panel; an empty later
                // page keeps the rows already shown.
                if (page == 1 && users.size() <= 0) {
                    view_tips.setVisibility(View.VISIBLE);
                    refresh_view.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.bg_kongbai);
                    txt_tips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    txt_tips.setText("您没有相关的内容");
                } else {
                    view_tips.setVisibility(View.GONE);
                    refresh_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String errorCode, String message) {
                // The progress dialog and the refresh and load-more animations are finished, and
                // the page is stepped back so the failed page is fetched again.
                dismissProgress();
                // Example: a failed load-more of page 3 sets the field back to 2, so the next
                // load-more asks for page 3 again; a failed first page leaves the field unchanged.
                if (page > 1) {
                    TeamListFragment.this.page = page - 1;
                }
                requestFinish(false);
                // The failure message is shown as a toast, and the rows already loaded stay on
                // screen.
                ToastUtil.showToast(activity, message);
            }
        });
    }

    /**
     * 每次请求完成之后调用
     *
     * @param isNoneMore 没有更多啦传true 否则传false
     */
    protected void requestFinish(boolean isNoneMore) {
        // Returns without effect when refresh_view is not set.
        if (null == refresh_view) {
            return;
        }
        // Both the load-more and refresh animations are finished on every call, so callers need
        // not know which gesture started the request.
        if (isNoneMore) {
            refresh_view.finishLoadMoreWithNoMoreData();
        } else {
            refresh_view.finishLoadMore();
        }
        refresh_view.finishRefresh();
    }

    /**
     * The clear icon, keyboard search, sort taps, tips panel and pull-to-refresh all call this,
     * and each call restarts from the first page.
     */
    public void onRefresh() {
        page = 1;
        // Reloads at least as many rows as are shown, rounded up to whole pages of ten, e.g. 25
        // loaded gives page 1 of size 30, keeping the scroll content; page then names the last
        // page of ten it covers, so the next load-more asks for rows 31 to 40.
        int limit = (null != arrayList && arrayList.size() > 10) ? (arrayList.size() + 9) / 10 * 10 : 10;
        deviceList(page, limit);
        // This is set after the call, and the request already holds page 1, so it only moves where
        // the next onLoadMore continues. Example: 10 or fewer rows loaded, such as 0 or 10, gives
        // limit 10 and leaves page at 1.
        page = limit / 10;
    }

    /**
     * Reached from the load-more gesture; each call requests exactly ten rows, the page after the
     * current field value.
     */
    public void onLoadMore() {
        // page advances before the request and is rolled back if the request fails.
        page = page + 1;
        deviceList(page, 10);
    }
}
