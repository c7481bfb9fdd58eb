/*
 * A ScrollView that passes each onScrollChanged call on to an optional ScrollViewListener, after
 * the superclass has handled it, so callers can follow pixel scroll offsets.
 */
package com.renvibex.ken_util.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ListenerScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener;
    @TargetApi(21)
    public ListenerScrollView (Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public ListenerScrollView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListenerScrollView (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerScrollView (Context context) {
        super(context);
    }

    public interface ScrollViewListener{
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }
    public void setScrollViewListener(ScrollViewListener onViewListener){
        this.scrollViewListener = onViewListener;
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null)
            scrollViewListener.onScrollChanged(l, t, oldl, oldt);
    }
}
