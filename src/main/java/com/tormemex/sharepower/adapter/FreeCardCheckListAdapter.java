/*
 * Shows the review queue for free-use card applications in a ListView: shop logo and name, cabinet
 * number, applicant and a colored review-status badge. Tapping a row opens
 * FreeCardCheckDetailActivity with the application's id. addItem and removeAll change the base
 * adapter's dataList, and only removeAll notifies the view.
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
import com.tormemex.sharepower.activity.amos.FreeCardCheckDetailActivity;
import com.tormemex.sharepower.bean.FreeCardCheckListBean;

import java.util.ArrayList;

/**
 * 免费次数卡片审核列表
 */
public class FreeCardCheckListAdapter extends ListViewBaseAdapter<FreeCardCheckListBean> {

    public FreeCardCheckListAdapter(Context context, ArrayList<FreeCardCheckListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int getContentViewId() {
        return R.layout.item_free_card_check_list;
    }

    @Override
    public View getItemView(int posotion, View item, ViewHolder holder) {
        View view_line_top = holder.getView(R.id.view_line_top);
        ImageView riv_shop = holder.getView(R.id.riv_shop);
        TextView tv_nick_name = holder.getView(R.id.tv_nick_name);
        TextView tv_render_time = holder.getView(R.id.tv_render_time);
        TextView tv_shop_name = holder.getView(R.id.tv_shop_name);
        TextView txt_name_owner = holder.getView(R.id.txt_name_owner);

        // Only the first row shows the top divider line; later rows hide it, even when recycled
        // from the first.
        if (posotion == 0) {
            view_line_top.setVisibility(View.VISIBLE);
        } else {
            view_line_top.setVisibility(View.GONE);
        }
        final FreeCardCheckListBean bean = dataList.get(posotion);

        // tv_nick_name receives the shop name and tv_shop_name receives the cabinet number.
        tv_nick_name.setText(bean.getShopName());
        tv_shop_name.setText(bean.getCabinetNo());
        tv_render_time.setText("申请人：" + bean.getApplyName());

        // The badge is reset to blue styling on every bind, and only the rejected case below
        // overrides it, so a recycled row never keeps red styling.
        txt_name_owner.setVisibility(View.VISIBLE);
        txt_name_owner.setBackgroundResource(R.drawable.edge_shape_withdraw_success);
        txt_name_owner.setTextColor(context.getResources().getColor(R.color.main_blue));
        //审核状态
        if ("0".equals(bean.getAuditStatus())) {
            txt_name_owner.setText("待审核");
        } else if ("1".equals(bean.getAuditStatus())) {
            txt_name_owner.setText("审核中");
        } else {
            if ("1".equals(bean.getStatus())) {
                txt_name_owner.setText("已通过");
            } else {
                txt_name_owner.setBackgroundResource(R.drawable.edge_shape_flag_mine);
                txt_name_owner.setTextColor(context.getResources().getColor(R.color.main_red));
                txt_name_owner.setText("未通过");
            }
        }

        PicassoUtil.loadRoundImage(context, bean.getShopLog(), riv_shop, 1);

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }

                Bundle bundle = new Bundle();
                // The detail screen receives the application id under the key id.
                bundle.putString("id", bean.getId());
                IntentUtil.gotoActivity(context, FreeCardCheckDetailActivity.class, bundle);
            }
        });

        return item;
    }

    public void addItem(FreeCardCheckListBean obj) {
        // Does not notify; callers refresh the view after adding.
        dataList.add(obj);
    }

    public void removeAll() {
        dataList.clear();
        notifyDataSetChanged();
    }
}
