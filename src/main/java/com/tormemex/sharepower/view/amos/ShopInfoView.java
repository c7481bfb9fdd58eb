/*
 * Shows a shop's hours, description, share ratio, current time and borrow and return counts taken
 * from a DeviceDetailBean. Once the layout is found, its content area gets a minimum height
 * filling the screen below the status bar and a 96 dp band, and setHeightWrap can lower that
 * minimum later. The text views are filled only when initData is called.
 */
package com.tormemex.sharepower.view.amos;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldetra.modulecommon.baseclass.BaseViewGroup;
import com.peldetra.modulecommon.utils.DateUtil;
import com.peldetra.modulecommon.utils.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.DeviceDetailBean;

public class ShopInfoView extends BaseViewGroup {

    private TextView txt_shop_time;
    private TextView txt_shop_des;
    private TextView txt_shop_proportion;
    private TextView txt_time;
    private TextView txt_shop_power;
    private SmartRefreshLayout refresh_view;

    public ShopInfoView(Context context) {
        super(context);
    }

    public ShopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the refresh layout handed in by the caller.
     */
    public ShopInfoView(Context context, SmartRefreshLayout refresh_view) {
        super(context);
        this.refresh_view = refresh_view;
    }

    @Override
    public void findViews() {
        txt_shop_time = (TextView) findViewByIds(R.id.txt_shop_time);
        txt_shop_des = (TextView) findViewByIds(R.id.txt_shop_des);
        txt_shop_proportion = (TextView) findViewByIds(R.id.txt_shop_proportion);
        txt_time = (TextView) findViewByIds(R.id.txt_time);
        txt_shop_power = (TextView) findViewByIds(R.id.txt_shop_power);
        RelativeLayout view_content_p = (RelativeLayout) findViewByIds(R.id.view_content_p);
        // Screen height minus the status bar and 96 dp converted to pixels becomes the content
        // area's minimum height.
        view_content_p.setMinimumHeight(ScreenUtil.getScreenHeightPx() - ScreenUtil.getStatusBarHeight() - ScreenUtil.dip2px(96f));
    }

    /**
     * Fills every text view from the bean; the proportion gets a percent sign, the time is
     * DateUtil's current date text rather than a bean field, and the last line shows the
     * borrowable and returnable counts.
     */
    public void initData(DeviceDetailBean bean) {
        txt_shop_time.setText(bean.getBusinessHours());
        txt_shop_des.setText(bean.getShopDesc());
        txt_shop_proportion.setText(bean.getProportion() + "%");
        txt_time.setText(DateUtil.getDate());

        txt_shop_power.setText("可借" + bean.getAvailableCount() + "      可还" + bean.getCanReturn());
    }

    /**
     * Looks the content area up again and lowers its minimum height to a third of the screen
     * width, replacing the larger minimum set in findViews.
     */
    public void setHeightWrap() {
        RelativeLayout view_content_p = (RelativeLayout) findViewByIds(R.id.view_content_p);
        view_content_p.setMinimumHeight(ScreenUtil.getScreenWidthPx() / 3);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    public void widgetListener() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.view_shop_info;
    }
}
