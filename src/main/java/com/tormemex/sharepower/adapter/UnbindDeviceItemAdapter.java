/*
 * Lists cabinets that can be unbound, where each row shows the cabinet number, an owner name with
 * a hint that appears only when an owner is set, and a delete button. Pressing delete only reports
 * the row's position to the listener. The adapter does not remove the item itself, so removal and
 * refresh are left to the listener's code, for example through getmList or removeAll.
 */
package com.tormemex.sharepower.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.CabinetBean;
import com.tormemex.sharepower.listener.OnItemClickListener;

import java.util.List;

public class UnbindDeviceItemAdapter extends BaseAdapter {

    private List<CabinetBean.CabinetListBean> mList;
    private Context mContext;
    private OnItemClickListener mListener;

    public UnbindDeviceItemAdapter(List<CabinetBean.CabinetListBean> mList, Context mContext, OnItemClickListener mListener) {
        this.mList = mList;
        this.mContext = mContext;
        this.mListener = mListener;
    }

    /**
     * Appends without notifying, so call notifyDataSetChanged afterwards.
     */
    public void addItem(CabinetBean.CabinetListBean bean){
        mList.add(bean);
    }

    /**
     * Returns the live list, so edits made through it change the rows after the next notify.
     */
    public List<CabinetBean.CabinetListBean> getmList() {
        return mList;
    }

    /**
     * Clears the list and redraws at once, leaving no rows.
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
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHodler hodler;
        View view;
        // Child views are found once per inflated row and kept in the tag for recycling.
        if (convertView == null){
            hodler = new ViewHodler();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_unbind_device,viewGroup, false);
            hodler.deviceNo = (TextView)view.findViewById(R.id.tv_device_no);
            hodler.icon = (ImageView)view.findViewById(R.id.iv_icon);
            hodler.owner = (TextView)view.findViewById(R.id.tv_device_owner);
            hodler.hint = (TextView)view.findViewById(R.id.tv_hint);
            hodler.delete = (Button)view.findViewById(R.id.bnt_delete_device);
            view.setTag(hodler);
        }else{
            view = convertView;
            hodler = (ViewHodler) convertView.getTag();
        }
        hodler.deviceNo.setText(mList.get(position).getCabinetNo());
        // TextUtils.isEmpty covers both null and empty, and either case blanks the owner and makes
        // the hint INVISIBLE while keeping its space. Both branches set both views because a
        // recycled row may still hold another cabinet's owner.
        if (TextUtils.isEmpty(mList.get(position).getDeviceOwner())) {
            hodler.owner.setText("");
            hodler.hint.setVisibility(View.INVISIBLE);
        } else {
            hodler.owner.setText(mList.get(position).getDeviceOwner());
            hodler.hint.setVisibility(View.VISIBLE);
        }

        // Set on every bind so the captured position matches the row's current item; with no
        // listener, the button does nothing.
        hodler.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null){
                    mListener.onItemClick(position);
                }
            }
        });

        return view;
    }

    static final class ViewHodler{
        TextView deviceNo;
        TextView owner;
        TextView hint;
        ImageView icon;
        Button delete;
    }
}
