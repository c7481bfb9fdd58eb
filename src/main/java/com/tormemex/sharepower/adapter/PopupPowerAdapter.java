/*
 * Builds each row of a battery-slot list: the slot number, and either the battery ID, charge and a
 * green "online" state when the use status is "0", or dashes and a red "offline" state otherwise.
 * Each row's eject button is guarded against rapid repeat taps and opens a confirmation dialog
 * only when the adapter's context is a PopupPowerActivity. Confirming closes the dialog and then
 * asks that activity to eject the battery, passing the row's battery number and slot ID.
 */
package com.tormemex.sharepower.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.peldetra.modulecommon.adapter.ListViewBaseAdapter;
import com.peldetra.modulecommon.utils.OtherUtils;
import com.peldetra.modulecommon.utils.StringUtil;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.amos.PopupPowerActivity;
import com.tormemex.sharepower.bean.PowerListBean;
import com.tormemex.sharepower.view.amos.TipsDialogUtil;

import java.util.ArrayList;

public class PopupPowerAdapter extends ListViewBaseAdapter<PowerListBean> {
    public PopupPowerAdapter(Context context, ArrayList<PowerListBean> data) {
        super(context, data);
    }

    @Override
    public int getContentViewId() {
        return R.layout.item_popup_power;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        TextView tv_nick_name = (TextView) holder.getView(
                R.id.tv_nick_name);
        TextView txt_power_id = (TextView) holder.getView(
                R.id.txt_power_id);
        TextView txt_power_state = (TextView) holder.getView(
                R.id.txt_power_state);
        TextView txt_power = (TextView) holder.getView(
                R.id.txt_power);
        TextView txt_popup = (TextView) holder.getView(
                R.id.txt_popup);
        // The bean is fetched per call and captured as final, so the click listeners below always
        // act on the row they were bound with, even after the view is recycled.
        final PowerListBean bean = dataList.get(position);
        // 昵称
        tv_nick_name.setText((bean.getSlotId()) + "号口");
        // Only the exact string "0" counts as online; any other status value shows the offline
        // layout with placeholder dashes.
        if (bean.getUseStatus().equals("0")) {
            // 电池编号
            txt_power_id.setText("电池ID：" + bean.getPowerBankNo());
            txt_power.setText("电量：" + bean.getElectricity());
            // makeColorText wraps the state word in colour markup, which Html.fromHtml on the next
            // line turns into a styled span.
            String result = "电池状态：" + StringUtil.makeColorText("在线", "#7bdd2e");
            txt_power_state.setText(Html.fromHtml(result));
        } else {
            tv_nick_name.setText(bean.getSlotId() + "号口");
            txt_power_id.setText("电池ID：--");
            txt_power.setText("电量：--");
            String result = "电池状态：" + StringUtil.makeColorText("离线", "#ff4617");
            txt_power_state.setText(Html.fromHtml(result));
        }
        // Listeners are set again on every bind, replacing the ones from the view's previous row.
        txt_popup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isFastClick returns true for a tap that follows too soon after the last one, so
                // a double tap cannot open two dialogs.
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
                // From any other host context the tap does nothing, because the cast in the
                // confirm handler needs a PopupPowerActivity.
                if (context instanceof PopupPowerActivity) {
                    final TipsDialogUtil tipsDialogUtil = new TipsDialogUtil(context);
                    tipsDialogUtil.show("是否弹出" + bean.getSlotId() + "号口充电宝？",
                            "充电宝将从设备中强制弹出",
                            R.drawable.ic_ask, "取消", "确定",
                            null, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The dialog is closed before the eject request starts, so a
                                    // slow request does not leave it on screen.
                                    tipsDialogUtil.dismiss();
                                    ((PopupPowerActivity) context).popCabinet(bean.getPowerBankNo(),bean.getSlotId());
                                }
                            });
                }

            }
        });
        // The row tap only runs the fast-click check and has no other action.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
            }
        });
        return convertView;
    }
}
