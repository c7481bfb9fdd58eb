/*
 * A view pager whose paging can be switched off. When scrollAble is false it neither intercepts
 * nor consumes touches, so events go to child views or back to the parent. onKenTouchEvent passes
 * an event straight to the superclass touch handling, whatever the flag says.
 */
package com.renvibex.ken_util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NestedViewPager extends CustomViewPager implements KenViewParent {
    private boolean scrollAble = true;

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScrollAble(boolean scrollAble) {
        this.scrollAble = scrollAble;
    }

    @Override
    public boolean getScrollAble() {
        return this.scrollAble;
    }

    @Override
    public void onKenTouchEvent(MotionEvent ev) {
        // This calls the superclass method directly, skipping this class's onTouchEvent override
        // and its scrollAble check.
        super.onTouchEvent(ev);
    }




    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(scrollAble){
            return super.onInterceptTouchEvent(ev);
        }else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scrollAble){
            return super.onTouchEvent(ev);
        }else {
            return false;
        }
    }
}
