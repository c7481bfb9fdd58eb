/*
 * Shows a paged, searchable order list for either a cabinet or an agent, filtered by the month or
 * date range held in txt_date, inside a pull-to-refresh layout. Refresh and load-more gestures,
 * taps on the tips panel and picks in the date dialog all end in onRefresh or onLoadMore. Those go
 * through getDate, which turns the shown date text into query values, and then deviceList, which
 * posts the request. The callback fills the shared arrayList behind the adapter and switches
 * between the list and the tips panel. It also writes totals both here and into the owning
 * fragment's top text views, while the page field tracks how far the list has been loaded so a
 * refresh can reload every shown row at once.
 */
package com.tormemex.sharepower.view.amos;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldetra.modulecommon.baseclass.BaseViewGroup;
import com.peldetra.modulecommon.utils.DateUtil;
import com.peldetra.modulecommon.utils.NetWorkUtil;
import com.peldetra.modulecommon.utils.OtherUtils;
import com.peldetra.modulecommon.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.adapter.OrderListAdapter;
import com.tormemex.sharepower.bean.OrderBean;
import com.tormemex.sharepower.bean.OrderListBean;
import com.tormemex.sharepower.fragment.amos.OrderListFragment;
import com.tormemex.sharepower.util.amos.http.callback.HttpRequestCallBack;
import com.tormemex.sharepower.util.amos.request.BaseRequestUtil;
import com.tormemex.sharepower.util.amos.request.HttpOkRequestUtil;
import com.tormemex.sharepower.view.SelectOrderDateDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class PayedOrderListView extends BaseViewGroup {

    private View view_top;
    private TextView txt_date;
    private TextView txt_income;
    private View img_date;
    private ListView lv_base;
    private LinearLayout view_tips;
    private TextView txt_tips;
    private OrderListFragment fragment;

    private SmartRefreshLayout refresh_view;

    public PayedOrderListView(Context context) {
        super(context);
    }

    public PayedOrderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayedOrderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Stores the query keys and the owning fragment, whose search box and top text views are read
     * and written on every response, then starts the first load with a progress shown.
     */
    public PayedOrderListView(Context context, String agentNo, String cabinetNo, String status, OrderListFragment fragment) {
        super(context);
        this.agentNo = agentNo;
        this.cabinetNo = cabinetNo;
        this.fragment = fragment;
        this.status = status;
        showProgress();
        onRefresh();
    }

    @Override
    protected void findViews() {
        view_top = findViewByIds(R.id.view_top);
        txt_date = (TextView) findViewByIds(R.id.txt_date);
        txt_income = (TextView) findViewByIds(R.id.txt_income);
        img_date = findViewByIds(R.id.img_date);
        lv_base = (ListView) findViewByIds(R.id.lv_base);
        view_tips = (LinearLayout) findViewByIds(R.id.view_tips);
        txt_tips = (TextView) findViewByIds(R.id.txt_tips);

        refresh_view = (SmartRefreshLayout) findViewByIds(R.id.refresh_view);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The adapter and its backing arrayList are created only once, so later calls keep the
        // rows already loaded.
        if (adapter == null) {
            arrayList = new ArrayList<>();
            adapter = new OrderListAdapter(context, arrayList, agentNo);
            lv_base.setAdapter(adapter);
        }
        // The date text starts at the current month; getDate sends no request while this text is
        // empty.
        txt_date.setText(DateUtil.getDate("yyyy年MM月"));
    }

    @Override
    protected void widgetListener() {
        img_date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when OtherUtils reports a fast click, so quick repeat taps do not
                // open the dialog again.
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
                showYearMonthDateDialog();
            }
        });

        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                PayedOrderListView.this.onLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PayedOrderListView.this.onRefresh();
            }
        });

        // Tapping the no-network or empty panel retries with a full refresh.
        view_tips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }
                onRefresh();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_payed_order_list;
    }

    /**
     * With no network, this swaps the list for the tips panel and sends nothing. The progress and
     * any refresh or load-more spinner are then closed.
     */
    public void deviceList(final int page, final int limit, String startTime, String endTime, String timeType, String yearMonth) {
        if (!NetWorkUtil.isNetworkAvailable()) {
            view_tips.setVisibility(VISIBLE);
            refresh_view.setVisibility(GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_nonetwork);
            txt_tips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            txt_tips.setText("网络异常，请检查网络设置");
            dismissProgress();
            requestFinish(false);
            return;
        }

        HashMap<String, Object> params;

        // A non-empty cabinetNo picks the cabinet order endpoint; otherwise the team order
        // endpoint is queried by agentNo.
        if (!TextUtils.isEmpty(cabinetNo)) {
            params = BaseRequestUtil.getParamsBuild("cabinetData/cabinetOrderList").setParam("cabinetNo", cabinetNo).build();
        } else {
            params = BaseRequestUtil.getParamsBuild("team/data/member/order/list").setParam("agentNo", agentNo).build();
        }

        // Search text is read from the fragment on every request, so refresh and load-more both
        // keep the current filter.
        params.put("searchKey", getSearch());
        params.put("page", page);
        params.put("limit", limit);
        params.put("status", status);
        // Time filters are sent only for status "2"; start and end go together or not at all, and
        // timeType and yearMonth are each skipped when empty.
        if (status.equals("2")) {
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                params.put("startTime", startTime);
                params.put("endTime", endTime);
            }

            if (!TextUtils.isEmpty(timeType)) {
                params.put("timeType", timeType);
            }

            if (!TextUtils.isEmpty(yearMonth)) {
                params.put("yearMonth", yearMonth);
            }
        }

        HttpOkRequestUtil.getInstance().postAsyncJson(params, new HttpRequestCallBack(OrderBean.class) {
            @Override
            public void onSuccess(Object object, String message) {
                dismissProgress();
                OrderBean orderBean = (OrderBean) object;
                ArrayList<OrderListBean> orders = orderBean.getOrderList();
                // Page 1 replaces the list, which covers both a plain refresh and the widened
                // reload from onRefresh; later pages append.
                if (page == 1) {
                    arrayList.clear();
                }
                if (orders.size() > 0) {
                    arrayList.addAll(orders);
                }
                adapter.notifyDataSetChanged();

                // Fewer rows than asked means nothing is left, so load-more is closed with no more
                // data; for example limit 10 with 7 rows returned.
                if (orders.size() < limit) {
                    requestFinish(true);
                } else {
                    requestFinish(false);
                }

                // An empty first page swaps the list for the empty panel; any other result shows
                // the list again, which also undoes the no-network panel.
                if (page == 1 && orders.size() <= 0) {
                    view_tips.setVisibility(VISIBLE);
                    refresh_view.setVisibility(GONE);

                    Drawable drawable = getResources().getDrawable(R.drawable.bg_kongbai);
                    txt_tips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    txt_tips.setText("您没有相关的内容");
                } else {
                    view_tips.setVisibility(GONE);
                    refresh_view.setVisibility(VISIBLE);
                }

                // Totals come from the response rather than from the rows held, and the rented and
                // completed counts go into the fragment's top text views.
                txt_income.setText("订单：" + orderBean.getOrderNum() + "   |   金额：¥" + orderBean.getAmount());
                fragment.txt_top_left.setText(orderBean.getRentNum() + "");
                fragment.txt_top_right.setText(orderBean.getComplatedNum());
            }

            @Override
            public void onFail(String exception, String message) {
                // A failed request hides the progress, closes any refresh or load-more spinner,
                // steps the page back so the failed page is fetched again, and toasts the message.
                dismissProgress();
                requestFinish(false);
                // The check uses the page this request asked for, so a failed refresh (page 1)
                // leaves the field as onRefresh set it.
                if (page > 1) {
                    PayedOrderListView.this.page = page - 1;
                }
                ToastUtil.showToast(context, message);
            }
        });
    }

    /**
     * Closes the layout's refresh and load-more states, where true marks load-more as exhausted;
     * returns early while the refresh layout has not been found.
     */
    protected void requestFinish(boolean isFinish) {
        if (refresh_view == null) {
            return;
        }

        if (isFinish) {
            refresh_view.finishLoadMoreWithNoMoreData();
        } else {
            refresh_view.finishLoadMore();
        }

        refresh_view.finishRefresh();
    }

    /**
     * Last page loaded; onLoadMore asks for the one after it.
     */
    private int page = 1;
    private String agentNo = "";
    private String cabinetNo = "";
    private OrderListAdapter adapter;
    private ArrayList<OrderListBean> arrayList;
    /**
     * Status sent with each request; "2" enables the time filters and the top bar.
     */
    private String status = "1";

    private String getSearch() {
        return fragment.edit_search.getText().toString();
    }

    public void onRefresh() {
        page = 1;
        // Reloads from page 1 with a limit rounded up to whole pages of 10, so every row already
        // shown comes back in one request: 23 rows gives (23 + 9) / 10 * 10 = 30, while 10 or
        // fewer rows gives 10.
        int limit = (arrayList != null && arrayList.size() > 10) ? (arrayList.size() + 9) / 10 * 10 : 10;
        getDate(page, limit);
        // The request runs asynchronously, so page is set right after sending it; with limit 30 it
        // becomes 3, and the next load-more asks for page 4 of size 10.
        page = limit / 10;
    }

    public void onLoadMore() {
        page = page + 1;
        getDate(page, 10);
    }

    /**
     * True while the dialog is in date-range mode, as its select callback reports; it decides how
     * txt_date is parsed and whether day fields are shown.
     */
    private boolean isChecked;

    /**
     * Opens the month or date-range picker, creating it and its listeners on first use, and
     * preselects the year and month from txt_date, or from the current month when the text is
     * empty.
     */
    private void showYearMonthDateDialog() {
        String date = txt_date.getText().toString();
        Calendar cal = Calendar.getInstance();
        if (!TextUtils.isEmpty(date)) {
            if (timeDialog == null) {
                // Selectable years run from 1900 to the current year.
                timeDialog = new SelectOrderDateDialog(context, 1900, cal.get(Calendar.YEAR));// 创建日期选择Dialog
                onYearMonthSelectListener = new SelectOrderDateDialog.OnYearMonthSelectListener() {
                    @Override
                    public void selectesYearMonth(int year, int month, int date) {
                        // A picked month is written as the year, 年, the unpadded month and 月, then
                        // the list reloads for that month.
                        if (month < 10) {
                            txt_date.setText(year + "年" + month + "月");
                        } else {
                            txt_date.setText(year + "年" + month + "月");
                        }
                        onRefresh();
                    }

                    @Override
                    public void selectesYearMonthDate(String startDate, String endDate) {
                        // An empty end date shows only the start; otherwise both are joined with
                        // 至, the separator getDate splits on.
                        if (TextUtils.isEmpty(endDate)) {
                            txt_date.setText(startDate);
                        } else {
                            txt_date.setText(startDate + "至" + endDate);
                        }
                        onRefresh();
                    }
                };

                onYearDateSelectListener = new SelectOrderDateDialog.onYearDateSelectListener() {
                    @Override
                    public void select(boolean checked) {
                        isChecked = checked;
                    }
                };
                timeDialog.setOnYearMonthSelectListener(onYearMonthSelectListener);// 指定事件
                timeDialog.setOnYearDateSelectListener(onYearDateSelectListener);
            }

            //当前是月份选择
            if (!isChecked) {
                // The month follows the four-digit year and 年: an 8-character text has a two-digit
                // month at positions 5 and 6, a shorter one a single digit at 5.
                if (date.length() == 8) {//双位数月
                    timeDialog.setYearMonth(Integer.valueOf(date.substring(0, 4)), Integer.valueOf(date.substring(5, 7)));
                } else {//单位数月
                    timeDialog.setYearMonth(Integer.valueOf(date.substring(0, 4)), Integer.valueOf(date.substring(5, 6)));
                }
            } else {//当前是日期区间选择
                // In range mode an 11-character text is read as having a two-digit month; year and
                // month come from the start of the text.
                if (date.length() == 11) {//双位数月
                    timeDialog.setYearMonth(Integer.valueOf(date.substring(0, 4)), Integer.valueOf(date.substring(5, 7)));
                } else {//单位数月
                    timeDialog.setYearMonth(Integer.valueOf(date.substring(0, 4)), Integer.valueOf(date.substring(5, 6)));
                }
            }

            // Day fields are hidden in month mode.
            timeDialog.hideDate(!isChecked);
            timeDialog.show();// 展示
        } else {
            if (timeDialog == null) {
                timeDialog = new SelectOrderDateDialog(context, 1900, cal.get(Calendar.YEAR));// 创建日期选择Dialog
                timeDialog.setOnYearMonthSelectListener(onYearMonthSelectListener);// 指定事件
                timeDialog.setOnYearDateSelectListener(onYearDateSelectListener);
            }

            // Calendar months count from 0, hence the + 1.
            timeDialog.setYearMonth(cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1));
            timeDialog.hideDate(!isChecked);
            timeDialog.show();// 展示
        }
    }

    private SelectOrderDateDialog timeDialog;
    private SelectOrderDateDialog.OnYearMonthSelectListener onYearMonthSelectListener;
    private SelectOrderDateDialog.onYearDateSelectListener onYearDateSelectListener;

    /**
     * Turns txt_date into query values and hands them to deviceList; an empty text sends nothing.
     */
    private void getDate(int page, int limit) {
        String date = txt_date.getText().toString();
        String startTime = "";
        String endTime = "";
        if (TextUtils.isEmpty(date)) {
            return;
        }

        if (date.length() <= 8) {
            String timeType = "1";//按月
            // A 7-character month text has a one-digit month: dropping the last character and
            // replacing 年 with "-0" gives yyyy-0M, while 8 characters give yyyy-MM.
            if (date.length() == 7) {//单位数月
                startTime = date.substring(0, date.length() - 1).replace("年", "-0");
            } else {//双位数月
                startTime = date.substring(0, date.length() - 1).replace("年", "-");
            }

            deviceList(page, limit, "", "", timeType, startTime);
        } else {
            // In range mode only a text that splits into exactly two parts around 至 sends a
            // request; each part drops its last character, and 年 and 月 become "-".
            String timeType = "0";//按年月日
            String[] split = date.split("至");
            if (split.length == 2) {
                startTime = split[0].substring(0, split[0].length() - 1);
                startTime = startTime.replace("年", "-").replace("月", "-");
                endTime = split[1].substring(0, split[1].length() - 1);
                endTime = endTime.replace("年", "-").replace("月", "-");

                deviceList(page, limit, startTime, endTime, timeType, "");
            }
        }

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The top bar with the date and totals is shown only for status "2", the only status that
        // sends time filters.
        if (status.equals("2")) {
            view_top.setVisibility(View.VISIBLE);
        } else {
            view_top.setVisibility(View.GONE);
        }
    }
}
