/*
 * PagerAdapter that keeps removed page views in a queue. When a page is created, it hands one of
 * them to getView as convertView, or null when the queue is empty. Pages are keyed by their own
 * view object. getCount and isViewFromObject are left to subclasses.
 */
package com.renvibex.ken_util.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * 像ListView的Adapter一样复用页面View的PagerAdapter：移除的页面放入回收列表，
 * 下次通过getView(convertView, position)交给子类重新绑定
 */
public abstract class RecyclePagerAdapter extends PagerAdapter {
    private LinkedList<View> recycledViews = new LinkedList<View>();

    public abstract Object getItem(int position);

    protected abstract View getView(View convertView, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // poll takes the oldest recycled view. getView must return a view with no parent, or
        // addView throws; destroyItem detaches each view before queuing it.
        View view = getView(recycledViews.poll(), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    /**
     * notifyDataSetChanged后所有页面重新绑定
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so each page is bound again through getView.
        return POSITION_NONE;
    }
}
