/*
 * Stand-in for SmartRefreshLayout 1.x's OnRefreshListener, written from its callers: called by
 * SmartRefreshLayout when the content is pulled down from its top.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
