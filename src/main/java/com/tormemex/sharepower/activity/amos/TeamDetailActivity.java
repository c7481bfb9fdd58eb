/*
 * Shows one team member's detail screen: a header with the member's profile and counts, and below
 * it a panel that shows lease statistics or payment statistics depending on the selected option.
 * init reads the member number, builds both panel views with it, attaches the panel for the
 * checked option and requests the member info. On success, initData fills the header and tells the
 * selected panel to load. Pull-to-refresh repeats the request and refreshes the selected panel,
 * and load-more goes only to that panel. A second radio group is kept in step with the first, and
 * view_radio_parent is shown once the header has scrolled nearly out of view.
 */
package com.tormemex.sharepower.activity.amos;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldetra.modulecommon.baseclass.BaseActivity;
import com.peldetra.modulecommon.interfaces.OnRequestPermissionsCallBack;
import com.peldetra.modulecommon.utils.IntentUtil;
import com.peldetra.modulecommon.utils.LogUtil;
import com.peldetra.modulecommon.utils.OtherUtils;
import com.peldetra.modulecommon.utils.PermissionUtils;
import com.peldetra.modulecommon.utils.ScreenUtil;
import com.peldetra.modulecommon.utils.StringUtil;
import com.peldetra.modulecommon.utils.ToastUtil;
import com.peldetra.modulecommon.utils.picasso.PicassoUtil;
import com.peldetra.modulecommon.widget.CustomScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.TeamDetailBean;
import com.tormemex.sharepower.util.amos.http.callback.HttpRequestCallBack;
import com.tormemex.sharepower.util.amos.request.BaseRequestUtil;
import com.tormemex.sharepower.util.amos.request.HttpOkRequestUtil;
import com.tormemex.sharepower.view.amos.LeaseTotalView;
import com.tormemex.sharepower.view.amos.PayTotalView;
import com.tormemex.sharepower.view.amos.TipsDialogUtil;

import java.util.HashMap;

/**
 * @Describe 我的团队详情
 */
public class TeamDetailActivity extends BaseActivity {
    private SmartRefreshLayout refresh_view;
    private CustomScrollView scrollView;
    private LinearLayout headerView;
    private LinearLayout view_content;
    private View view_radio_parent;
    private RadioGroup radio_group, radio_group1;
    private ImageView img_photo;
    private TextView
            txt_shop_name,
            txt_user_type,
            txt_user_name,
            txt_free_time,
            txt_price,
            txt_price_max,
            txt_contact;

    /**
     * Set by the runnable posted in findViews after layout, and 0 until then. While it is 0 the
     * scroll threshold is negative, so view_radio_parent shows at any scroll. Example: a 600 px
     * header with dip2px(45) = 135 px gives a threshold of 465 px.
     */
    private int headerViewHeight = 0;

    private LeaseTotalView leaseTotalView;
    private PayTotalView payTotalView;

    /**
     * Taken from the "agentNo" extra and left as "" when there is no bundle. It is sent as agentNo
     * in the request and passed to both panel views when they are built, so it must be set before
     * initBottomView runs.
     */
    private String cabinetNo = "";

    @Override
    protected void findViews() {
        refresh_view = findViewByIds(R.id.refresh_view);
        headerView = findViewByIds(R.id.headerView);
        view_content = findViewByIds(R.id.view_content);
        scrollView = findViewByIds(R.id.scrollView);

        img_photo = (ImageView) findViewById(R.id.img_photo);
        txt_shop_name = (TextView) findViewById(R.id.txt_shop_name);
        txt_contact = (TextView) findViewById(R.id.txt_contact);
        txt_user_type = (TextView) findViewById(R.id.txt_user_type);
        txt_user_name = (TextView) findViewById(R.id.txt_user_name);
        txt_free_time = (TextView) findViewById(R.id.txt_free_time);
        txt_price = (TextView) findViewById(R.id.txt_price);
        txt_price_max = (TextView) findViewById(R.id.txt_price_max);

        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        radio_group1 = (RadioGroup) findViewById(R.id.radio_group1);

        view_radio_parent = findViewById(R.id.view_radio_parent);

        // Keeps the panel area at least the screen height minus the status bar and 95 dp, so a
        // short or empty panel still takes that height.
        view_content.setMinimumHeight(ScreenUtil.getScreenHeightPx() - ScreenUtil.getStatusBarHeight() - ScreenUtil.dip2px(95));
        // getHeight returns 0 before the first layout, so the header height is read in a runnable
        // posted to run after layout.
        headerView.post(new Runnable() {
            @Override
            public void run() {
                headerViewHeight = headerView.getHeight();
            }
        });
    }

