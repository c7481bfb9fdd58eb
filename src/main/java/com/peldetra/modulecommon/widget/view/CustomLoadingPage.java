/*
 * A loading page that switches between a loading indicator and a result panel (empty, failed or no
 * network) based on a single state code, and hides itself on success. showPage is the central
 * path: it records the requested state and replaces it with STATE_NO_NET whenever the network
 * check fails. It then sets the visibility of both child views and of the page itself. A retry
 * listener set with setOnLoadPageClick fires from a tap on the result panel, or from
 * internetChangeReceive when connectivity returns, after the page first switches back to loading.
 */
package com.peldetra.modulecommon.widget.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.peldetra.modulecommon.R;
import com.peldetra.modulecommon.baseclass.BaseViewGroup;
import com.peldetra.modulecommon.interfaces.OnLoadPageClick;
import com.peldetra.modulecommon.utils.NetWorkUtil;

//加载无网络页面:自定义加载页面
public class CustomLoadingPage extends BaseViewGroup {

    public static final int STATE_UNLOADING = 0;// 什么都没有
    public static final int STATE_LOADING = 1;// 加载数据中
    public static final int STATE_ERROR = 2;// 加载失败
    public static final int STATE_EMPTY = 3;//查询数据为空
    public static final int STATE_NO_NET = 4;//无网络
    public static final int STATE_SUCCESS = 5;//请求成功

    public CustomLoadingView loadingView;   //进度条页面
    public CustomRequestResultView resultView;   //请求结果页面

    /**
     * Last state applied, which can differ from the argument passed to showPage because a missing
     * network forces STATE_NO_NET.
     */
    public int state = STATE_UNLOADING;
    private OnLoadPageClick onLoadPageClick;
    /**
     * internetChangeReceive ignores its first call, then clears this flag, which stays false from
     * then on.
     */
    private boolean isFirst = true;//第一次回调时不处理

    public CustomLoadingPage(Context context) {
        super(context);
    }

    public CustomLoadingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLoadingPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_loading_page;
    }

    @Override
    public void findViews() {
        loadingView = (CustomLoadingView) findViewByIds(R.id.progressBar_layout);
        resultView = (CustomRequestResultView) findViewByIds(R.id.request_result_layout);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A newly set up page starts out showing the spinner, or the no-network panel when
        // offline, until a caller reports a result.
        showPage(STATE_LOADING);
    }

    @Override
    public void widgetListener() {

    }

    public void showPage(int state) {
        this.state = state;
        // Connectivity overrides every requested state, including STATE_SUCCESS; e.g.
        // showPage(STATE_EMPTY) while offline ends up with the no-internet image, text and visible
        // settings button.
        if (!NetWorkUtil.isNetworkAvailable()) {
            this.state = STATE_NO_NET;
        }
        //加载中视图的显示
        if (loadingView != null) {
            loadingView.setVisibility((this.state == STATE_UNLOADING || this.state == STATE_LOADING) ? VISIBLE : GONE);
        }
        if (resultView != null) {
            //请求结果视图的显示
            if (this.state == STATE_EMPTY) {
                resultView.setImg(R.drawable.icon_nocontent);
                resultView.setTxt(R.string.string_no_data);
                resultView.setBtnVisible(false);
            } else if (this.state == STATE_ERROR) {
                resultView.setImg(R.drawable.icon_query_fail);
                resultView.setTxt(R.string.string_query_fail);
                resultView.setBtnVisible(false);
            } else if (this.state == STATE_NO_NET) {
                resultView.setImg(R.drawable.icon_internet);
                resultView.setTxt(R.string.string_no_internet);
                resultView.setBtnVisible(true);
            }
            // A tap retries only when a listener is set, and goes back to STATE_LOADING first so
            // the spinner shows while the caller reloads.
            resultView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLoadPageClick != null) {
                        showPage(STATE_LOADING);
                        onLoadPageClick.onClick();
                    }
                }
            });
            // The two children never show together: UNLOADING and LOADING pick the loading view,
            // ERROR, EMPTY and NO_NET pick this panel, and SUCCESS hides the whole page.
            resultView.setVisibility((this.state == STATE_ERROR || this.state == STATE_EMPTY || this.state == STATE_NO_NET) ? VISIBLE : GONE);
        }
        if (this.state == STATE_SUCCESS) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void setOnLoadPageClick(OnLoadPageClick onLoadPageClick) {
        this.onLoadPageClick = onLoadPageClick;
    }

    //网络变化时的处理
    public void internetChangeReceive() {
        if (isFirst) {
            isFirst = false;
            return;
        }
        // Only a visible page reacts; once connectivity is back it retries through the listener
        // unless the last state was success, and when the network drops it shows the no-network
        // panel.
        if (getVisibility() == VISIBLE) {
            if (NetWorkUtil.isNetworkAvailable()) {
                if (state != STATE_SUCCESS) {
                    if (onLoadPageClick != null) {
                        showPage(STATE_LOADING);
                        onLoadPageClick.onClick();
                    }
                }
            } else {
                showPage(STATE_NO_NET);
            }
        }
    }
}
