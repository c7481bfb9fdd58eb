/*
 * Base for list fragments that load the next page when the user scrolls to the bottom. initUpPush
 * adds a footer holding "loading" and "all loaded" views, finds the empty-state view, and by
 * default registers itself as the scroll listener. onScroll records the position just past the
 * last visible row. onScrollStateChanged calls onUpPushLoad when scrolling stops on the last row
 * while no load is running or finished. Subclasses drive loadNow and loadEnd through
 * setLoadingCase, reset paging with initParameter, and advance loadPage themselves.
 */
package com.tormemex.sharepower.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvibex.ken_util.info.Li;
import com.tormemex.sharepower.R;

/**
 * 带上推加载列表的Fragment基类
 */
public abstract class BaseListUpPushLoadFragment extends BaseFragment implements AbsListView.OnScrollListener {

    /**页面加载
     */
    protected static final int LOADING_CASE_LOADING = 1;
    /**加载结束
     */
    protected static final int LOADING_CASE_END = 2;
    /**加载相关页面全部隐藏
     */
    protected static final int LOADING_CASE_NULL = 0;
    /**
     * Next page to request, reset to 1 by initParameter.
     */
    protected int loadPage;
    /**
     * True while a request is running. Only setLoadingCase changes it, and it blocks further
     * loads.
     */
    protected boolean loadNow;
    /**
     * True once no more pages exist. Set by LOADING_CASE_END or setLoadEnd, and cleared by
     * initParameter.
     */
    protected boolean loadEnd;
    /**上推加载公用
     */
    private ListView mListView;
    private View loadingLL;
    private View loadEndLL;
    private View noDataLL;
    protected int pageSize = 10;
    /**
     * Index just past the last visible row, written by onScroll.
     */
    private int lastItem;

    protected void initUpPush(View parent, ListView lv) {
        initUpPush(parent,lv, true);
    }

    protected void initUpPush(View parent, ListView lv,boolean setOnScrollListener) {
        initUpPush(parent, lv, R.id.ll_no_data,
                R.layout.layout_loading,setOnScrollListener);
    }

    /**
     * The footer is inflated with the list as parent but not attached, so it gets list layout
     * params. It is hidden through setLoadingCase before addFooterView, so a new list shows no
     * loading row.
     */
    protected void initUpPush(View parent, ListView lv, int noDataID, int loadingLayoutId,boolean setOnScrollListener) {
        mListView = lv;

        noDataLL = parent.findViewById(noDataID);
        View view = LayoutInflater.from(getContext()).inflate(loadingLayoutId, lv, false);
        loadingLL = view.findViewById(R.id.ll_loading);
        loadEndLL = view.findViewById(R.id.ll_load_end);
        setLoadingCase(LOADING_CASE_NULL);
        lv.addFooterView(view);
        if (setOnScrollListener) {
            lv.setOnScrollListener(this);
        }
    }

    /**
     * 设置数据为空时的提示文案,默认为数据关情况<br>
     * 依赖于{@link #initUpPush(View, ListView, int, int,boolean)}<br>
     *
     * @param parent
     * @param info
     * @see {@link #initUpPush(View, ListView)}
     */
    protected void setNoDataInfo(View parent, CharSequence info) {
        TextView tv = (TextView) parent.findViewById(R.id.tv_no_data_info);
        if (tv != null) {
            tv.setText(info);
        }
    }

    /**
     * 设置数据为空时的提示Logo,默认为数据关情况<br>
     * 依赖于{@link #initUpPush(View, ListView, int, int,boolean)}<br>
     * @see {@link #initUpPush(View, ListView)}
     */
    protected void setNoDataLogo(View parent, int logoID) {
        ImageView iv = (ImageView) parent.findViewById(R.id.iv_no_data_logo);
        if (iv != null) {
            iv.setImageResource(logoID);
        }
    }

    //    判断加载
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // getAdapter() returns the list's footer-wrapping adapter, so the count includes the
        // footer row. For example, 10 rows plus the footer give 11. If the first visible row is 4
        // and 7 rows are visible, lastItem is 11 and the load fires once scrolling goes idle.
        if (lastItem == mListView.getAdapter().getCount() &&
                i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                !loadNow && !loadEnd) {
            onUpPushLoad();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // The parameters are the first visible position, the visible count and the total count.
        lastItem = i + i1;
    }

    /**
     * 上推加载，调用是在{@link #onScrollStateChanged(AbsListView, int)}调用
     * 此方法在此基类内部已经做控制处理<br>
     */
    protected abstract void onUpPushLoad();


    /**
     * 初始化上推加载下列参数<br>
     *
     * <li>{@link #loadPage} <li>{@link #lastItem} <li>{@link #loadEnd}<br>
     */
    protected void initParameter() {
        // loadNow is not reset here. A request still running keeps blocking new loads until its
        // callback calls setLoadingCase.
        loadPage = 1;
        lastItem = 0;
        loadEnd = false;
    }

    /**手动设置加载页面
     * @param loadingCase {@link #LOADING_CASE_NULL} <li>{@link #LOADING_CASE_LOADING}
     *                    <li>{@link #LOADING_CASE_END}
     * @see #loadNow
     */
    protected void setLoadingCase(int loadingCase) {
        // Before initUpPush runs nothing changes, including loadNow.
        if (loadingLL == null || loadEndLL == null) {
            Li.i("加载布局异常");
            return;
        }
        // Values other than the three constants change nothing.
        switch (loadingCase) {
            case LOADING_CASE_NULL:
                loadNow = false;
                setVisibility(loadingLL,View.GONE);
                setVisibility(loadingLL, View.GONE);
                setShowLoadEnd(false);
                break;
            case LOADING_CASE_LOADING:
                loadNow = true;
                setVisibility(loadingLL, View.VISIBLE);
                setShowLoadEnd(false);
                break;
            case LOADING_CASE_END:
                loadNow = false;
                // From here on loads stay blocked until initParameter or setLoadEnd(false).
                loadEnd = true;
                setVisibility(loadingLL, View.GONE);
                setShowLoadEnd(true);
                break;
        }
    }

    /**
     * 控制是否加载完成<br>
     *
     * @param loadEnd TRUE：让{@link #onUpPushLoad()}与{@link #setLoadingCase(int)}中的加载结束显示布局
     */
    public void setLoadEnd(boolean loadEnd) {
        this.loadEnd = loadEnd;
    }

    /**设置是否显示已全部加载的布局
     * @param show true 显示，false 不显示
     */
    protected void setShowLoadEnd(boolean show) {
        if (loadEndLL == null) {
            return;
        }
        if (show) {
            setVisibility(loadEndLL, View.VISIBLE);
        } else {
            setVisibility(loadEndLL, View.GONE);
        }
    }

    /**
     * 设置是否显示无数据布局<br>
     *
     * @param isNoData true 显示
     */
    protected void setIsNoData(boolean isNoData) {
        // noDataLL is null when the parent had no view with the no-data id.
        if (noDataLL == null) {
            return;
        }
        if (isNoData) {
            setVisibility(noDataLL, View.VISIBLE);
        } else {
            setVisibility(noDataLL, View.GONE);
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
