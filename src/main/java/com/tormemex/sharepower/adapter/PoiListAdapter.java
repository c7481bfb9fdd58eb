/*
 * Lists places with a title and an address, marking the first row with a location icon and every
 * other row with a circle icon. The list is held by reference and exposed through getmList.
 * addItem doesn't refresh, while removeAll clears the list and refreshes.
 */
package com.tormemex.sharepower.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvibex.ken_util.image.ImageUtil;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.PoiBean;

import java.util.List;

public class PoiListAdapter extends BaseAdapter {
    private List<PoiBean> mList;
    private Context mContext;

    public PoiListAdapter(List<PoiBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;

    }

    public void addItem(PoiBean item) {
        mList.add(item);
    }

    public List<PoiBean> getmList(){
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row is created without layout params from the
            // list.
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_poi, null);
            holder.shopName = view.findViewById(R.id.tv_shop_name);
            holder.detailAddress = view.findViewById(R.id.tv_address);
            holder.point = view.findViewById(R.id.iv_point);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        PoiBean bean = mList.get(position);
        holder.shopName.setText(bean.getTitle());
        holder.detailAddress.setText(bean.getAddress());
        Bitmap map = null;
        int imageId;
        // Position 0 gets ic_location and every other row, e.g. row 3, gets ic_circle.
        if (position == 0) {
            imageId = R.drawable.ic_location;
        } else {
            imageId = R.drawable.ic_circle;
        }

        // A new bitmap is read through ImageUtil with the application context on every bind,
        // recycled rows included.
        map = ImageUtil.readBitMap(mContext.getApplicationContext(), imageId);
        holder.point.setImageBitmap(map);
        return view;
    }

    static class ViewHolder {
        TextView shopName;
        TextView detailAddress;
        ImageView point;
    }
}
