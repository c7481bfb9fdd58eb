package com.peldetra.modulecommon.utils.http.callback;

/**
 * MoudleCommon
 * <p>
 *
 * @describe 请求结果回调
 */
public abstract class BaseRequestCallBack {
    /**
     * 请求成功之后的回调方法
     *
     * @param result
     */
    public abstract void onResponse(String result);

    /**
     * 请求失败后的回调方法
     *
     * @param e
     */
    public abstract void onFailure(Throwable e);
}
