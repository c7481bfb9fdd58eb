/*
 * Shows the detail page for one cabinet. deviceList posts a request keyed by cabinetNo and stores
 * the parsed DeviceDetailBean in bean. initData then fills the header views from it and passes the
 * bean to the shop-info panel. Below the header, view_content holds at most one of three panel
 * views, chosen by the checked button in radio_group. radio_group1 is a second tab row kept in the
 * same state and shown only once the header has scrolled out of view. Pull-to-refresh reloads the
 * detail and the active list panel, while load-more goes only to the active list panel.
 */
package com.tormemex.sharepower.activity.amos;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldetra.modulecommon.baseclass.BaseActivity;
import com.peldetra.modulecommon.interfaces.OnRequestPermissionsCallBack;
import com.peldetra.modulecommon.utils.IntentUtil;
import com.peldetra.modulecommon.utils.LogUtil;
import com.peldetra.modulecommon.utils.MathUtils;
import com.peldetra.modulecommon.utils.OtherUtils;
import com.peldetra.modulecommon.utils.PermissionUtils;
import com.peldetra.modulecommon.utils.ScreenUtil;
import com.peldetra.modulecommon.utils.StringUtil;
import com.peldetra.modulecommon.utils.ToastUtil;
import com.peldetra.modulecommon.utils.dialog.CustomDialog;
import com.peldetra.modulecommon.utils.dialog.DialogUtil;
import com.peldetra.modulecommon.utils.picasso.PicassoUtil;
import com.peldetra.modulecommon.widget.CustomScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.DeviceDetailBean;
import com.tormemex.sharepower.util.MapUtils;
import com.tormemex.sharepower.util.amos.http.callback.HttpRequestCallBack;
import com.tormemex.sharepower.util.amos.request.BaseRequestUtil;
import com.tormemex.sharepower.util.amos.request.HttpOkRequestUtil;
import com.tormemex.sharepower.view.amos.LeaseTotalView;
import com.tormemex.sharepower.view.amos.PayTotalView;
import com.tormemex.sharepower.view.amos.ShopInfoView;
import com.tormemex.sharepower.view.amos.StatisticsChartView;
import com.tormemex.sharepower.view.amos.TipsDialogUtil;

import java.util.HashMap;

/**
 * 商户port 详情页面
 */
public class ShopDeviceDetailActivity extends BaseActivity {

    private ImageView img_photo;
    private TextView txt_shop_name;
    private TextView txt_power_id;
    private TextView txt_user_type;
    private TextView txt_user_name;
    private TextView txt_address;
    private TextView txt_navigation;// 导航
    private TextView txt_free_time;
    private TextView txt_price;
    private TextView txt_price_max;
    private TextView txt_contact;
    private RadioGroup radio_group;
    private RadioGroup radio_group1;
    private SmartRefreshLayout refresh_view;
    private LinearLayout headerView;
    private LinearLayout view_content;
    private LeaseTotalView leaseTotalView;
    private PayTotalView payTotalView;
    private ShopInfoView shopInfoView;
    private StatisticsChartView chartView;
    private CustomScrollView scrollView;
    private View view_radio_parent;
    /**
     * Holds the last detail that loaded successfully. It is null until the first request succeeds
     * and is left unchanged when a later request fails. The contact and navigation handlers return
     * early while it is null.
     */
    private DeviceDetailBean bean;
    /**
     * Stays 0 until the posted runnable in findViews measures the header. While it is 0, the
     * scroll threshold is negative, so any scroll event shows the second tab row.
     */
    private int headerViewHeight = 0;

