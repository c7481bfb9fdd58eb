/*
 * A ListView that passes each onScrollChanged call on to an optional ListViewListener, after the
 * superclass has handled it, so callers can follow pixel scroll offsets.
 */
package com.renvibex.ken_util.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListenerListView extends ListView{
    private ListViewListener listViewListener;
    @TargetApi(21)
    public ListenerListView (Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public ListenerListView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListenerListView (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerListView (Context context) {
        super(context);
    }

    public interface ListViewListener{
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }
    public void setListViewListener(ListViewListener listViewListener){
        this.listViewListener = listViewListener;
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listViewListener != null)
            listViewListener.onScrollChanged(l, t, oldl, oldt);
    }
}
