/*
 * Pager adapter over a caller-owned list of views. Each page is the view at its index, added to
 * the pager when needed and removed when the pager drops it. The view itself is the page key,
 * matched by identity in isViewFromObject.
 */
package com.peldetra.modulecommon.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * viewPager滑动联动的adapter
 */
public class ViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> views;

    public ViewPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {

        // Read live from the shared list, so callers changing the list must notify the adapter.
        return views.size();
    }

    /**
     * The container must be a ViewPager, because it is cast before the view is added.
     */
    @Override
    public Object instantiateItem(View container, int position) {

        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Skips removal when the list has shrunk below the position being destroyed.
        if(position<views.size()){
            ((ViewPager) container).removeView(views.get(position));
        }
    }

    /**
     * 返回当前view
     * @param position
     * @return
     */
    public View getItemView(int position){
        return views.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {

        return arg0 == arg1;
    }
}
