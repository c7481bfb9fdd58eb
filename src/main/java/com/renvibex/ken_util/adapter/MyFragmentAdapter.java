/*
 * FragmentPagerAdapter backed by a list: page i is the i-th fragment added, and the page count is
 * the list size.
 */
package com.renvibex.ken_util.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 以列表保存页面的FragmentPagerAdapter，按addItem的顺序显示
 */
public class MyFragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<T> fragments = new ArrayList<T>();

    public MyFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * While the adapter is attached to a ViewPager, notifyDataSetChanged must follow an add,
     * because the pager checks that the count has not changed behind its back.
     */
    public void addItem(T fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
