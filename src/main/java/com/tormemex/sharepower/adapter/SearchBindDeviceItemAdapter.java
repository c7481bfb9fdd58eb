/*
 * Shows bound charging cabinets. Each row has the shop name, the cabinet number with its owner,
 * the lent, available and total battery counts, and an online or offline badge. A tap on the row
 * opens the device detail screen through the host SearchDeviceNewActivity. The unbind button
 * passes the row position to an optional OnItemClickListener. The pop-out button is shown only
 * when the cabinet's pop permission is "1", and it opens PopupPowerActivity for that cabinet.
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
import com.tormemex.sharepower.activity.DeviceDetailActivity;
import com.tormemex.sharepower.activity.SearchDeviceNewActivity;
import com.tormemex.sharepower.activity.amos.PopupPowerActivity;
import com.tormemex.sharepower.bean.CabinetBean;
import com.tormemex.sharepower.listener.OnItemClickListener;

import java.util.List;

public class SearchBindDeviceItemAdapter extends BaseAdapter {

    private List<CabinetBean.CabinetListBean> mList;
    private Context mContext;

    /**
     * With this constructor there is no listener, so the unbind button does nothing.
     */
    public SearchBindDeviceItemAdapter(List<CabinetBean.CabinetListBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    /**
     * Receives the row position when unbind is tapped; it may be null.
     */
    private OnItemClickListener mListener;

    public SearchBindDeviceItemAdapter(List<CabinetBean.CabinetListBean> mList, Context mContext, OnItemClickListener mListener) {
        this.mList = mList;
        this.mContext = mContext;
        this.mListener = mListener;
    }

    /**
     * Only appends to the list; the ListView shows new items after the next notifyDataSetChanged
     * call.
     */
    public void addItem(CabinetBean.CabinetListBean bean) {
        mList.add(bean);
    }

    public List<CabinetBean.CabinetListBean> getmList() {
        return mList;
    }

    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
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

    static final class ViewHodler {
        TextView shopName;
        TextView deviceStatus;
        TextView deviceNo;
        TextView hasRenderedDeviceNum;
        TextView leftDeviceNum;
        TextView totalDeviceNum;
        View view_bottom;
        View unbind;
        View tv_popup;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler = null;
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_bind_device, parent, false);
            hodler.shopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
            hodler.deviceStatus = (TextView) convertView.findViewById(R.id.tv_device_status);
            hodler.deviceNo = (TextView) convertView.findViewById(R.id.tv_device_no);
            hodler.hasRenderedDeviceNum = (TextView) convertView.findViewById(R.id.tv_has_rendered);
            hodler.leftDeviceNum = (TextView) convertView.findViewById(R.id.tv_left_to_render);
            hodler.totalDeviceNum = (TextView) convertView.findViewById(R.id.tv_total);
            hodler.view_bottom = convertView.findViewById(R.id.view_bottom);
            hodler.unbind = convertView.findViewById(R.id.tv_unbind);
            hodler.tv_popup = convertView.findViewById(R.id.tv_popup);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        hodler.shopName.setText(mList.get(position).getShopName());
        // The cabinet number and owner are joined as "设备编号：<number>(<owner>)".
        hodler.deviceNo.setText("设备编号：" + mList.get(position).getCabinetNo() + "(" + mList.get(position).getDeviceOwner() + ")");
        hodler.hasRenderedDeviceNum.setText(mList.get(position).getLentCount());//已租借
        hodler.leftDeviceNum.setText(mList.get(position).getAvailableCount());//可租借
        hodler.totalDeviceNum.setText(mList.get(position).getPowerCount());//设备总充电宝
        // Only the exact string "0" gives the blue online badge; null or any other value shows the
        // grey offline badge.
        if ("0".equals(mList.get(position).getUseStatus())) {//在线 离线
            hodler.deviceStatus.setBackgroundResource(R.drawable.edge_shape_withdraw_success);
            hodler.deviceStatus.setText("在线");
            hodler.deviceStatus.setTextColor(mContext.getResources().getColor(R.color.main_blue));
        } else {
            hodler.deviceStatus.setBackgroundResource(R.drawable.edge_shape_device_offline);
            hodler.deviceStatus.setText("离线");
            hodler.deviceStatus.setTextColor(Color.parseColor("#787e8c"));
        }
        // Listeners are rebound on every getView call and capture the current position, so a
        // recycled row always acts on the cabinet it is showing.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The size check stops a tap from reading an empty list after removeAll. The
                // activity cast needs the context to be a SearchDeviceNewActivity.
                if(mList != null && mList.size() > 0) {
                    CabinetBean.CabinetListBean bean = mList.get(position);
                    if (bean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("cabinetNo", bean.getCabinetNo());
                        // The "3" value for jump_to_device_detail is passed to
                        // DeviceDetailActivity together with the cabinet number.
                        bundle.putString("jump_to_device_detail", "3");
                        ((SearchDeviceNewActivity) mContext).toActivity(DeviceDetailActivity.class, bundle);
                    }
                }
            }
        });
        hodler.unbind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Only the position is passed; the listener looks up the cabinet through
                    // getmList() if it needs it.
                    mListener.onItemClick(position);
                }

            }
        });
        hodler.tv_popup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A second tap right after the first is dropped, so two PopupPowerActivity screens
                // are not started.
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("name", mList.get(position).getShopName());
                bundle.putString("cabinetNo", mList.get(position).getCabinetNo());
                IntentUtil.gotoActivity(mContext, PopupPowerActivity.class, bundle);
            }
        });

        // The button is shown or hidden on every bind, so a recycled row never keeps the previous
        // cabinet's visibility.
        if (!TextUtils.isEmpty(mList.get(position).getPopPermiss())
                && mList.get(position).getPopPermiss().equals("1")) {
            hodler.tv_popup.setVisibility(View.VISIBLE);
        } else {
            hodler.tv_popup.setVisibility(View.GONE);
        }
        return convertView;
    }

}
