/*
 * Shows one child per adapter item inside a LinearLayout, with no view recycling. setAdapter only
 * stores the adapter; bindLinearLayout must then be called to build the children, and again after
 * the data changes. Each child is tagged with its position and shares one click listener that
 * forwards to an AdapterView.OnItemClickListener. getLayoutSize reports the measured size once,
 * after the next global layout.
 */
package com.renvibex.ken_util.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearListView extends LinearLayout {
    private BaseAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    @TargetApi(21)
    public LinearListView (Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @TargetApi(11)
    public LinearListView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LinearListView (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearListView (Context context) {
        super(context);
    }

    /**
     * The child's tag is used as the position; the parent argument is null and the id is the
     * child's view id (View.NO_ID unless one was set).
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null && v.getTag() != null){
                int position = (int) v.getTag();
                onItemClickListener.onItemClick(null, v, position, v.getId());
            }
        }
    };



    public interface LayoutSizeListener{
        void returnSize(int w,int h);
    }

    /**
     * A null listener is ignored. The layout listener removes itself on its first call, so the
     * size is delivered once; the removal method was renamed in API 16, hence the version branch.
     */
    public void getLayoutSize(final LayoutSizeListener listener){
        if (listener == null)
            return;
        ViewTreeObserver treeObserver = getViewTreeObserver();
        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                listener.returnSize(getMeasuredWidth(),getMeasuredHeight());
            }
        });
    }

    /**
     * Requires setAdapter first. convertView is passed as null, so every item view is created
     * anew, and all earlier children are removed, so each call rebuilds the list from scratch.
     */
    public void bindLinearLayout() {
        int count = adapter.getCount();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View v = adapter.getView(i, null, this);
            v.setTag(i);
            v.setOnClickListener(onClickListener);
            addView(v, i);
        }
        invalidate();// 通知系统重绘
    }

    public void setAdapter(BaseAdapter adapter){
        this.adapter = adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