    /**
     * Sent as the request's cabinetNo and handed to the two list panels when they are built. It
     * must hold its final value before initBottomView runs, because reassigning the String later
     * does not reach the panels.
     */
    private String cabinetNo = "";
    /**
     * Labels for the navigation chooser, in the order showDia expects. Index 0 leads to
     * openGaoDeNavi and index 1 to openBaiDuNavi, so the order must match cases 0 and 1.
     */
    private String[] mapType = new String[]{"高德地图", "百度地图"};

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shop_device_detail;
    }

    @Override
    protected void findViews() {
        refresh_view = findViewByIds(R.id.refresh_view);
        headerView = findViewByIds(R.id.headerView);
        view_content = findViewByIds(R.id.view_content);
        scrollView = findViewByIds(R.id.scrollView);

        img_photo = findViewById(R.id.img_photo);
        txt_shop_name = findViewById(R.id.txt_shop_name);
        txt_contact = findViewById(R.id.txt_contact);
        txt_power_id = findViewById(R.id.txt_power_id);
        txt_user_type = findViewById(R.id.txt_user_type);
        txt_user_name = findViewById(R.id.txt_user_name);
        txt_address = findViewById(R.id.txt_address);
        txt_navigation = findViewById(R.id.txt_navigation);
        txt_free_time = findViewById(R.id.txt_free_time);
        txt_price = findViewById(R.id.txt_price);
        txt_price_max = findViewById(R.id.txt_price_max);
        radio_group = findViewById(R.id.radio_group);
        radio_group1 = findViewById(R.id.radio_group1);
        view_radio_parent = findViewById(R.id.view_radio_parent);

        // getHeight() returns 0 before the first layout pass, so the height is read in a runnable
        // posted to the view's queue, which runs after layout.
        headerView.post(new Runnable() {
            @Override
            public void run() {
                headerViewHeight = headerView.getHeight();
            }
        });

        // Keeps the content area at least the screen height minus the status bar and 95dp tall.
        // For example, a 1920px screen with a 60px status bar at density 3 (95dp = 285px) gives a
        // minimum of 1575px.
        view_content.setMinimumHeight(ScreenUtil.getScreenHeightPx() - ScreenUtil.getStatusBarHeight() - ScreenUtil.dip2px(95));
    }

    /**
     * Builds each panel once. showContentView only attaches and detaches these same instances, so
     * this must run before the first showContentView call. Both list panels receive refresh_view
     * and the cabinetNo value as it stands now.
     */
    private void initBottomView(){
        leaseTotalView = new LeaseTotalView(activity, refresh_view, cabinetNo);
        leaseTotalView.setHeightWrap();
        payTotalView = new PayTotalView(activity, refresh_view, cabinetNo);
        payTotalView.setHeightWrap();
        shopInfoView = new ShopInfoView(activity, refresh_view);
        shopInfoView.setHeightWrap();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A restored instance keeps its cabinet number. Without saved state, cabinetNo keeps its
        // initial value.
        if(savedInstanceState!=null){
            cabinetNo = savedInstanceState.getString("cabinetNo", "");
        }

        // Panels must exist before showContentView attaches one. The progress indicator shown here
        // is dismissed by both the success and failure callbacks of deviceList.
        initBottomView();
        showContentView();
        showProgress();
        deviceList();
    }

    @Override
    protected void widgetListener() {
        txt_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }

                // With no loaded bean there is no phone number to show or dial.
                if(bean==null){
                    return;
                }

                // The call prompt opens only when the permission callback reports success; on
                // denial, only the log line runs.
                PermissionUtils.getInstance().requestPermission(activity, PermissionUtils.REQUEST_PERMISSIONS[2], new OnRequestPermissionsCallBack() {
                    @Override
                    public void onResult(Object data, boolean result) {
                        LogUtil.i(data + "........." + result);
                        if (result) {
                            TipsDialogUtil tipsDialogUtil = new TipsDialogUtil(activity);
                            tipsDialogUtil.show("联系客服！", "是否需要拨打客服电话："+bean.getShopPhone(),
                                    R.drawable.ic_ask, "取消", "立即拨打", null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Dismisses the prompt before starting the call screen
                                            // with the same number that was shown in the message.
                                            tipsDialogUtil.dismiss();
                                            IntentUtil.gotoCallPhoneActivity(activity, bean.getShopPhone());
                                        }
                                    });
                        }
                    }
                });
            }
        });

        txt_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
                showDia();
            }
        });

        // Forwards the refresh layout's gestures to the activity's own onRefresh and onLoadMore,
        // which pick the target panel from radio_group.
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ShopDeviceDetailActivity.this.onLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ShopDeviceDetailActivity.this.onRefresh();
            }
        });

        // Both tab rows share this listener. A click on either copy checks the matching button in
        // both groups so they always agree, and only then swaps the panel. radio_btn_mine has no
        // branch in showContentView, so choosing it leaves view_content empty.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.radio_btn_left:
                    case R.id.radio_btn_left1:
                        radio_group.check(R.id.radio_btn_left);
                        radio_group1.check(R.id.radio_btn_left1);
                        showContentView();
                        break;
                    case R.id.radio_btn_middle:
                    case R.id.radio_btn_middle1:
                        radio_group.check(R.id.radio_btn_middle);
                        radio_group1.check(R.id.radio_btn_middle1);
                        showContentView();
                        break;
                    case R.id.radio_btn_right:
                    case R.id.radio_btn_right1:
                        radio_group.check(R.id.radio_btn_right);
                        radio_group1.check(R.id.radio_btn_right1);
                        showContentView();
                        break;
                    case R.id.radio_btn_mine:
                    case R.id.radio_btn_mine1:
                        radio_group.check(R.id.radio_btn_mine);
                        radio_group1.check(R.id.radio_btn_mine1);
                        showContentView();
                        break;
                }
            }
        };

        findViewByIds(R.id.radio_btn_left).setOnClickListener(listener);
        findViewByIds(R.id.radio_btn_left1).setOnClickListener(listener);
        findViewByIds(R.id.radio_btn_middle).setOnClickListener(listener);
        findViewByIds(R.id.radio_btn_middle1).setOnClickListener(listener);
        findViewByIds(R.id.radio_btn_right).setOnClickListener(listener);
        findViewByIds(R.id.radio_btn_right1).setOnClickListener(listener);
        findViewByIds(R.id.radio_btn_mine).setOnClickListener(listener);
        findViewByIds(R.id.radio_btn_mine1).setOnClickListener(listener);

        scrollView.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onChange(int l, int t, int oldl, int oldt) {
                // The threshold is the header height minus 45dp. With a 600px header at density 3
                // (45dp = 135px), the second tab row becomes visible at scrollY 465 or more and is
                // gone below that.
                float scrollY = scrollView.getScrollY();
                LogUtil.i("scrollY====> "+scrollY+"       headerViewHeight " + (headerViewHeight-ScreenUtil.dip2px(45)));
                if(scrollY >= (headerViewHeight-ScreenUtil.dip2px(45))){
                    LogUtil.i("显示 隐藏内容");
                    view_radio_parent.setVisibility(View.VISIBLE);
                } else {
                    LogUtil.i("不显示 隐藏内容");
                    view_radio_parent.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 查询商户port具体信息
     */
    public void deviceList() {
        // Every call, including refreshes, sends the same fixed values: page 1, limit 10 and
        // status "2".
        HashMap<String, Object> paramas = BaseRequestUtil.getParamsBuild("cabinetData/cabinetDataDetail")
                .setParam("cabinetNo", cabinetNo)
                .setParam("page", 1)
                .setParam("limit", 10)
                .setParam("status", "2")
                .build();
        HttpOkRequestUtil.getInstance().postAsyncJson(paramas, new HttpRequestCallBack(DeviceDetailBean.class) {
            @Override
            public void onSuccess(Object result, String re) {
                // bean is replaced before initData, so showDia and the contact handler read the
                // new values. Passing false to requestFinish leaves load-more enabled.
                dismissProgress();
                bean = (DeviceDetailBean) result;
                requestFinish(false);
                initData(bean);
            }

            @Override
            public void onFail(String errorNo, String errorMsg) {
                // On failure the last loaded bean and the views filled from it are kept; the
                // refresh or load-more spinner is stopped and the error message is shown.
                dismissProgress();
                requestFinish(false);
                ToastUtil.showToast(activity, errorMsg);
            }
        });
    }

    /**
     * With flag true, the footer is marked as having no more data; with false, it only ends the
     * current load-more. Either way the refresh header is then finished. If the views were never
     * found, the method returns without doing anything.
     */
    protected void requestFinish(boolean flag) {
        if (refresh_view == null) return;
        if (flag) {
            refresh_view.finishLoadMoreWithNoMoreData();
        } else {
            refresh_view.finishLoadMore();
        }
        refresh_view.finishRefresh();
    }

    /**
     * Reloads the header detail and only the active list panel. The shop-info panel has no reload
     * of its own and is updated through initData when the detail response arrives.
     */
    public void onRefresh() {
        deviceList();
        int checkedRadioButtonId = radio_group.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.radio_btn_left) {
            leaseTotalView.onRefresh();
        } else if (checkedRadioButtonId == R.id.radio_btn_middle) {
            payTotalView.onRefresh();
        }
    }

    /**
     * Paging applies only to the two list tabs; on any other tab this call does nothing.
     */
    public void onLoadMore() {
        int checkedRadioButtonId = radio_group.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.radio_btn_left) {
            leaseTotalView.onLoadMore();
        } else if (checkedRadioButtonId == R.id.radio_btn_middle) {
            payTotalView.onLoadMore();
        }
    }

    private void initData(DeviceDetailBean entity) {
        if(entity == null){
            return;
        }

        txt_shop_name.setText(entity.getShopName());
        txt_power_id.setText(entity.getCabinetNo());
        // Maps the owner type code to a partner-tier label. For codes other than "1", "2" or "3",
        // the label keeps whatever text it already had.
        if(entity.getOwnerAgentType().equals("1")){
            txt_user_type.setText("钻石合伙人：");
        } else if(entity.getOwnerAgentType().equals("2")){
            txt_user_type.setText("铂金合伙人：");
        } else if(entity.getOwnerAgentType().equals("3")){
            txt_user_type.setText("黄金合伙人：");
        }
        txt_user_name.setText(entity.getOwnerName());
        txt_address.setText(entity.getShopAddress());
        PicassoUtil.loadRoundImage(activity, entity.getShopLog(), img_photo, 1.0f);
        // The free time is shown as a number with a "min" suffix; for example, 30 becomes "30min".
        txt_free_time.setText(entity.getFreeMinute() + "min");
        // formatMoneyStr is given a colour and its result is parsed with Html.fromHtml, so the
        // price text is displayed with that markup applied.
        txt_price.setText(Html.fromHtml(StringUtil.formatMoneyStr(entity.getRentHours(), "#5c5c5c")));
        txt_price_max.setText(Html.fromHtml(StringUtil.formatMoneyStr(entity.getMaxRent(), "#5c5c5c")));

        // The visible list panel is asked to redraw with null, while the shop-info panel always
        // receives the new entity, whether or not it is currently attached.
        int checkedRadioButtonId = radio_group.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.radio_btn_left) {
            leaseTotalView.initData(null);
        } else if (checkedRadioButtonId == R.id.radio_btn_middle) {
            payTotalView.initData(null);
        }

        shopInfoView.initData(entity);
    }


    private void showDia(){
        if(bean == null){
            return;
        }
        // Opens a bottom-aligned chooser listing mapType. The which index passed back selects the
        // case below.
        DialogUtil.showIosDialog(activity, null, mapType, Gravity.BOTTOM, null,
                new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, int which, Object data) {
                        dialog.dismiss();
                        switch (which){
                            case 0:
                                if (MapUtils.isGdMapInstalled()) {
                                    // Latitude and longitude are formatted to 10 decimal places by
                                    // format2Double and passed with the shop address. The three
                                    // leading arguments are passed as 0, 0 and null.
                                    MapUtils.openGaoDeNavi(activity,0,0,null, MathUtils.format2Double(bean.getShopLatitude(), 10)
                                            ,MathUtils.format2Double(bean.getShopLongitude(), 10), bean.getShopAddress());
                                    }else {
                                    // If the chosen map app is not installed, a toast is shown and
                                    // no navigation starts.
                                    showToast("尚未安装高德地图");
                                }
                                break;
                            case 1:
                                if (MapUtils.isBaiduMapInstalled()) {
                                    MapUtils.openBaiDuNavi(activity,0,0,null, MathUtils.format2Double(bean.getShopLatitude(), 10)
                                        ,MathUtils.format2Double(bean.getShopLongitude(), 10), bean.getShopAddress());
                                }else {
                                    showToast("尚未安装百度地图");
                                }
                                break;
                        }
                    }
                });
    }

    private void showContentView() {
        // Clearing first is required. A view can have only one parent, and addView throws if the
        // panel is still attached from the previous selection.
        view_content.removeAllViews();
        // Only radio_group is consulted, which works because the click listener keeps radio_group1
        // in the same state.
        int checkedRadioButtonId = radio_group.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.radio_btn_left) {
            view_content.addView(leaseTotalView);
        } else if (checkedRadioButtonId == R.id.radio_btn_middle) {
            view_content.addView(payTotalView);
        } else if (checkedRadioButtonId == R.id.radio_btn_right) {
            view_content.addView(shopInfoView);
        }
    }

    private void initChartView() {
    }
}
