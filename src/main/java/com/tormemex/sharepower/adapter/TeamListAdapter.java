/*
 * Fills a list of team members from TeamListBean entries through the layout-id and item-view hooks
 * of ListViewBaseAdapter, which supplies dataList and context. Each row shows the agent name,
 * order count, income and a circular logo, and it has two click targets. The order text opens the
 * order list, and the rest of the row opens the team detail screen; both pass the bean's agentNo
 * under the key "agentNo".
 */
package com.tormemex.sharepower.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetra.modulecommon.adapter.ListViewBaseAdapter;
import com.peldetra.modulecommon.utils.IntentUtil;
import com.peldetra.modulecommon.utils.OtherUtils;
import com.peldetra.modulecommon.utils.picasso.PicassoUtil;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.amos.OrderListActivity;
import com.tormemex.sharepower.activity.amos.TeamDetailActivity;
import com.tormemex.sharepower.bean.TeamListBean;

import java.util.ArrayList;

public class TeamListAdapter extends ListViewBaseAdapter<TeamListBean> {

    public TeamListAdapter(Context context, ArrayList<TeamListBean> orderList) {
        super(context, orderList);
    }

    @Override
    public int getContentViewId() {
        return R.layout.item_team_list;
    }

    @Override
    public View getItemView(int position, View convertView, final ViewHolder viewHolder) {
        //获取Item里的所有组件
        TextView shopView = (TextView) viewHolder.getView(R.id.txt_shop_name);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.img_left);
        TextView orderView = (TextView) viewHolder.getView(R.id.txt_order);
        TextView orderCount = (TextView) viewHolder.getView(R.id.txt_order_count);
        TextView incomeView = (TextView) viewHolder.getView(R.id.txt_income);
        TextView percentView = (TextView) viewHolder.getView(R.id.txt_percent);
        // The percent field is hidden on every bind, so it never shows in this list.
        percentView.setVisibility(View.GONE);

        final TeamListBean bean = dataList.get(position);
        shopView.setText(bean.getAgentName());
        // Concatenating with an empty string passes text to setText; an int alone would be taken
        // as a string resource id.
        orderCount.setText(bean.getOrderNum()+"");
        // The income is shown after the ¥ sign; for example, an income of 12.5 appears as ¥12.5.
        incomeView.setText("¥"+bean.getIncome());
        PicassoUtil.loadCircleImage(context, bean.getLog(), imageView);

        // Listeners are set again on every bind so that a recycled row opens the screen for the
        // bean it now shows. A click that isFastClick flags returns without starting anything.
        orderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OtherUtils.getInstance().isFastClick(view)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("agentNo", bean.getAgentNo());
                IntentUtil.gotoActivity(context, OrderListActivity.class, bundle);
            }
        });

        // The orderView listener takes its own clicks, so this row listener receives only clicks
        // on the rest of the row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OtherUtils.getInstance().isFastClick(view)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("agentNo", bean.getAgentNo());
                IntentUtil.gotoActivity(context, TeamDetailActivity.class, bundle);
            }
        });

        return convertView;
    }
}
