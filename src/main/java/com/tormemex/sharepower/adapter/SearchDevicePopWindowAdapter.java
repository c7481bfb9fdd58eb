/*
 * Backs a single-choice list of devices in a pop-up, where each row shows a bean's name and a
 * check image that is visible only when that bean is selected. Tapping a row marks that bean alone
 * as selected, redraws the list and then reports the tapped position to the listener given at
 * construction. The list passed to the constructor is kept and changed in place, so the caller and
 * the adapter share the same entries.
 */
package com.tormemex.sharepower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.SearchDevicePopWindowBean;
import com.tormemex.sharepower.listener.OnItemClickListener;

import java.util.List;

public class SearchDevicePopWindowAdapter extends BaseAdapter {

    private List<SearchDevicePopWindowBean> mList;
    private Context mContext;
    private OnItemClickListener mListener;

    public SearchDevicePopWindowAdapter(List<SearchDevicePopWindowBean> mList, Context mContext, OnItemClickListener mListener) {
        this.mList = mList;
        this.mContext = mContext;
        this.mListener = mListener;
    }

    /**
     * Appends without notifying, so the caller must call notifyDataSetChanged for the new row to
     * appear.
     */
    public void addItem(SearchDevicePopWindowBean bean){
        mList.add(bean);
    }

    /**
     * Returns the live backing list, so any change made through it changes what the adapter shows.
     */
    public List<SearchDevicePopWindowBean> getmList() {
        return mList;
    }

    public void removeAll(){
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder stored in the view's tag.
        if (convertView == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_search_device_popwindow, parent, false);
            holder.iv = (ImageView)view.findViewById(R.id.iv);
            holder.name = (TextView)view.findViewById(R.id.tv_name);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.name.setText(mList.get(position).getName());
        // INVISIBLE rather than GONE keeps the check image's space, so the row's layout does not
        // shift when the selection changes.
        holder.iv.setVisibility(mList.get(position).isSelected() ? View.VISIBLE : View.INVISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every other selection so that at most one bean is selected; for example,
                // tapping row 2 of 4 leaves only index 2 true. The listener runs after the redraw,
                // with the position this row was bound to.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelected(position == i);
                }
                notifyDataSetChanged();
                mListener.onItemClick(position);
            }
        });

        return view;
    }

    static final class ViewHolder{
        TextView name;
        ImageView iv;
    }
}
