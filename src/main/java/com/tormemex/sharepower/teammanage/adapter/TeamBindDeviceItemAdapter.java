/*
 * Shows the team's bound cabinets as list rows: shop name, cabinet number, lent, available and
 * total counts, plus an online/offline badge. Rows reuse a ViewHolder stored in the view tag, and
 * each bind overwrites every shown field so recycled rows carry nothing over. A tap on a row
 * passes its position to the optional OnItemClickListener.
 */
package com.tormemex.sharepower.teammanage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.CabinetBean;
import com.tormemex.sharepower.listener.OnItemClickListener;

import java.util.List;

public class TeamBindDeviceItemAdapter extends BaseAdapter {

    private List<CabinetBean.CabinetListBean> mList;
    private Context mContext;
    private OnItemClickListener mListener;

    public TeamBindDeviceItemAdapter(List<CabinetBean.CabinetListBean> mList, Context mContext, OnItemClickListener listener) {
        this.mList = mList;
        this.mContext = mContext;
        this.mListener = listener;
    }

    /**
     * Adds without calling notifyDataSetChanged; the caller must refresh.
     */
    public void addItem(CabinetBean.CabinetListBean bean){
        mList.add(bean);
    }

    /**
     * Hands out the live list, so outside changes show up on the next redraw.
     */
    public List<CabinetBean.CabinetListBean> getmList() {
        return mList;
    }

    /**
     * Empties the list and redraws at once, leaving an empty ListView.
     */
    public void removeAll(){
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler viewHolder = null;
        // Child lookups happen only when a row is inflated; later binds read them from the holder.
        if (convertView == null){
            viewHolder = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_team_bind_device, parent, false);
            viewHolder.shopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
            viewHolder.deviceStatus = (TextView) convertView.findViewById(R.id.tv_device_status);
            viewHolder.deviceNo = (TextView) convertView.findViewById(R.id.tv_device_no);
            viewHolder.hasRenderedDeviceNum = (TextView) convertView.findViewById(R.id.tv_has_rendered);
            viewHolder.leftDeviceNum = (TextView) convertView.findViewById(R.id.tv_left_to_render);
            viewHolder.totalDeviceNum = (TextView) convertView.findViewById(R.id.tv_total);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHodler) convertView.getTag();
        }

        viewHolder.shopName.setText(mList.get(position).getShopName());
        viewHolder.deviceNo.setText(mList.get(position).getCabinetNo());
        viewHolder.hasRenderedDeviceNum.setText(mList.get(position).getLentCount());
        viewHolder.leftDeviceNum.setText(mList.get(position).getAvailableCount());
        viewHolder.totalDeviceNum.setText(mList.get(position).getPowerCount());

        // Use status "0" means online and any other value means offline; getUseStatus() must not
        // be null here, since equals is called on it.
        if (mList.get(position).getUseStatus().equals("0")){
            // Background, text and color are all set in both branches, so a row recycled from the
            // other state keeps none of its old look.
            viewHolder.deviceStatus.setBackgroundResource(R.drawable.edge_shape_withdraw_success);
            viewHolder.deviceStatus.setText("在线");
            viewHolder.deviceStatus.setTextColor(mContext.getResources().getColor(R.color.main_blue));
        }else {
            viewHolder.deviceStatus.setBackgroundResource(R.drawable.edge_shape_device_offline);
            viewHolder.deviceStatus.setText("离线");
            // The offline text color is parsed from a hex literal, while the online one comes from
            // the color resources.
            viewHolder.deviceStatus.setTextColor(Color.parseColor("#787e8c"));
        }


        // Replaced on every bind so the captured position matches the row's current item; with a
        // null listener, taps do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });

        return convertView;
    }

    static final class ViewHodler{
        TextView shopName;
        TextView deviceStatus;
        TextView deviceNo;
        TextView hasRenderedDeviceNum;
        TextView leftDeviceNum;
        TextView totalDeviceNum;
    }
}
