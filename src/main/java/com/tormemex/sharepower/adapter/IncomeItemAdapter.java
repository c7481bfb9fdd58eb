/*
 * Binds a list of income records to ListView rows, reusing inflated rows through a ViewHolder kept
 * in the row's tag, and reports row taps by position to the OnItemClickListener given at
 * construction. The constructor keeps the caller's list by reference, so addItem, removeAll and
 * changes made elsewhere all act on the same list. Only removeAll refreshes the view; after
 * addItem or setmList the caller must call notifyDataSetChanged.
 */
package com.tormemex.sharepower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.IncomeBean;
import com.tormemex.sharepower.listener.OnItemClickListener;

import java.util.List;

public class IncomeItemAdapter extends BaseAdapter {
    private List<IncomeBean.IncomeListBean> mList;
    private Context mContext;
    private OnItemClickListener mListener;

    public IncomeItemAdapter(List<IncomeBean.IncomeListBean> mList, Context mContext, OnItemClickListener mListener) {
        this.mList = mList;
        this.mContext = mContext;
        this.mListener = mListener;

    }

    public List<IncomeBean.IncomeListBean> getmList() {
        return mList;
    }

    /**
     * Appends without notifying, so a caller can add a batch of records and refresh once.
     */
    public void addItem(IncomeBean.IncomeListBean item) {
        mList.add(item);
    }

    /**
     * Clears the shared list in place and redraws, so the list's owner also sees it empty.
     */
    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }



    public void setmList(List<IncomeBean.IncomeListBean> mList) {
        this.mList = mList;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public OnItemClickListener getmListener() {
        return mListener;
    }

    public void setmListener(OnItemClickListener mListener) {
        this.mListener = mListener;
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
        ViewHolder holder;
        // A new row is inflated once and its six text views are looked up; a recycled row brings
        // its holder back through the tag, so every field must be set again below or stale values
        // would show.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_income, parent, false);
            holder.userName = view.findViewById(R.id.tv_user_name);
            holder.status = view.findViewById(R.id.tv_status);
            holder.time = view.findViewById(R.id.tv_time);
            holder.place = view.findViewById(R.id.tv_place);
            holder.income = view.findViewById(R.id.tv_income);
            holder.oderId = view.findViewById(R.id.tv_order_id);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Status and user name are hidden on every bind, so these rows never show them.
        holder.status.setVisibility(View.GONE);
        holder.time.setText(mList.get(position).getTranDate());
        holder.userName.setVisibility(View.GONE);
        holder.place.setText(mList.get(position).getShopName());
        holder.oderId.setText(mList.get(position).getRemark());
        // Transaction type "0" shows a plus sign in main_orange; any other value, e.g. type "1"
        // with amount 5.00, shows "-5.00" in gray_333. getTranType must not be null, since equals
        // is called on it.
        if (mList.get(position).getTranType().equals("0")){
            holder.income.setText("+"+mList.get(position).getTranAmount());
            holder.income.setTextColor(mContext.getResources().getColor(R.color.main_orange));
        }else {
            holder.income.setText("-"+mList.get(position).getTranAmount());
            holder.income.setTextColor(mContext.getResources().getColor(R.color.gray_333));
        }

        // A new listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position);
            }
        });

        return view;
    }

    static final  class ViewHolder{
        TextView oderId;
        TextView  income;
        TextView  place;
        TextView  time;
        TextView  status;
        TextView  userName;
    }
}
