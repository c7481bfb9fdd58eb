/*
 * Hides the soft keyboard for the window the given view is attached to. A null view or a missing
 * input service makes it a no-op.
 */
package com.peldetra.modulecommon.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public class KeyboardUtil {

    /**
     * 收起键盘
     */
    public static void hideKeyBord(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager m = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m != null) {
            m.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
