/*
 * Shows the cabinets bound to the current user in a ListView: shop name, cabinet number with
 * owner, lent, available and total counts, and an online or offline badge. A tap on the row goes
 * to the OnItemClickListener, the unbind button goes to OnUnbindListener, and the popup button
 * opens PopupPowerActivity with the shop name and cabinet number. The logged-in user's agent level
 * in AppStore decides whether the bottom action bar shows, and each cabinet's pop permission flag
 * decides whether the popup button shows. The adapter keeps the caller's list rather than a copy.
 */
package com.tormemex.sharepower.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldetra.modulecommon.utils.IntentUtil;
import com.peldetra.modulecommon.utils.OtherUtils;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.amos.PopupPowerActivity;
import com.tormemex.sharepower.bean.CabinetBean;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.util.AppStore;

import java.util.List;

public class BindDeviceItemAdapter extends BaseAdapter {
    private List<CabinetBean.CabinetListBean> mList;
    private Context mContext;
    private OnItemClickListener mListener;
    /**
     * Called without a null check, so it must be non-null whenever the unbind button can be
     * tapped.
     */
    private OnUnbindListener mOnUnbindListener;


    public BindDeviceItemAdapter(List<CabinetBean.CabinetListBean> list, Context context, OnItemClickListener listener, OnUnbindListener onUnbindListener) {
        this.mList = list;
        this.mContext = context;
        this.mListener = listener;
        this.mOnUnbindListener = onUnbindListener;
    }

    /**
     * Does not notify; callers refresh the view after adding.
     */
    public void addItem(CabinetBean.CabinetListBean bean) {
        mList.add(bean);
    }

    public List<CabinetBean.CabinetListBean> getmList() {
        return mList;
    }

    /**
     * 移除全部数据
     */
    public void removeAll() {
        // Clears the shared list and notifies at once, unlike addItem.
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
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
        ViewHodler viewHodler;
        if (view == null) {
            viewHodler = new ViewHodler();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_bind_device, viewGroup, false);
            viewHodler.shopName = view.findViewById(R.id.tv_shop_name);
            viewHodler.deviceStatus = view.findViewById(R.id.tv_device_status);
            viewHodler.deviceNo = view.findViewById(R.id.tv_device_no);
            viewHodler.hasRenderedDeviceNum = view.findViewById(R.id.tv_has_rendered);
            viewHodler.leftDeviceNum = view.findViewById(R.id.tv_left_to_render);
            viewHodler.totalDeviceNum = view.findViewById(R.id.tv_total);
            viewHodler.view_bottom = view.findViewById(R.id.view_bottom);
            viewHodler.unbind = view.findViewById(R.id.tv_unbind);
            viewHodler.tv_popup = view.findViewById(R.id.tv_popup);
            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }
        // Only agent levels 1 and 2 see the bottom bar. If the user or the level is missing,
        // visibility is not set, so the row keeps what the layout or a recycled row left.
        if (AppStore.userBean != null && !TextUtils.isEmpty(AppStore.userBean.getAgentLevel())) {
            if (!AppStore.userBean.getAgentLevel().equals("1") && !AppStore.userBean.getAgentLevel().equals("2")) {
                viewHodler.view_bottom.setVisibility(View.GONE);
            } else {
                viewHodler.view_bottom.setVisibility(View.VISIBLE);
            }
        }

        viewHodler.shopName.setText(mList.get(position).getShopName());
        // Reads as the cabinet number followed by the device owner in parentheses.
        viewHodler.deviceNo.setText("设备编号：" + mList.get(position).getCabinetNo() + "(" + mList.get(position).getDeviceOwner() + ")");
        viewHodler.hasRenderedDeviceNum.setText(mList.get(position).getLentCount());
        viewHodler.leftDeviceNum.setText(mList.get(position).getAvailableCount());
        viewHodler.totalDeviceNum.setText(mList.get(position).getPowerCount());

        //设置设备状态
        if (!TextUtils.isEmpty(mList.get(position).getUseStatus()) && mList.get(position).getUseStatus().equals("0")) {
            //在线
            viewHodler.deviceStatus.setBackgroundResource(R.drawable.edge_shape_withdraw_success);
            viewHodler.deviceStatus.setText("在线");
            viewHodler.deviceStatus.setTextColor(mContext.getResources().getColor(R.color.main_blue));
        } else {
            //其他状态一律算离线
            viewHodler.deviceStatus.setBackgroundResource(R.drawable.edge_shape_device_offline);
            viewHodler.deviceStatus.setText("离线");
            viewHodler.deviceStatus.setTextColor(Color.parseColor("#787e8c"));
        }

        // Listeners are attached again on every bind so the captured position matches the data now
        // shown in a recycled row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });

        viewHodler.unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isFastClick flags as too fast are dropped before the unbind callback
                // runs.
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
                mOnUnbindListener.unbind(position);
            }
        });
        viewHodler.tv_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
                // Passes the shop name and cabinet number under the keys name and cabinetNo.
                Bundle bundle = new Bundle();
                bundle.putString("name", mList.get(position).getShopName());
                bundle.putString("cabinetNo", mList.get(position).getCabinetNo());
                IntentUtil.gotoActivity(mContext, PopupPowerActivity.class, bundle);
            }
        });

        // The popup button shows only when pop permission is exactly "1"; both branches set
        // visibility so a recycled row never keeps the previous row's state.
        if (!TextUtils.isEmpty(mList.get(position).getPopPermiss()) && mList.get(position).getPopPermiss().equals("1")) {
            viewHodler.tv_popup.setVisibility(View.VISIBLE);
        } else {
            viewHodler.tv_popup.setVisibility(View.GONE);
        }
        return view;
    }

    static final class ViewHodler {
        TextView shopName;
        TextView deviceStatus;
        TextView deviceNo;
        TextView hasRenderedDeviceNum;
        TextView leftDeviceNum;
        TextView totalDeviceNum;
        View view_bottom;
        View unbind, tv_popup;
    }


    /**
     * 解绑监听
     */
    public interface OnUnbindListener {
        /**
         * Receives the list position of the row whose unbind button was tapped.
         */
        void unbind(int position);
    }
}
