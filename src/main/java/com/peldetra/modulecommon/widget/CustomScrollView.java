/*
 * ScrollView that passes each scroll position change to one optional listener, after the
 * framework's own handling.
 */
package com.peldetra.modulecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 回调滚动位置变化的 ScrollView
 */
public class CustomScrollView extends ScrollView {

    private OnScrollChangeListener onScrollChangeListener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Setting a listener again replaces the previous one; passing null stops the callbacks.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The new offsets arrive in l and t and the previous ones in oldl and oldt; with no
        // listener set, the event only reaches super.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onChange(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void onChange(int l, int t, int oldl, int oldt);
    }
}
