/*
 * Adds an MVP presenter to BaseActivity: init builds the presenter and gives it the view before
 * the base initialization runs, destroy tears it down, and the MvpBaseView progress and toast
 * calls are mapped onto BaseActivity's own methods.
 */
package com.peldetra.modulecommon.baseclass;

/**
 * tip:
 * 如果要实现通过View变量来调用presenter的方法,必须要复写 initMVPPresenter 方法,并声明泛型。
 * 通过 mvpPresenter. 来调用请求方法
 */
public abstract class MvpBaseActivity<V extends MvpBaseView, P extends MvpBasePresenter<V>> extends BaseActivity implements MvpBaseView {

    protected P mvpPresenter;

    @Override
    public void onCreateInit() {
        // Runs before super.onCreateInit() so the base init can already reach mvpPresenter; a null
        // presenter is allowed and just skips the view hookup.
        mvpPresenter = initMVPPresenter();
        if (mvpPresenter != null) {
            mvpPresenter.setView(initMVPView());
        }
        super.onCreateInit();
    }

    /**
     * 抽象类，子类实现对应方法请求presenter
     * 例如：
     * PMUserPresenter presenter = ((PMUserPresenter) mvpPresenter);
     * presenter.loadUser();
     */
    protected abstract P initMVPPresenter();
    protected abstract V initMVPView();

    @Override
    protected void onDestroy() {
        if (mvpPresenter != null) {
            // The presenter drops its weak view reference, and nulling the field releases the
            // presenter before the activity finishes destroying.
            mvpPresenter.onDestroy();
            mvpPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void showPro() {
        showProgress();
    }

    @Override
    public void dismissPro() {
        dismissProgress();
    }

    @Override
    public void showPro(String message, boolean cancelable) {
        showProgress(message, cancelable);
    }

    @Override
    public void showPro(boolean cancelable) {
        showProgress(cancelable);
    }

    @Override
    public void showToa(String message) {
        showToast(message);
    }
}
