/*
 * Declares one callback, onRefresh, that takes no arguments and returns nothing.
 */
package com.renvibex.ken_util.view;

public interface OnRefreshListener {
    public abstract void onRefresh();
}