    /**
     * 初始化底部view
     */
    private void initBottomView() {
        // Both panels are built once and reused. showContentView only attaches and detaches them,
        // so each panel keeps its own state across option switches.
        leaseTotalView = new LeaseTotalView(activity, refresh_view, cabinetNo);
        payTotalView = new PayTotalView(activity, refresh_view, cabinetNo);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_detail;
    }

    @Override
    protected void init(Bundle bundle) {
        // The order matters: cabinetNo before initBottomView, and initBottomView before
        // showContentView, which adds those views. The progress shown here is dismissed in both
        // request callbacks.
        if (bundle != null) {
            cabinetNo = bundle.getString("agentNo", "");
        }
        initBottomView();
        showContentView();

        showProgress();
        deviceList();
    }

    @Override
    protected void widgetListener() {

        // Taps are ignored when they come too fast or before the first successful load has set
        // bean. Index 2 of REQUEST_PERMISSIONS is requested. Only when it is granted does a dialog
        // offer the number, and confirming passes bean's phone to
        // IntentUtil.gotoCallPhoneActivity.
        txt_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OtherUtils.getInstance().isFastClick(view)) {

                    return;
                }
                if (bean == null) {
                    return;
                }
                PermissionUtils.getInstance().requestPermission(activity, PermissionUtils.REQUEST_PERMISSIONS[2], new OnRequestPermissionsCallBack() {
                    @Override
                    public void onResult(Object type, boolean isGrant) {
                        LogUtil.i(type + "........." + isGrant);
                        if (isGrant) {
                            TipsDialogUtil tipsDialogUtil = new TipsDialogUtil(activity);
                            tipsDialogUtil.show("联系客服！",
                                    "是否需要拨打客服电话：" + bean.getPhone(),
                                    R.drawable.ic_ask,
                                    "取消",
                                    "立即拨打",
                                    null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            tipsDialogUtil.dismiss();
                                            IntentUtil.gotoCallPhoneActivity(activity, bean.getPhone());
                                        }
                                    });
                        }
                    }
                });

            }
        });

        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                TeamDetailActivity.this.onLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                TeamDetailActivity.this.onRefresh();
            }
        });

        // Each option and its counterpart with the 1 suffix check the same pair, so both groups
        // always show the same choice. showContentView then swaps the panel. The right and mine
        // options leave the panel area empty, because showContentView adds nothing for them.
        View.OnClickListener radioClickListener = new View.OnClickListener() {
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
                    case R.id.radio_btn_right:
                    case R.id.radio_btn_right1:
                        radio_group.check(R.id.radio_btn_right);
                        radio_group1.check(R.id.radio_btn_right1);
                        showContentView();
                        break;
                    case R.id.radio_btn_middle:
                    case R.id.radio_btn_middle1:
                        radio_group.check(R.id.radio_btn_middle);
                        radio_group1.check(R.id.radio_btn_middle1);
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
        findViewByIds(R.id.radio_btn_left).setOnClickListener(radioClickListener);
        findViewByIds(R.id.radio_btn_left1).setOnClickListener(radioClickListener);
        findViewByIds(R.id.radio_btn_middle).setOnClickListener(radioClickListener);
        findViewByIds(R.id.radio_btn_middle1).setOnClickListener(radioClickListener);
        findViewByIds(R.id.radio_btn_right).setOnClickListener(radioClickListener);
        findViewByIds(R.id.radio_btn_right1).setOnClickListener(radioClickListener);
        findViewByIds(R.id.radio_btn_mine).setOnClickListener(radioClickListener);
        findViewByIds(R.id.radio_btn_mine1).setOnClickListener(radioClickListener);


        // The offset is read from getScrollY instead of the callback's y argument, and it is
        // compared with the header height minus 45 dp.
        scrollView.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onChange(int x, int y, int oldx, int oldy) {
                float scrollY = scrollView.getScrollY();
                LogUtil.i("scrollY====> " + scrollY + "       headerViewHeight " + (headerViewHeight - ScreenUtil.dip2px(45)));
                //头部滑出后显示悬浮的选项栏
                if (scrollY >= headerViewHeight - ScreenUtil.dip2px(45)) {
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
     * Null until the first successful response, and replaced by each later one. The contact button
     * checks it.
     */
    private TeamDetailBean bean;

    /**
     * Always asks for page 1 with limit 10. Paging of the statistics is left to the panel views,
     * not to this request.
     */
    public void deviceList() {
        HashMap<String, Object> params = BaseRequestUtil.getParamsBuild("team/data/member/info")
                .setParam("agentNo", cabinetNo)
                .setParam("page", 1)
                .setParam("limit", 10)
                .build();

        HttpOkRequestUtil.getInstance().postAsyncJson(params, new HttpRequestCallBack(TeamDetailBean.class) {
            @Override
            public void onSuccess(Object beanResult, String msg) {
                dismissProgress();
                bean = (TeamDetailBean) beanResult;
                // Also ends any pull-to-refresh or load-more spinner still running from this
                // request. On failure the spinner is stopped as well.
                requestFinish(false);
                initData(bean);
            }

            @Override
            public void onFail(String code, String msg) {
                dismissProgress();
                requestFinish(false);
                ToastUtil.showToast(activity, msg);
            }
        });
    }

    /**
     * 结束刷新
     */
    protected void requestFinish(boolean isNoMoreData) {
        if (refresh_view == null) {
            return;
        }
        if (isNoMoreData) {
            refresh_view.finishLoadMoreWithNoMoreData();
        } else {
            refresh_view.finishLoadMore();
        }
        refresh_view.finishRefresh();
    }

    /**
     * 下拉刷新
     */
    public void onRefresh() {
        // The member info is requested again for every option. For the right and mine options
        // nothing else is refreshed, and the spinner is stopped by deviceList's callbacks.
        deviceList();
        int selectId = radio_group.getCheckedRadioButtonId();
        if (selectId == R.id.radio_btn_left) {
            //租借 总 统计
            leaseTotalView.onRefresh();
        } else if (selectId == R.id.radio_btn_middle) {
            //支付 总 统计
            payTotalView.onRefresh();
        }
    }

    /**
     * 上拉加载
     */
    public void onLoadMore() {
        // Only the left and middle panels page. With other options selected, load-more just
        // finishes.
        int selectId = radio_group.getCheckedRadioButtonId();
        if (selectId == R.id.radio_btn_left) {
            //租借 总 统计
            leaseTotalView.onLoadMore();
        } else if (selectId == R.id.radio_btn_middle) {
            //支付 总 统计
            payTotalView.onLoadMore();
        } else {
            requestFinish(false);
        }
    }

    /**
     * A null result leaves the header unchanged. Only agentType "2" gives the first label, and
     * every other value gives the second. The proportion gets "%" appended before formatting, so
     * "30" becomes "30%". Both numbers go through formatMoneyStr with the grey colour and
     * Html.fromHtml.
     */
    private void initData(TeamDetailBean bean) {
        if (bean == null) {
            return;
        }
        txt_shop_name.setText(bean.getAgentName());
        if (bean.getAgentType().equals("2")) {
            txt_user_type.setText("铂金合伙人");
        } else {
            txt_user_type.setText("黄金合伙人");
        }
        PicassoUtil.loadCircleImage(activity, bean.getLog(), img_photo);
        txt_free_time.setText(bean.getTeamNum());
        txt_price.setText(Html.fromHtml(StringUtil.formatMoneyStr(bean.getCabinetNum(), "#5c5c5c")));
        txt_price_max.setText(Html.fromHtml(StringUtil.formatMoneyStr(bean.getProportion() + "%", "#5c5c5c")));

        int selectId = radio_group.getCheckedRadioButtonId();
        // The selected panel loads with null. The other panel only loads through its own refresh
        // calls.
        if (selectId == R.id.radio_btn_left) {
            //租借 总 统计
            leaseTotalView.initData(null);
        } else if (selectId == R.id.radio_btn_middle) {
            //支付 总 统计
            payTotalView.initData(null);
        }

    }

    /**
     * All views are removed first, so at most one panel is attached at a time.
     */
    private void showContentView() {
        view_content.removeAllViews();
        int selectId = radio_group.getCheckedRadioButtonId();
        if (selectId == R.id.radio_btn_left) {
            //租借 总 统计
            view_content.addView(leaseTotalView);
        } else if (selectId == R.id.radio_btn_middle) {
            //支付 总 统计
            view_content.addView(payTotalView);
        }

    }
}
