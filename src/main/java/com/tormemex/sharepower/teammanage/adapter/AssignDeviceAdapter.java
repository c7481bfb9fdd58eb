/*
 * Lists devices by cabinet number with a checkbox each, keeping the checked state on the
 * AssignDeviceBean items themselves rather than in the views. Checkbox toggles write back to the
 * bean held in the checkbox tag and then notify the optional OnItemCheckListener. selectAll,
 * getSelectedNum and getSelectedList all set or read that same bean flag. Because rows are
 * recycled, getView retags the checkbox with the current bean before setting its checked state.
 */
package com.tormemex.sharepower.teammanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tormemex.sharepower.R;
import com.tormemex.sharepower.teammanage.bean.AssignDeviceBean;
import com.tormemex.sharepower.teammanage.listener.OnItemCheckListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssignDeviceAdapter extends BaseAdapter {

    private List<AssignDeviceBean> mList;
    private Context mContext;
    private OnItemCheckListener mListener;
    private Map<Integer, Boolean> map = new HashMap<>();

    public AssignDeviceAdapter(List<AssignDeviceBean> mList, Context mContext, OnItemCheckListener listener) {
        this.mList = mList;
        this.mContext = mContext;
        this.mListener = listener;
    }

    /**
     * Adds without redrawing; callers refresh the list themselves.
     */
    public void addItem(AssignDeviceBean bean){
        mList.add(bean);
    }

    public void removeAll(){
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Marks every bean, then redraws once; visible checkboxes whose state changes fire their
     * listener during that redraw.
     */
    public void selectAll(boolean isChecked){
        if (mList == null || mList.size() == 0){
            return;
        }else {

            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setCheck(isChecked);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Counts beans whose check flag is set; for example, three items flagged true, false, true
     * give 2. A null or empty list gives 0.
     */
    public int getSelectedNum(){
        int selectedNum = 0;
        if (mList == null || mList.size() == 0){
            return 0;
        }else {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isCheck()){
                    selectedNum++;
                }
            }
        }
        return selectedNum;
    }

    /**
     * Returns a new list holding the same bean objects; it is empty if the backing list is null.
     */
    public ArrayList<AssignDeviceBean> getSelectedList(){
        ArrayList<AssignDeviceBean> selectedList = new ArrayList<>();
        if (mList != null){
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isCheck()){
                    selectedList.add(mList.get(i));
                }
            }
        }
        return selectedList;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_assign_device, parent, false);
            viewHolder.deviceNo = (TextView) convertView.findViewById(R.id.tv_no);
            viewHolder.select = (CheckBox) convertView.findViewById(R.id.cb);
            final ViewHodler holder = viewHolder;
            // The listener is attached once per inflated row and finds its bean through the tag,
            // so it always updates whichever item the row currently shows.
            viewHolder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    AssignDeviceBean bean = (AssignDeviceBean) holder.select.getTag();
                    bean.setCheck(compoundButton.isChecked());
                    if (mListener != null) {
                        mListener.onCheck();
                    }
                }
            });
            convertView.setTag(viewHolder);
            viewHolder.select.setTag(mList.get(position));
        }else {
            // A recycled row's checkbox still carries the previous item's bean; retagging it here,
            // before setChecked below, keeps the listener from writing this row's state into the
            // old bean.
            viewHolder = (ViewHodler) convertView.getTag();
            ((ViewHodler) convertView.getTag()).select.setTag(mList.get(position));
        }

        viewHolder.deviceNo.setText(mList.get(position).getCabinetNo());
        // Restores the box from the bean; if this changes the box state, the check listener runs
        // and onCheck is called even without user input.
        viewHolder.select.setChecked(mList.get(position).isCheck());

        return convertView;
    }

    static final class ViewHodler{
        TextView deviceNo;
        CheckBox select;
    }
}
