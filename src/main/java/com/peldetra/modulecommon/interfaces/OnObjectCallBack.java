/*
 * Generic one-method callback that delivers a single result of type T.
 */
package com.peldetra.modulecommon.interfaces;

/**
 * 单个结果回调
 */
public interface OnObjectCallBack<T> {
    void onResult(T t);
}
