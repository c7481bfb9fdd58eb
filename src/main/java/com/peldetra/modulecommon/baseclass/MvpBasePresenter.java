/*
 * Keeps its view only through a weak reference, so the presenter does not hold the view alive;
 * getView returns null before setView, after onDestroy, or once the view is collected.
 */
package com.peldetra.modulecommon.baseclass;

import java.lang.ref.WeakReference;

/**
 * Presenter基类, 以弱引用持有View
 */
public abstract class MvpBasePresenter<V extends MvpBaseView> {

    private WeakReference<V> viewRef;

    public MvpBasePresenter() {}

    public MvpBasePresenter(V view) {
        setView(view);
    }

    protected void setView(V view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * onDestroy() 之后返回 null
     * @return mvpView
     */
    protected V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    protected void onDestroy() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        System.gc();
    }
}
