/*
 * A GridView that measures tall enough to show every row and drops move gestures, so it never
 * scrolls by itself.
 */
package com.renvibex.ken_util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**高度完全展开、自身不滚动的GridView*/
public class MyGridView extends GridView {

    public MyGridView (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView (Context context) {
        super(context);
    }

    public MyGridView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // AT_MOST with Integer.MAX_VALUE >> 2, the largest size that fits a measure spec's size
        // bits, lets the grid take its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_MOVE){
            return true;//禁止GridView滚动
        }
        return super.dispatchTouchEvent(ev);
    }
}
