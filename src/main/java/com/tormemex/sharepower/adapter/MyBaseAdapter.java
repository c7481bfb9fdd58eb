/*
 * Generic list adapter that owns its own ArrayList and leaves the row layout and binding to
 * subclasses. getView inflates getLayoutId() only for a new row and stores the object from
 * createViewHolder in the view's tag. A reused row gets that object back from its tag, and both
 * paths hand it to setViewInfo with the position.
 */
package com.tormemex.sharepower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private List<T> mList;
    private LayoutInflater mInflater;

    public MyBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = new ArrayList<>();
    }

    /**
     * Copies the items of the given list, so later changes to the caller's list don't show until
     * updateList is called again.
     */
    public void updateList(List<T> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Neither addAll nor addItem notifies; the caller must call notifyDataSetChanged afterwards.
     */
    public void addAll(List<T> list){
        mList.addAll(list);
    }

    public void addItem(T item){
        mList.add(item);
    }

    public void clear(){
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Object holder;
        if (convertView == null) {
            view = mInflater.inflate(getLayoutId(), parent, false);
            holder = createViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = view.getTag();
        }
        setViewInfo(position, holder);

        return view;
    }

    /**
     * view holder
     *
     * @param view view
     * @return holder
     */
    protected abstract Object createViewHolder(View view);

    /**
     * get layout id
     *
     * @return layout id
     */
    protected abstract int getLayoutId();

    /**
     * set view info
     *
     * @param position position
     * @param holder   holder
     */
    protected abstract void setViewInfo(int position, Object holder);
}
