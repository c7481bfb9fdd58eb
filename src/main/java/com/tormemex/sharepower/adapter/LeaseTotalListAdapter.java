/*
 * Renders one summary row per period, each showing order count, paid order count, total income and
 * income, with a percentage beside each figure. ListViewBaseAdapter inflates the layout from
 * getContentViewId and supplies convertView and a ViewHolder; getItemView fills them from
 * dataList. The row's position picks its icon, so dataList must be in the matching order. The last
 * row closes the card with a rounded bottom, no divider and no percentages.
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
import com.tormemex.sharepower.bean.DeviceLeaseTotalBean;

import java.util.ArrayList;

public class LeaseTotalListAdapter extends ListViewBaseAdapter<DeviceLeaseTotalBean> {

    public LeaseTotalListAdapter(Context context, ArrayList<DeviceLeaseTotalBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int getContentViewId() {
        return R.layout.item_lease_total_list;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        LinearLayout viewItem = (LinearLayout) holder.getView(R.id.view_item);
        final View viewLine = holder.getView(R.id.view_line);
        ImageView imgLeft = (ImageView) holder.getView(R.id.img_left);
        TextView txtOrder1 = (TextView) holder.getView(R.id.txt_order1);
        TextView txtOrderPercent1 = (TextView) holder.getView(R.id.txt_order_percent1);
        TextView txtOrder2 = (TextView) holder.getView(R.id.txt_order2);
        TextView txtOrderPercent2 = (TextView) holder.getView(R.id.txt_order_percent2);
        TextView txtMoney1 = (TextView) holder.getView(R.id.txt_money1);
        TextView txtMoneyPercent1 = (TextView) holder.getView(R.id.txt_money_percent1);
        TextView txtMoney2 = (TextView) holder.getView(R.id.txt_money2);
        TextView txtMoneyPercent2 = (TextView) holder.getView(R.id.txt_money_percent2);

        final DeviceLeaseTotalBean bean = dataList.get(position);

        // Position 0 gets icon_today, position 1 gets icon_yestaday, and every later position,
        // e.g. 2 or 5, gets icon_month.
        if (position == 0) {
            imgLeft.setImageResource(R.drawable.icon_today);
        } else if(position == 1) {
            imgLeft.setImageResource(R.drawable.icon_yestaday);
        } else {
            imgLeft.setImageResource(R.drawable.icon_month);
        }

        //订单数量
        txtOrder1.setText(bean.getOrderNum());
        // Appends a percent sign to the rate, e.g. 12.5 becomes "12.5%".
        txtOrderPercent1.setText(bean.getOrderNumRate()+"%");
        // Rate type "1" shows the percentage in green with the icon_bottom_green drawable on its
        // right; any other value shows orange_1 with icon_top_orange. The same rule repeats for
        // each of the four figures, and every rate type must be non-null because equals is called
        // on it.
        if (bean.getOrderNumRateType().equals("1")) {
            txtOrderPercent1.setTextColor(context.getResources().getColor(R.color.green));
            txtOrderPercent1.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_bottom_green), null);
        } else {
            txtOrderPercent1.setTextColor(context.getResources().getColor(R.color.orange_1));
            txtOrderPercent1.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_top_orange), null);
        }
        // The paid order count has its own rate and rate type, colored by the same rule.
        txtOrder2.setText(bean.getPayOrderNum());
        txtOrderPercent2.setText(bean.getPayOrderNumRate()+"%");
        if (bean.getPayOrderNumRateType().equals("1")) {
            txtOrderPercent2.setTextColor(context.getResources().getColor(R.color.green));
            txtOrderPercent2.setCompoundDrawablesWithIntrinsicBounds(null, null,context.getResources().getDrawable(R.drawable.icon_bottom_green), null);

        } else {
            txtOrderPercent2.setTextColor(context.getResources().getColor(R.color.orange_1));
            txtOrderPercent2.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_top_orange), null);
        }

        //收入金额
        txtMoney1.setText("¥" + bean.getTotalIncome());
        txtMoneyPercent1.setText(bean.getTotalIncomeRate()+"%");
        if (bean.getTotalIncomeRateType().equals("1")) {
            txtMoneyPercent1.setTextColor(context.getResources().getColor(R.color.green));
            txtMoneyPercent1.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_bottom_green), null);
        } else {
            txtMoneyPercent1.setTextColor(context.getResources().getColor(R.color.orange_1));
            txtMoneyPercent1.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_top_orange), null);
        }
        // The income value gets the same yen prefix and the same rate-type coloring as total
        // income above.
        txtMoney2.setText("¥" + bean.getIncome());
        txtMoneyPercent2.setText(bean.getIncomeRate()+"%");
        if (bean.getIncomeRateType().equals("1")) {
            txtMoneyPercent2.setTextColor(context.getResources().getColor(R.color.green));
            txtMoneyPercent2.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_bottom_green), null);
        } else {
            txtMoneyPercent2.setTextColor(context.getResources().getColor(R.color.orange_1));
            txtMoneyPercent2.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_top_orange), null);
        }

        // The last row is found by comparing the position with getCount() - 1. It gets the rounded
        // bottom background, and the divider and all four percentages are hidden. Every other row
        // gets the white background with these views shown again. Both branches must set every
        // view, because a recycled row may last have been the final one.
        if (position == getCount() - 1) {
            viewItem.setBackgroundResource(R.drawable.shape_white_round_bottom);
            viewLine.setVisibility(View.GONE);

            txtOrderPercent1.setVisibility(View.GONE);
            txtOrderPercent2.setVisibility(View.GONE);
            txtMoneyPercent1.setVisibility(View.GONE);
            txtMoneyPercent2.setVisibility(View.GONE);
        } else {
            viewItem.setBackgroundResource(R.color.white);
            viewLine.setVisibility(View.VISIBLE);

            txtOrderPercent1.setVisibility(View.VISIBLE);
            txtOrderPercent2.setVisibility(View.VISIBLE);
            txtMoneyPercent1.setVisibility(View.VISIBLE);
            txtMoneyPercent2.setVisibility(View.VISIBLE);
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
