/*
 * A ListView that swallows ACTION_MOVE at dispatch, so neither the list nor its rows see drags,
 * while downs and ups still pass through and taps keep working.
 */
package com.tormemex.sharepower.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttres) {
        super(context, attrs, defStyleAttres);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //吞掉滑动事件，列表自身不滚动
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Returning true reports the move as handled without passing it to onTouchEvent or to
            // any child.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
