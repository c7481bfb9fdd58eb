/*
 * Feeds a ListView of team members, showing each one's avatar, name and partner-level label. The
 * Type given at construction picks how list items are read: 1 treats them as TeamInfo.TeamListBean
 * and 2 as HisTeamBean.TeamListBean, so the list contents must match that type or the cast in
 * getView fails. Rows are recycled through a ViewHolder kept in the view's tag. Each bind
 * reattaches a click handler that passes the row position to the optional OnItemClickListener.
 */
package com.tormemex.sharepower.teammanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvibex.ken_util.view.CircleImageView;
import com.renvibex.ken_util.web.DownloadImageUtil3;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.teammanage.bean.HisTeamBean;
import com.tormemex.sharepower.teammanage.bean.TeamInfo;

import java.util.List;

public class AgentManageAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> mList;
    /**
     * Selects the item class used in getView; values other than 1 and 2 leave the row's views
     * unwritten.
     */
    private int Type;
    private OnItemClickListener onItemClickListener;

    public AgentManageAdapter(Context mContext, List<T> mList, int type, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.mList = mList;
        Type = type;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Without a listener, row clicks are dropped by the null check in the click handler.
     */
    public AgentManageAdapter(Context mContext, List<T> mList, int type) {
        this.mContext = mContext;
        this.mList = mList;
        Type = type;
    }

    /**
     * Does not refresh the view; callers call notifyDataSetChanged after adding.
     */
    public void addItem(T team){
        mList.add(team);
    }

    public void clear(){
        if (mList != null){
            mList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list, so edits to it change what the adapter shows.
     */
    public List<T> getmList() {
        return mList;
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
        ViewHolder viewHolder = null;
        // Only a freshly inflated row looks up its child views; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_agent_manage_item, parent, false);
            viewHolder.civ = (CircleImageView) convertView.findViewById(R.id.civ_user_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_company_name);
            viewHolder.type = (TextView) convertView.findViewById(R.id.tv_company_type);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (Type == 1){
            TeamInfo.TeamListBean teamListBean = (TeamInfo.TeamListBean) mList.get(position);
            viewHolder.name.setText(teamListBean.getName());
            // Calling equals on the literal keeps a null level from throwing: level "2" gets the
            // first label, and any other value, null included, gets the second.
            viewHolder.type.setText("2".equals(teamListBean.getLevel()) ? "铂金合伙人" : "黄金合伙人");
            viewHolder.civ.setTag(position);
            // A recycled row still holds the previous avatar, so an empty or null URL must reset
            // it to the default image rather than skip the image.
            if (TextUtils.isEmpty(teamListBean.getHeadImgUrl())){
                viewHolder.civ.setImageResource(R.drawable.default_portrait_grey);
            }else {
                DownloadImageUtil3.getInstance(mContext.getApplicationContext()).setImage(viewHolder.civ, teamListBean.getHeadImgUrl());
            }
        }else if (Type == 2){
            HisTeamBean.TeamListBean teamListBean = (HisTeamBean.TeamListBean) mList.get(position);
            viewHolder.name.setText(teamListBean.getName());
            viewHolder.type.setText("2".equals(teamListBean.getLevel()) ? "铂金合伙人" : "黄金合伙人");
            if (TextUtils.isEmpty(teamListBean.getHeadImgUrl())){
                viewHolder.civ.setImageResource(R.drawable.default_portrait_grey);
            }else {
                DownloadImageUtil3.getInstance(mContext.getApplicationContext()).setImage(viewHolder.civ, teamListBean.getHeadImgUrl());
            }
        }

        // A new listener is set on each bind so a recycled row reports its current position, not
        // the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        return convertView;
    }

    static final class ViewHolder{
        CircleImageView civ;
        TextView name;
        TextView type;
    }

}
