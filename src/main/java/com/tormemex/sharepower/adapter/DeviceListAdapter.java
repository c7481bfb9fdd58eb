/*
 * Fills ListView rows with per-cabinet summaries: shop name and logo, cabinet number, order count
 * and income. It builds on ListViewBaseAdapter, which takes the row layout from getContentViewId
 * and supplies the holder, context and dataList used here. Tapping the order text opens
 * OrderListActivity, and tapping anywhere else on the row opens ShopDeviceDetailActivity. Both
 * pass the cabinet number under the key cabinetNo.
 */
package com.tormemex.sharepower.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetra.modulecommon.adapter.ListViewBaseAdapter;
import com.peldetra.modulecommon.utils.IntentUtil;
import com.peldetra.modulecommon.utils.OtherUtils;
import com.peldetra.modulecommon.utils.picasso.PicassoUtil;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.amos.OrderListActivity;
import com.tormemex.sharepower.activity.amos.ShopDeviceDetailActivity;
import com.tormemex.sharepower.bean.DeviceListBean;

import java.util.ArrayList;

public class DeviceListAdapter extends ListViewBaseAdapter<DeviceListBean> {

    public DeviceListAdapter(Context context, ArrayList<DeviceListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int getContentViewId() {
        return R.layout.item_device_list;
    }

    @Override
    public View getItemView(final int posotion, View item,
                               ViewHolder holder) {
        TextView txtShopName = holder.getView(R.id.txt_shop_name);
        ImageView img_left = holder.getView(R.id.img_left);
        TextView txtPowerId = holder.getView(R.id.txt_power_id);
        TextView txtOrder = holder.getView(R.id.txt_order);
        TextView txtOrderCount = holder.getView(R.id.txt_order_count);
        TextView txtIncome = holder.getView(R.id.txt_income);
        TextView txtPercent = holder.getView(R.id.txt_percent);

        // The percent view is hidden in every row, so the text set on it below is never shown.
        txtPercent.setVisibility(View.GONE);

        // Declared final so both click listeners capture this row's bean.
        final DeviceListBean bean = dataList.get(posotion);

        txtShopName.setText(bean.getShopName());
        txtPowerId.setText(bean.getCabinetNo());
        // Appending an empty string turns the count into text, so 12 shows as "12" instead of
        // being passed to setText as a number.
        txtOrderCount.setText(bean.getOrderNum() + "");
        txtIncome.setText("¥" + bean.getOrderIncome());
        txtPercent.setText(posotion + "%");
        PicassoUtil.loadRoundImage(context, bean.getShopLog(), img_left, 1);

        txtOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isFastClick flags as too fast are ignored, so no activity is opened
                // for them.
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("cabinetNo", bean.getCabinetNo());
                IntentUtil.gotoActivity(context, OrderListActivity.class, bundle);
            }
        });

        // The order text has its own listener, so a tap on it opens the order list, not the detail
        // screen.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("cabinetNo", bean.getCabinetNo());
                IntentUtil.gotoActivity(context, ShopDeviceDetailActivity.class, bundle);
            }
        });

        return item;
    }

}
