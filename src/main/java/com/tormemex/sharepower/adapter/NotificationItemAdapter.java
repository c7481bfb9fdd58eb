/*
 * Shows notification rows with a title and content in a ListView, reusing rows through a holder
 * kept in the tag, and passes taps on each row's container to an OnItemClickListener with the row
 * position. The constructor keeps the caller's list by reference. addItem doesn't refresh, while
 * removeAll clears the list and refreshes.
 */
package com.tormemex.sharepower.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.NotificationBean;
import com.tormemex.sharepower.listener.OnItemClickListener;

import java.util.List;

public class NotificationItemAdapter extends BaseAdapter {
    private List<NotificationBean> mList;
    private Context mContext;
    private OnItemClickListener mListener;

    public NotificationItemAdapter(List<NotificationBean> mList, Context mContext, OnItemClickListener mListener) {
        this.mList = mList;
        this.mContext = mContext;
        this.mListener = mListener;

    }

    public void addItem(NotificationBean item) {
        mList.add(item);
    }

    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHodler hodler;
        // A new row is inflated with the parent used only for layout params, not attached to it.
        // Its container, title and content views are cached in the holder, which is stored in the
        // tag for reuse.
        if (convertView == null) {
            hodler = new ViewHodler();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_notification, parent, false);
            hodler.cl = view.findViewById(R.id.cl_item);
            hodler.title = view.findViewById(R.id.tv_title);

            hodler.content = view.findViewById(R.id.tv_content);

            view.setTag(hodler);
        } else {
            view = convertView;
            hodler = (ViewHodler) view.getTag();
        }
        hodler.title.setText(mList.get(position).getTitle());

        hodler.content.setText(mList.get(position).getContent());

        // The listener goes on the cl_item container rather than the row itself. It is replaced on
        // every bind, so a recycled row reports its current position.
        hodler.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position);
            }
        });

        return view;
    }

    static final  class ViewHodler{
        ConstraintLayout cl;
        TextView title;
        TextView  content;
        View redTip;
    }
}
