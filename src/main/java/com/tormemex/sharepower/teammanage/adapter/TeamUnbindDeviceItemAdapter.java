/*
 * Lists cabinets by number, each with a delete button, for an unbind screen. The adapter never
 * removes items itself: a button tap only reports the row position to the onDeleteListener, and
 * the caller must change the list and refresh. Rows are recycled via a ViewHolder kept in the view
 * tag.
 */
package com.tormemex.sharepower.teammanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.CabinetBean;

import java.util.List;

public class TeamUnbindDeviceItemAdapter extends BaseAdapter {

    private List<CabinetBean.CabinetListBean> mList;
    private Context mContext;
    private onDeleteListener mListener;
    private String from;

    public TeamUnbindDeviceItemAdapter(List<CabinetBean.CabinetListBean> mList, Context mContext, String from, onDeleteListener mListener) {
        this.mList = mList;
        this.mContext = mContext;
        this.from = from;
        this.mListener = mListener;
    }

    /**
     * Adds without redrawing; call notifyDataSetChanged afterwards.
     */
    public void addItem(CabinetBean.CabinetListBean bean){
        mList.add(bean);
    }

    /**
     * Returns the live list, the one that the delete callback's position indexes into.
     */
    public List<CabinetBean.CabinetListBean> getmList() {
        return mList;
    }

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
        if (convertView == null){
            viewHolder = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_his_device_unbind, parent, false);
            viewHolder.deviceNo = (TextView) convertView.findViewById(R.id.tv_device_no);
            viewHolder.deleteDevice = (Button) convertView.findViewById(R.id.bnt_delete_device);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHodler) convertView.getTag();
        }

        viewHolder.deviceNo.setText(mList.get(position).getCabinetNo());
        // Reattached on every bind so the captured position is the row's current one; otherwise a
        // recycled row's button would report the position it was first bound to.
        viewHolder.deleteDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDelete(position);
                }
            }
        });

        return convertView;
    }

    static final class ViewHodler{
        TextView deviceNo;
        Button deleteDevice;
        ImageView icon;
    }

    /**
     * Callback for delete taps; the position is the adapter index at bind time, so it is valid
     * only while the list has not changed since the last redraw.
     */
    public interface onDeleteListener{
        void onDelete(int position);
    }
}
