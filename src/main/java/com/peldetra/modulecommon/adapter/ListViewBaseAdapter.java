/*
 * Base adapter for a ListView backed by an ArrayList. getView inflates the subclass layout from
 * getContentViewId only when no recycled row is passed in, stores a new ViewHolder in that row's
 * tag, and hands the row, position and holder to getItemView for binding. The holder caches child
 * views by id, so rebinding a recycled row does not search the view tree again. Subclasses must
 * return the same layout id on every call, because recycled rows are reused without checking which
 * layout built them.
 */
package com.peldetra.modulecommon.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * ListView 的适配器基类：子类提供item布局，并在 getItemView 中给每一行赋值；
 * 行视图复用，其 ViewHolder 放在行视图的 tag 中。
 */
public abstract class ListViewBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected ArrayList<T> dataList;

    public ListViewBaseAdapter(Context context, ArrayList<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, getContentViewId(), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row passed back by the ListView was built by the branch above, so its tag
            // already holds a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    /**
     * 布局item id
     */
    public abstract int getContentViewId();

    /***
     * 自定义获取item view
     * @param position 序号
     * @param convertView item视图
     * @param holder ViewHolder
     */
    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    public class ViewHolder {

        public View convertView;
        //已查找过的控件缓存
        private SparseArray<View> views = new SparseArray<>();

        ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        /**
         * Returns the child with the given id, cast to the type the caller expects. The first
         * lookup for an id searches the row, and later lookups read the cache.
         */
        public <Views extends View> Views getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (Views) view;
        }
    }
}
