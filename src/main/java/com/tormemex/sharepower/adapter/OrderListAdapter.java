/*
 * Lists rental orders, each row showing order id, nickname, amount, lease or return time, payment
 * state, shop name, a device owner tag, an avatar and a user-type icon. ListViewBaseAdapter
 * inflates item_order_list and provides the holder, and getItemView fills it from dataList. Each
 * row gets a tap handler that opens OrderDetailActivity with the order id and the agentNo given at
 * construction. Order status "2", combined with the deduction flag, chooses between the display
 * states.
 */
package com.tormemex.sharepower.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetra.modulecommon.adapter.ListViewBaseAdapter;
import com.peldetra.modulecommon.utils.IntentUtil;
import com.peldetra.modulecommon.utils.OtherUtils;
import com.peldetra.modulecommon.utils.picasso.PicassoUtil;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.amos.OrderDetailActivity;
import com.tormemex.sharepower.bean.OrderListBean;

import java.util.ArrayList;

public class OrderListAdapter extends ListViewBaseAdapter<OrderListBean> {
    /**
     * Starts as an empty string, so the two-argument constructor still puts a non-null agentNo
     * into the detail bundle.
     */
    private String agentNo = "";
    public OrderListAdapter(Context context, ArrayList<OrderListBean> dataList) {
        super(context, dataList);
    }
    public OrderListAdapter(Context context, ArrayList<OrderListBean> dataList, String agentNo) {
        super(context, dataList);
        this.agentNo = agentNo;
    }

