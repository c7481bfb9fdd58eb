/*
 * Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener, written from its callers: called by
 * SmartRefreshLayout when the content is pulled up from its bottom.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
