/*
 * ViewPager that, while locked, asks its parent not to intercept touch events. The request is made
 * once in setLock and again on every dispatched event.
 */
package com.peldetra.modulecommon.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在 ScrollView 中的 ViewPager（轮播图）：锁定时不让父控件拦截触摸，左右滑动不被上下滚动抢走
 */
public class CustomViewPager4ScrollView extends ViewPager {

    private boolean lock = false;

    public CustomViewPager4ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLock(boolean lock) {
        this.lock = lock;
        if (getParent() != null) {
            // Unlocking passes false to the parent at once; while unlocked, dispatch makes no
            // request at all.
            getParent().requestDisallowInterceptTouchEvent(lock);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Repeated on each event because a ViewGroup resets its disallow-intercept flag at each
        // ACTION_DOWN, so the request made in setLock would not outlast the next gesture.
        if (lock && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
