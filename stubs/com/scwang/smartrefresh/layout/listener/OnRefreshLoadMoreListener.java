/*
 * Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener, written from its callers: one
 * listener for both pulls.
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
