/*
 * Lists price options in a ListView as toggle buttons, with at most one checked at a time. mType
 * picks the label format: a percent suffix for earn rates or a yuan prefix for unit prices.
 * Tapping an item flips its checked flag, unchecks every other item, redraws the list and only
 * then tells the listener the position, so the listener already sees the new checked state. The
 * selection is stored in the beans themselves, not in the adapter.
 */
package com.tormemex.sharepower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.BillingUnitPriceBean;
import com.tormemex.sharepower.listener.OnItemClickListener;

import java.util.List;

public class BillingUnitPriceAdapter extends BaseAdapter {
    /**
     * 收益百分比
     */
    public static final int TYPE_EARN_RATE = 0;
    /**
     * 计费单价
     */
    public static final int TYPE_BILL_UNIT = 1;
    private Context mContext;
    private List<BillingUnitPriceBean> mList;
    private OnItemClickListener mListener;
    /**
     * Holds TYPE_EARN_RATE or TYPE_BILL_UNIT; any other value sets no label text, so a recycled
     * row keeps its old label.
     */
    private int mType;

    public BillingUnitPriceAdapter(Context context, List<BillingUnitPriceBean> list, OnItemClickListener listener, int type) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
        this.mType = type;
    }

    public void clearAll() {
        // A null list makes clearAll and addItem do nothing, and getCount then reports zero.
        if (mList == null) {
            return;
        }
        this.mList.clear();
        this.notifyDataSetChanged();
    }

    public void addItem(BillingUnitPriceBean bean) {
        if (mList == null) {
            return;
        }
        // Does not notify the view; callers call notifyDataSetChanged after adding.
        this.mList.add(bean);
    }

    public List<BillingUnitPriceBean> getmList() {
        return mList;
    }

    @Override
    public int getCount() {
        return (mList == null) ? 0 : mList.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.layout_item_billing_unit_price, viewGroup, false);
            viewHolder.price = view.findViewById(R.id.cb_price);
            // The holder is stored in the view's tag so recycled rows skip the lookup; every
            // attribute is therefore set again on each call.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        switch (mType) {
            case TYPE_EARN_RATE:
                // For example, a price of 30 shows as 30% here and as ¥ 30 under TYPE_BILL_UNIT.
                viewHolder.price.setText(mList.get(position).getPrice() + "%");
                break;
            case TYPE_BILL_UNIT:
                viewHolder.price.setText("¥ " + mList.get(position).getPrice());
                break;
            default:
                break;
        }

        //根据checkbox状态，设置不同的样式
        int textColor = mList.get(position).isChecked() ? R.color.white : R.color.main_blue;
        // A checked item gets white text on a solid blue shape; an unchecked one gets blue text on
        // a blue frame.
        viewHolder.price.setTextColor(mContext.getApplicationContext().getResources().getColor(textColor));
        int drawable = mList.get(position).isChecked() ? R.drawable.main_blue_solid_shape : R.drawable.main_blue_frame_shape;
        viewHolder.price.setBackgroundDrawable(mContext.getApplicationContext().getResources().getDrawable(drawable));

        //点击事件
        viewHolder.price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the checked item unchecks it, leaving none selected; tapping another
                // item checks it and clears the rest. For example, with item 1 checked, tapping
                // item 2 leaves only item 2 checked.
                for (int i = 0; i < mList.size(); i++) {
                    if (position == i) {
                        //如果是当前 position，则改变状态 checked
                        mList.get(i).setChecked(!mList.get(position).isChecked());
                    } else {
                        mList.get(i).setChecked(false);
                    }
                }
                // Redraws every row so the previously checked item loses its solid style.
                notifyDataSetChanged();

                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });

        return view;
    }

    static final class ViewHolder {
        TextView price;
    }
}
