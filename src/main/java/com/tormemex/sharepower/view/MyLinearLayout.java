/*
 * A LinearLayout that, while mode is true, intercepts every touch event and consumes it itself, so
 * its children receive nothing. While mode is false it behaves as a plain LinearLayout.
 */
package com.tormemex.sharepower.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {
    public MyLinearLayout(Context context) {
        super(context);
    }
    public MyLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public MyLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean mode;

    public void setMode(boolean b) {
        mode = b;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true while mode is set marks each event as handled.
        return mode ? mode : super.onTouchEvent(event);
    }

}
