/*
 * Generic RecyclerView adapter. Subclasses supply one item layout id and a binding method, and
 * every view type gets that same layout wrapped in the inner ViewHolder. Binding is routed through
 * getItemView with the position and holder. The holder caches findViewById results per id so
 * repeated binds skip the tree search.
 */
package com.peldetra.modulecommon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class RecyclerViewBaseAdapter <T> extends RecyclerView.Adapter{

    protected Context context;
    protected ArrayList<T> dataList;

    public RecyclerViewBaseAdapter(Context context,ArrayList<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout_* attributes on the item layout's root are not
        // applied against the RecyclerView.
        View view = View.inflate(context,getContentViewId(),null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this inner ViewHolder.
        getItemView(position, (ViewHolder) holder);
    }

    /**
     * 布局item id
     * @return
     */
    public abstract int getContentViewId();

    /***
     * 自定义获取item view
     * @param position 序号
     * @param holder ViewHolder
     */
    public abstract void getItemView(int position, ViewHolder holder);

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        if(dataList == null){
            return 0;
        }
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public View convertView;
        //已查找过的控件缓存
        private SparseArray<View> views = new SparseArray<>();


        ViewHolder(View itemView) {
            super(itemView);

            convertView = itemView;
        }

        public <Views extends View> Views getView(int viewId) {
            // Only a found view stays useful in the cache; a missing id stores null and is
            // searched again on the next call.
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }

            // Unchecked cast: the type the caller assigns to must match the real view class, or a
            // ClassCastException occurs at the call site.
            return (Views) view;
        }

    }
}
