/*
 * Renders one payment summary row per period, each giving order counts and income split between
 * two payment channels. The row's icon is chosen by position, and the last row is styled as the
 * bottom of a card. Inflation and holder reuse come from ListViewBaseAdapter through
 * getContentViewId.
 */
package com.tormemex.sharepower.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetra.modulecommon.adapter.ListViewBaseAdapter;
import com.peldetra.modulecommon.utils.OtherUtils;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.DevicePayTotalBean;

import java.util.ArrayList;

public class PayTotalListAdapter extends ListViewBaseAdapter<DevicePayTotalBean> {
    public PayTotalListAdapter(Context context, ArrayList<DevicePayTotalBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int getContentViewId() {
        return R.layout.item_pay_total_list;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        LinearLayout viewItem = (LinearLayout) holder.getView(R.id.view_item);
        final View viewLine = holder.getView(R.id.view_line);
        ImageView imgIcon = (ImageView) holder.getView(R.id.riv_shop);
        TextView txtWxOrder = (TextView) holder.getView(R.id.txt_wx_order);
        TextView txtWxMoney = (TextView) holder.getView(R.id.txt_wx_money);
        TextView txtAliOrder = (TextView) holder.getView(R.id.txt_ali_order);
        TextView txtAliMoney = (TextView) holder.getView(R.id.txt_ali_money);

        DevicePayTotalBean bean = dataList.get(position);

        // Counts get the "单" suffix and incomes a yen prefix, e.g. 3 orders and 12.00 become "3单"
        // and "¥12.00".
        txtWxOrder.setText(bean.getOrderNumWx()+"单");
        txtWxMoney.setText("¥" + bean.getIncomeWx());
        txtAliOrder.setText(bean.getOrderNumAli()+"单");
        txtAliMoney.setText("¥" + bean.getIncomeAli());
        // Position 0 gets icon_today, 1 gets icon_yestaday and every later row icon_month, so
        // dataList order decides which icon each figure gets.
        if (position == 0) {
            imgIcon.setImageResource(R.drawable.icon_today);
        } else if(position == 1) {
            imgIcon.setImageResource(R.drawable.icon_yestaday);
        } else {
            imgIcon.setImageResource(R.drawable.icon_month);
        }

        // Both branches set the background and the divider, so a recycled row that was last
        // doesn't keep the rounded bottom and hidden divider.
        if (position == getCount() - 1) {
            viewItem.setBackgroundResource(R.drawable.shape_white_round_bottom);
            viewLine.setVisibility(View.GONE);
        } else {
            viewItem.setBackgroundResource(R.color.white);
            viewLine.setVisibility(View.VISIBLE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(v)){
                    return;
                }
            }
        });

        return convertView;
    }
}
