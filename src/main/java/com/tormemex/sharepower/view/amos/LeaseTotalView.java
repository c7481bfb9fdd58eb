/*
 * Shows rental totals for three periods, today, yesterday and this month, either for one cabinet
 * or for an agent, depending on which kind of context hosts the view. The refresh layout is passed
 * in by the caller and no listeners are registered here, so the caller drives onRefresh and
 * onLoadMore. The four-argument constructor shows progress and calls onRefresh. deviceList posts
 * the request, packs the three period objects into a JSON array, parses it into beans, fills the
 * list the adapter reads, and switches between the list and the tips view.
 */
package com.tormemex.sharepower.view.amos;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldetra.modulecommon.baseclass.BaseViewGroup;
import com.peldetra.modulecommon.utils.ScreenUtil;
import com.peldetra.modulecommon.utils.json.gson.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.amos.ShopDeviceDetailActivity;
import com.tormemex.sharepower.adapter.LeaseTotalListAdapter;
import com.tormemex.sharepower.bean.DeviceDetailBean;
import com.tormemex.sharepower.bean.DeviceLeaseTotalBean;
import com.tormemex.sharepower.util.amos.http.callback.HttpRequestCallBack;
import com.tormemex.sharepower.util.amos.request.BaseRequestUtil;
import com.tormemex.sharepower.util.amos.request.HttpOkRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaseTotalView extends BaseViewGroup {

    private ListView lv_base;
    /**
     * This refresh layout comes from the four-argument constructor rather than from the layout
     * file; requestFinish does nothing while it is null.
     */
    private SmartRefreshLayout refresh_view;
    private LinearLayout view_tips;
    private TextView txt_tips;

    private LeaseTotalListAdapter adapter;

    private ArrayList<DeviceLeaseTotalBean> arrayList;

    /**
     * Sent as cabinetNo to the cabinet endpoint or as agentNo to the team endpoint, whichever
     * deviceList picks.
     */
    private String cabinetNo = "";

    /**
     * deviceList does not send the page; it only decides whether a reply replaces the rows (page
     * 1) or is appended to them.
     */
    private int page = 1;

    public LeaseTotalView(Context context) {
        super(context);
    }

    public LeaseTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeaseTotalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LeaseTotalView(Context context, SmartRefreshLayout refreshLayout,String cabinetNo) {
        super(context);
        this.refresh_view=refreshLayout;
        this.cabinetNo=cabinetNo;
        showProgress();
        onRefresh();
    }

    @Override
    public void findViews() {
        lv_base = (ListView) findViewByIds(R.id.lv_base);
        view_tips = (LinearLayout) findViewByIds(R.id.view_tips);
        txt_tips = (TextView) findViewByIds(R.id.txt_tips);
        // The minimum height is the screen height minus the status bar minus 96dp, e.g. 1920 − 60
        // − 288 = 1572px on a density-3 screen, so the tips and the content fill the space below
        // 96dp of other UI.
        view_tips.setMinimumHeight(ScreenUtil.getScreenHeightPx()-ScreenUtil.getStatusBarHeight()- ScreenUtil.dip2px(96));
        ((RelativeLayout)findViewByIds(R.id.view_content_p)).setMinimumHeight(ScreenUtil.getScreenHeightPx()-ScreenUtil.getStatusBarHeight()- ScreenUtil.dip2px(96));
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (adapter == null) {
            arrayList = new ArrayList<>();
            adapter = new LeaseTotalListAdapter(context, arrayList);
            lv_base.setAdapter(adapter);
        }
    }

    /**
     * Refresh and load-more are not wired here; the owner of the refresh layout calls onRefresh
     * and onLoadMore.
     */
    @Override
    public void widgetListener() {
    }

    public void onRefresh() {
        page = 1;
        deviceList(page, 10);
    }

    /**
     * The request sent is the same as for a refresh; only the higher page makes the reply be
     * appended instead of replacing the rows.
     */
    public void onLoadMore() {
        page++;
        deviceList(page, 10);
    }

    /**
     * 租借统计（今日、昨日、本月）
     */
    public void deviceList(final int page, final int limit) {

        HashMap<String, Object> param;
        // The host type picks the endpoint: inside ShopDeviceDetailActivity it asks for cabinet
        // rentals with cabinetNo, and anywhere else for team member rental counts, with the same
        // value sent as agentNo.
        if(context instanceof ShopDeviceDetailActivity){
            param = BaseRequestUtil.getParamsBuild("cabinetData/cabinetRent")
                    .setParam("cabinetNo", cabinetNo)
                    .build();
        }else {
            param = BaseRequestUtil.getParamsBuild("team/data/member/rent/count")
                    .setParam("agentNo", cabinetNo)
                    .build();
        }
        HttpOkRequestUtil.getInstance().postAsyncJson(param, new HttpRequestCallBack() {
            @Override
            public void onSuccess(Object data, String msg) {
                dismissProgress();
                String json = (String) data;
                ArrayList<DeviceLeaseTotalBean> listSub;

                // The array is built in a fixed order, today, yesterday, then this month, so the
                // adapter's rows follow that order; optJSONObject yields null for a key that is
                // missing.
                JSONArray jsonArray=new JSONArray();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    jsonArray.put(jsonObject.optJSONObject("currentDay"));
                    jsonArray.put(jsonObject.optJSONObject("yesterday"));
                    jsonArray.put(jsonObject.optJSONObject("currentMonth"));


                } catch (Exception e) {
                    e.printStackTrace();
                }

                listSub = GsonUtil.json2ListBean(jsonArray.toString(), DeviceLeaseTotalBean.class, "");

                if (page == 1) {
                    arrayList.clear();
                }
                if (listSub.size() > 0) {
                    arrayList.addAll(listSub);
                }
                adapter.notifyDataSetChanged();

                // With limit 10, a reply of fewer than 10 beans turns off further load-more.
                if (listSub.size() < limit) {
                    requestFinish(true);
                } else {
                    requestFinish(false);
                }

                // An empty first reply swaps the list for the empty-state tips; otherwise the list
                // is shown again.
                if (page == 1 && listSub.size() <= 0) {
                    view_tips.setVisibility(VISIBLE);
                    refresh_view.setVisibility(GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.bg_kongbai);
                    txt_tips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    txt_tips.setText("您没有相关的内容");
                } else {
                    view_tips.setVisibility(GONE);
                    refresh_view.setVisibility(VISIBLE);
                }

            }

            @Override
            public void onFail(String errorCode, String msg) {
                // On failure the rows and tips stay as they were; the animations are ended and the
                // server message is shown.
                dismissProgress();
                requestFinish(false);
                showToast(msg);
            }
        });
    }

    /**
     * 取消刷新或加载动画
     */
    protected void requestFinish(final boolean moreAll) {
        if (refresh_view == null) {
            return;
        }
        if (moreAll) {
            refresh_view.finishLoadMoreWithNoMoreData();
        } else {
            refresh_view.finishLoadMore();
        }
        refresh_view.finishRefresh();
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_lease_total;
    }

    public void initData(DeviceDetailBean data) {

    }

    /**
     * The minimum height becomes half the screen width instead of nearly the full screen height,
     * e.g. 540px on a 1080px-wide screen.
     */
    public void setHeightWrap() {
        view_tips.setMinimumHeight(ScreenUtil.getScreenWidthPx()/2);
        ((RelativeLayout)findViewByIds(R.id.view_content_p)).setMinimumHeight(ScreenUtil.getScreenWidthPx()/2);
    }
}
