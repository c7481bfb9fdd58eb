/*
 * One no-argument method, so it can serve as a lambda target for reload taps.
 */
package com.peldetra.modulecommon.interfaces;

/**
 * 加载页面点击重新加载回调
 */
public interface OnLoadPageClick {
    void onClick();
}
