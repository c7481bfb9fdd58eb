/*
 * Turns withdrawal records into list rows and reports row taps to a listener by position. The list
 * passed to the constructor is kept as is, so the owning screen's addItem and removeAll calls
 * change what the adapter shows. getView reuses rows through a holder stored in the view tag, then
 * fills the amount, arrival time, account title and icon, and a status badge from the record. Only
 * addItem leaves the notify call to the caller.
 */
package com.tormemex.sharepower.wallet.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.wallet.activity.WithdrawListActivity;
import com.tormemex.sharepower.wallet.bean.WithdrawRecordBean;

import java.util.List;

/**
 * <p>描述：提现明细列表适配器</p>
 */
public class WithdrawDetailAdapter extends BaseAdapter {
    /**
     * Shared with the caller, not copied, so changes made from either side show up in the other.
     */
    private List<WithdrawRecordBean> mList;
    private Context mContext;
    private OnItemClickListener mListener;

    public WithdrawDetailAdapter(List<WithdrawRecordBean> mList, Context mContext, OnItemClickListener mListener) {
        this.mList = mList;
        this.mContext = mContext;
        this.mListener = mListener;
    }

    public List<WithdrawRecordBean> getmList() {
        return mList;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * No notify here; callers add a batch and then call notifyDataSetChanged once, as the list
     * screen does.
     */
    public void addItem(WithdrawRecordBean item){
        mList.add(item);
    }

    /**
     * Unlike addItem, clearing refreshes the list right away.
     */
    public void removeAll(){
        mList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler h;
        // A new row is inflated only when there is no view to recycle; the holder caches the child
        // lookups so recycled rows skip findViewById.
        if (convertView == null) {
            h = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_withdraw_detail, parent, false);
            h.title = (TextView) convertView.findViewById(R.id.tv_title);
            h.money = (TextView) convertView.findViewById(R.id.tv_money);
            h.time = (TextView) convertView.findViewById(R.id.tv_time);
            h.icon = (ImageView) convertView.findViewById(R.id.iv_account_type);
            h.status = (TextView) convertView.findViewById(R.id.tv_withdraw_status);
            h.cl = (ConstraintLayout) convertView.findViewById(R.id.cl_item);
            convertView.setTag(h);
        } else {
            h = (ViewHodler) convertView.getTag();
        }

        // The amount is joined as text with the yuan sign, e.g. an amount of 12.5 shows as 12.5元.
        h.money.setText(mList.get(position).getAmount() + "元");
        h.time.setText(mList.get(position).getArrivalTime());

        // parseInt throws on a null or non-numeric type; 0 means WeChat and any other number takes
        // the Alipay branch, e.g. "1".
        if (Integer.parseInt(mList.get(position).getType()) == WithdrawListActivity.ACCOUNT_TYPE_WX) {
            // The nickname is added in brackets only when it is non-empty, e.g. 提现到微信(abc).
            if (TextUtils.isEmpty(mList.get(position).getNickName())) {
                h.title.setText("提现到微信");
            } else {
                h.title.setText("提现到微信(" + mList.get(position).getNickName() + ")");
            }
            h.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_wechat_yuan));
        }else {
            if (TextUtils.isEmpty(mList.get(position).getNickName())) {
                h.title.setText("提现到支付宝");
            } else {
                h.title.setText("提现到支付宝(" + mList.get(position).getNickName() + ")");
            }
            h.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_zhifubao_yuan));
        }

        // Only status "2" shows the failed badge; null and any other value hide it, but success
        // styling is still set so a recycled row does not keep the failed look.
        if (mList.get(position).getStatus() != null && mList.get(position).getStatus().equals("2")) {
            h.status.setVisibility(View.VISIBLE);
            h.status.setBackgroundResource(R.drawable.edge_shape_withdraw_failed);
            h.status.setText("失败");
            h.status.setTextColor(mContext.getResources().getColor(R.color.orange));
        }else {
            h.status.setVisibility(View.GONE);
            h.status.setBackgroundResource(R.drawable.edge_shape_withdraw_success);
            h.status.setText("成功");
            h.status.setTextColor(mContext.getResources().getColor(R.color.gray_999));
        }

        // A fresh listener is set on each bind, replacing the one from the row's last use, so a
        // tap always reports this row's current position.
        h.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position);
            }
        });

        return convertView;
    }

    /**
     * Holds the child views of one row, stored in the row's tag.
     */
    static final class ViewHodler {
        TextView title;
        TextView money;
        TextView time;
        ImageView icon;
        TextView status;
        ConstraintLayout cl;
    }

}
