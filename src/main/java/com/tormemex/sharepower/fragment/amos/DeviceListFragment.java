/*
 * Shows a paged, searchable and sortable list of devices loaded from the
 * "cabinetData/cabinetDataList" request. Search actions, the clear button, the sort buttons, the
 * retry tip and pull-to-refresh all end in onRefresh, which reloads from page 1. Pulling up calls
 * onLoadMore for the next page of ten. Both go through deviceList, which builds the request from
 * the checked radio button, the sort field and the search text. Its callback fills the list behind
 * the adapter, ends the spinners through requestFinish and switches between the list and the tip
 * view, while the page and sort fields carry state between calls.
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
import com.tormemex.sharepower.adapter.DeviceListAdapter;
import com.tormemex.sharepower.bean.DeviceListBean;
import com.tormemex.sharepower.util.amos.configs.ConstantKey;
import com.tormemex.sharepower.util.amos.http.callback.HttpRequestCallBack;
import com.tormemex.sharepower.util.amos.request.BaseRequestUtil;
import com.tormemex.sharepower.util.amos.request.HttpOkRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @desc 设备列表
 */
public class DeviceListFragment extends BaseFragment {

    private View view_top;
    private ListView lv_base;

    private LinearLayout view_tips;
    private TextView txt_tips;

    private SmartRefreshLayout refresh_view;

    private RadioButton radio_btn_left, radio_btn_right;
    private RadioGroup radio_group;

    private View img_clean;
    private EditText edit_search;

    private DeviceListAdapter adapter;
    /**
     * Rows shown so far, in load order; the list is cleared only when a page-1 result arrives and
     * is appended to for later pages, and the adapter is notified after each change.
     */
    private ArrayList<DeviceListBean> arrayList;

    /**
     * Last page requested, counting from 1 in pages of ten; onRefresh can set it above 1 when it
     * reloads several pages at once, and a failed load-more lowers it again.
     */
    private int page = 1;

    /**
     * When true the top bar is hidden and nothing is loaded until the user searches or refreshes.
     */
    private boolean isSearch = false;


