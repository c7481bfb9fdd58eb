/*
 * Shows search history entries in a RecyclerView, one TextView per entry, and reports a tap on an
 * entry's text to the listener by its adapter position. The adapter keeps the caller's list rather
 * than a copy. addItem and clear change that same list without notifying, so callers must call a
 * notify method themselves after changing the data.
 */
package com.tormemex.sharepower.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.SearchAddressHistoryBean;
import com.tormemex.sharepower.listener.OnItemClickListener;

import java.util.List;

/**
 * 搜索历史
 */
public class AddressSearcchHistoryAdapter extends RecyclerView.Adapter<AddressSearcchHistoryAdapter.ViewHolder> {
    private OnItemClickListener mListener;
    private Context mContex;
    private List<SearchAddressHistoryBean> mList;

    /**
     * A null listener is allowed; taps on entries are then ignored.
     */
    public AddressSearcchHistoryAdapter(OnItemClickListener listener, Context context, List<SearchAddressHistoryBean> list) {
        this.mListener = listener;
        this.mContex = context;
        this.mList = list;
    }

    public List<SearchAddressHistoryBean> getList() {
        return mList;
    }

    public void addItem(SearchAddressHistoryBean bean) {
        mList.add(bean);
    }

    public void clear() {
        mList.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_search_address_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each entry's getHistory text fills the row's single TextView.
        holder.history.setText(mList.get(position).getHistory());
        holder.history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the position this row was bound at, which the listener uses as an
                    // index into the same list returned by getList.
                    mListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        TextView history;

        public ViewHolder(View itemView) {
            super(itemView);
            history = itemView.findViewById(R.id.tv_history);
        }
    }
}
