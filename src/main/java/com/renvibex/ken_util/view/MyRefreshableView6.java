package com.renvibex.ken_util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pull-to-refresh for a list whose rows swipe sideways (SwipeMenuListView): a gesture that starts
 * sideways stays with the list and never becomes a pull.
 */
public class MyRefreshableView6 extends MyRefreshableView4 {
    private final int slop;
    private float xDown, yDown;
    private boolean sideways;

    public MyRefreshableView6(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            xDown = ev.getX();
            yDown = ev.getY();
            sideways = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !sideways
                && Math.abs(ev.getX() - xDown) > slop && Math.abs(ev.getX() - xDown) > Math.abs(ev.getY() - yDown)) {
            sideways = true;
        }
        return !sideways && super.onInterceptTouchEvent(ev);
    }
}