    /**
     * Sent as sortBy; the sort buttons flip it between "0" and "1" before each reload.
     */
    private String sort = "0"; // 排序 0升序 1降序

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_device_list;
    }

    @Override
    protected void findViews() {
        view_top = findViewByIds(R.id.view_top);
        lv_base = findViewByIds(R.id.lv_base);

        view_tips = findViewByIds(R.id.view_tips);
        txt_tips = findViewByIds(R.id.txt_tips);

        refresh_view = findViewByIds(R.id.refresh_view);
        radio_group = findViewByIds(R.id.radio_group);

        radio_btn_left = findViewByIds(R.id.radio_btn_left);
        radio_btn_right = findViewByIds(R.id.radio_btn_right);

        img_clean = findViewByIds(R.id.img_clean);
        edit_search = findViewByIds(R.id.edit_search);

        // Search keys are capped at 20 characters and pass through the emoji filter before they
        // can reach the request.
        edit_search.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20),
                new EmojiInputFilter()});
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The flag is read only from the bundle handed to init; with no bundle the list opens in
        // its normal, non-search mode.
        if(savedInstanceState != null) {
            isSearch = savedInstanceState.getBoolean(ConstantKey.INTENT_KEY_BOOLEAN,false);
        }
        if(isSearch) {
            view_top.setVisibility(View.GONE);
        }else {
            view_top.setVisibility(View.VISIBLE);
        }


        // The list and adapter are set up before the first request, because the request callback
        // clears and fills this list.
        arrayList = new ArrayList<>();

        adapter = new DeviceListAdapter(activity, arrayList);
        lv_base.setAdapter(adapter);

        // In search mode nothing is fetched here; the first request waits for a submitted search
        // or a refresh.
        if(!isSearch) {
            // showProgress puts up the dialog that every path of deviceList later dismisses, on
            // success, on failure and with no network.
            showProgress();
            onRefresh();
        }
    }

    @Override
    protected void widgetListener() {
        img_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isFastClick reports are ignored, so a quick double tap sends one
                // request.
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
                // The text is cleared before the reload, so the request sends an empty searchKey.
                edit_search.setText("");
                showProgress();
                onRefresh();
            }
        });

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads; returning true marks the action as
                // handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyBord(edit_search);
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
                String input = s.toString();
                // The clear button shows only while the box holds text.
                if (TextUtils.isEmpty(input)) {
                    img_clean.setVisibility(View.GONE);
                } else {
                    img_clean.setVisibility(View.VISIBLE);
                }
            }
        });

        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // DeviceListFragment.this is needed because the listener's own methods have the
                // same names and would otherwise call themselves.
                DeviceListFragment.this.onLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                DeviceListFragment.this.onRefresh();
            }
        });

        view_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
                // A retry from the tip view reloads without the progress dialog.
                onRefresh();
            }
        });

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // A check change only swaps the arrow icons: the checked button gets the ascending
                // arrow and the other the neutral one.
                if (i == R.id.radio_btn_left) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_sort_asc);
                    radio_btn_left.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

                    Drawable drawableRight = getResources().getDrawable(R.drawable.icon_sort_default);
                    radio_btn_right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                } else if (i == R.id.radio_btn_right) {
                    Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_sort_default);
                    radio_btn_left.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableLeft, null);

                    Drawable drawable = getResources().getDrawable(R.drawable.icon_sort_asc);
                    radio_btn_right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
                // Each check change sets sort to "1"; the click handlers below then flip it and
                // send the request.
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
                // Each tap flips sort and shows the matching arrow, e.g. from "1" to "0" with the
                // ascending icon, then reloads from page 1.
                if (sort.equals("1")) {
                    sort = "0";
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_sort_asc);
                    radio_btn_left.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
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
                // Same toggle as the left button, applied to the right button's icon.
                if (sort.equals("1")) {
                    sort = "0";
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_sort_asc);
                    radio_btn_right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    sort = "1";
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_sort_desc);
                    radio_btn_right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
                showProgress();
                onRefresh();
            }
        });

    }

    /**
     * 网络请求
     *
     * @param page
     * @param pageSize
     */
    public void deviceList(int page, int pageSize) {
        // With no network the list area is hidden and no request is sent. The progress dialog and
        // the refresh spinner are finished here.
        if (!NetWorkUtil.isNetworkAvailable()) {
            dismissProgress();
            // Passing false leaves load-more enabled, so a later pull can try again once the
            // network is back.
            requestFinish(false);

            view_tips.setVisibility(View.VISIBLE);
            refresh_view.setVisibility(View.GONE);

            Drawable drawable = getResources().getDrawable(R.drawable.ic_nonetwork);
            txt_tips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            txt_tips.setText("网络异常，请检查网络设置");

            return;
        }


        // sortField names the checked column, "0" for the left button and "1" for any other state;
        // sortBy carries the direction and limit is the page size the caller chose.
        HashMap<String, Object> params = BaseRequestUtil.getParamsBuild("cabinetData/cabinetDataList")
                .setParam("sortField", radio_group.getCheckedRadioButtonId() == R.id.radio_btn_left ? "0" : "1")
                .setParam("sortBy", sort)
                .setParam("page", page)
                .setParam("limit", pageSize)
                .setParam("searchKey", edit_search.getText().toString())
                .build();

        HttpOkRequestUtil.getInstance().postAsyncJson(params, new HttpRequestCallBack(DeviceListBean.class,
                true, "") {
            @Override
            public void onSuccess(Object data, String message) {
                dismissProgress();
                ArrayList<DeviceListBean> resultList = (ArrayList<DeviceListBean>) data;

                // Here page and pageSize are the method's parameters captured by the callback, not
                // the field, so onRefresh changing the field after the call does not change this
                // check.
                if (page == 1) {
                    arrayList.clear();
                }

                if (resultList.size() > 0) {
                    arrayList.addAll(resultList);
                }

                adapter.notifyDataSetChanged();

                // A short page means there are no more rows: with pageSize 10, a result of 7 rows
                // disables load-more, while 10 rows keep it on.
                if (resultList.size() < pageSize) {
                    requestFinish(true);
                } else {
                    requestFinish(false);
                }

                // Only an empty first page shows the empty-content tip; an empty later page keeps
                // the list on screen.
                if (page == 1 && resultList.size() <= 0) {
                    view_tips.setVisibility(View.VISIBLE);
                    refresh_view.setVisibility(View.GONE);

                    Drawable drawable = getResources().getDrawable(R.drawable.bg_kongbai);
                    txt_tips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    txt_tips.setText("您没有相关的内容");

                } else {
                    // A non-empty result brings the list back if an earlier empty or offline state
                    // had hidden it.
                    view_tips.setVisibility(View.GONE);
                    refresh_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgress();
                // A failed load-more rolls the field back to the page before the one asked for,
                // e.g. page 3 failing leaves it at 2; a failed page 1 leaves it as it is.
                if (page > 1) {
                    DeviceListFragment.this.page = page - 1;
                }
                requestFinish(false);
                ToastUtil.showToast(activity, message);
            }
        });
    }


    /**
     * 请求数据完毕， 取消刷新状态
     *
     * @param noMoreData
     */
    protected void requestFinish(boolean noMoreData) {
        // The guard skips the spinner calls when the refresh layout has not been bound.
        if (refresh_view == null) {
            return;
        }

        if (noMoreData) {
            refresh_view.finishLoadMoreWithNoMoreData();// 将不会再次触发加载更多事件
        } else {
            refresh_view.finishLoadMore();
        }

        // The refresh is finished in both cases, because this same method ends both
        // pull-to-refresh and load-more.
        refresh_view.finishRefresh();
    }

    /**
     * 下拉刷新
     */
    public void onRefresh() {
        page = 1;
        // If more than ten rows are already loaded, the refresh asks for all of them in one page,
        // rounded up to whole pages of ten, so pulling to refresh keeps the scroll depth. For
        // example, after three pages (30 rows) the request is page 1 with limit 30.
        int limit = 10;
        if (arrayList != null && arrayList.size() > limit) {
            limit = (arrayList.size() + 9) / 10 * 10;
        }
        deviceList(page, limit);
        // Set after the request is sent so the next load-more continues after the reloaded rows: a
        // limit of 30 leaves page at 3, so onLoadMore asks for page 4.
        page = limit / 10;
    }

    /**
     * 上拉加载
     */
    public void onLoadMore() {
        // The page is raised before the request and is lowered again if the request fails, so the
        // next load-more asks for the same page.
        page++;
        deviceList(page, 10);
    }

}
