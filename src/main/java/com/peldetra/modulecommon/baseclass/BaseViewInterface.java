/*
 * Declares the init, layout inflation, view lookup, progress dialog and toast calls that
 * BaseViewGroup implements.
 */
package com.peldetra.modulecommon.baseclass;

import android.view.View;

public interface BaseViewInterface {

    void onCreateInit();

    View initContentView(int layoutResID);

    <T extends View> T findViewByIds(int id);

    void showProgress();

    void showProgress(boolean cancelable);

    void showProgress(String message, boolean cancelable);

    void dismissProgress();

    void showToast(String message);

}