    @Override
    public int getContentViewId() {
        return R.layout.item_order_list;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {

        TextView txtOrderId = (TextView) holder.getView(R.id.tv_order_id);
        View viewLineTop = holder.getView(R.id.view_line_top);

        View viewRightNew = holder.getView(R.id.view_right_new);
        TextView txtOrderStatus = (TextView) holder.getView(R.id.tv_order_status);
        TextView txtPowerId = (TextView) holder.getView(R.id.tv_power_id);
        TextView txtMoney = (TextView) holder.getView(R.id.tv_money);
        ImageView rivShop = (ImageView) holder.getView(R.id.riv_shop);
        TextView txtNickName = (TextView) holder.getView(R.id.tv_nick_name);
        TextView txtPayStatus = (TextView) holder.getView(R.id.tv_pay_status);
        TextView txtRenderTime = (TextView) holder.getView(R.id.tv_render_time);
        TextView txtShopName = (TextView) holder.getView(R.id.tv_shop_name);
        ImageView iv_user_type = (ImageView) holder.getView(R.id.iv_user_type);
        TextView txtNameOwner = (TextView) holder.getView(R.id.txt_name_owner);

        // The power bank id starts hidden on every bind and is shown again only in the branch for
        // statuses other than "2" below.
        txtPowerId.setVisibility(View.GONE);
        // Only the first row shows the top line.
        if (position == 0) {
            viewLineTop.setVisibility(View.VISIBLE);
        } else {
            viewLineTop.setVisibility(View.GONE);
        }

        final OrderListBean bean = dataList.get(position);
        txtOrderId.setText(bean.getOrderId());
        txtPowerId.setText(bean.getPowerBankId());

        // An empty or null nickname falls back to a fixed placeholder text.
        if (TextUtils.isEmpty(bean.getNikeName())) {
            txtNickName.setText("未知");
        } else {
            txtNickName.setText(bean.getNikeName());

        }
        // The deduction-in-progress branch below overwrites this amount text.
        txtMoney.setText(bean.getAmount() + "元");

        // With status "2" the right-side marker and the amount are shown. Deduction flag "1" then
        // shows the lease time, the unpaid state and the in-progress text in both the amount and
        // status views in orange. Any other flag shows the return time, the paid state and
        // gray_999 status text. Other statuses hide the amount and show the lease time and unpaid
        // state. getStatus and getIsDeductionSuccess must be non-null.
        if (bean.getStatus().equals("2")) {
            //已归还
            viewRightNew.setVisibility(View.VISIBLE);
            if (bean.getIsDeductionSuccess().equals("1")) {
                //正在扣款
                String strTime = "租借时间：" + bean.getLeaseTime();
                txtRenderTime.setText(strTime);
                String payStatus = "支付状态：未付款";
                txtPayStatus.setText(payStatus);
                txtMoney.setText("扣款中");
                txtOrderStatus.setText("扣款中");
                txtOrderStatus.setTextColor(context.getResources().getColor(R.color.orange));

            } else {
                //归还成功
                String strTime = "归还时间：" + bean.getReturnTime();
                txtRenderTime.setText(strTime);
                String payStatus = "支付状态：已支付";
                txtPayStatus.setText(payStatus);
                txtOrderStatus.setText("已扣款");
                txtOrderStatus.setTextColor(context.getResources().getColor(R.color.gray_999));
            }
            txtMoney.setVisibility(View.VISIBLE);
            txtPowerId.setVisibility(View.GONE);
        } else {
            viewRightNew.setVisibility(View.GONE);
            txtOrderStatus.setText("");
            String strTime = "租借时间：" + bean.getLeaseTime();
            txtRenderTime.setText(strTime);
            String payStatus = "支付状态：未付款";
            txtPayStatus.setText(payStatus);
            txtMoney.setVisibility(View.GONE);
            txtPowerId.setVisibility(View.VISIBLE);

        }
        txtShopName.setText("租借商户：" + bean.getShopName());
        // Owner "0" gets the edge_shape_withdraw_success background in main_blue, and any other
        // value gets edge_shape_flag_mine in main_red. Because equals is called on the literal, a
        // null owner takes the else branch instead of throwing.
        if ("0".equals(bean.getOrderOwner())) {
            txtNameOwner.setBackgroundResource(R.drawable.edge_shape_withdraw_success);
            txtNameOwner.setTextColor(context.getResources().getColor(R.color.main_blue));
        }else {
            txtNameOwner.setBackgroundResource(R.drawable.edge_shape_flag_mine);
            txtNameOwner.setTextColor(context.getResources().getColor(R.color.main_red));
        }
        txtNameOwner.setText(bean.getDeviceOwner());
        // The owner tag is hidden when the device owner is empty or null, so the style chosen
        // above only shows beside a name.
        if (TextUtils.isEmpty(bean.getDeviceOwner())) {
            txtNameOwner.setVisibility(View.GONE);
        }else {
            txtNameOwner.setVisibility(View.VISIBLE);
        }
        PicassoUtil.loadRoundImage(context, bean.getHeadImgUrl(), rivShop, 1);
        // User type "1" shows ic_wechat_yuan and any other value ic_zhifubao_yuan; getUserType
        // must be non-null.
        if (bean.getUserType().equals("1")) {
            iv_user_type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_wechat_yuan));
        } else {
            iv_user_type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_zhifubao_yuan));

        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isFastClick reports a fast click the tap is ignored; otherwise the order id
                // and agentNo are passed in a Bundle to OrderDetailActivity.
                if (OtherUtils.getInstance().isFastClick(view)) {
                    return;
                }
                Bundle bundleToMainJumpToCharge = new Bundle();
                bundleToMainJumpToCharge.putString("order_id", bean.getOrderId());
                bundleToMainJumpToCharge.putString("agentNo", agentNo);
                IntentUtil.gotoActivity(context, OrderDetailActivity.class, bundleToMainJumpToCharge);
            }
        });

        return convertView;
    }

    /**
     * Appends without notifying; the caller refreshes after adding.
     */
    public void addItem(OrderListBean orderBean) {
        dataList.add(orderBean);
    }

    /**
     * Clears dataList in place and redraws.
     */
    public void removeAll() {
        dataList.clear();
        notifyDataSetChanged();
    }
}
