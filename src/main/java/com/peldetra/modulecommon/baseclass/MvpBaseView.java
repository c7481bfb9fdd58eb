/*
 * Callbacks a presenter uses to report failures and to show or hide progress and toasts on its
 * view.
 */
package com.peldetra.modulecommon.baseclass;

/**
 * 这是一个表现接口
 */
public interface MvpBaseView {

    void onFail(String method, String info);

    void showPro();

    void dismissPro();

    /**
     * 展示自定义提示
     */
    void showPro(String message, boolean cancelable);

    /**
     * 可以取消dissmiss
     * @param cancelable
     */
    void showPro(boolean cancelable);

    void showToa(String message);

}
