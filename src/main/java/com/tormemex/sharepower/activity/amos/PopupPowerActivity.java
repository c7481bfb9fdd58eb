/*
 * Lists the power banks held in one cabinet and lets the user eject one. init reads the cabinet
 * number and a display name, attaches an adapter over arrayList, and starts the first refresh.
 * Pull-to-refresh, load-more and a tap on the tips view all reach deviceList through onRefresh or
 * onLoadMore. deviceList posts the cabinet number, turns the JSON array it gets back into six slot
 * entries (filling empty slots with blank beans), and then shows either the list or the tips view.
 * popCabinet posts an eject request and refreshes the list when it succeeds.
 */
package com.tormemex.sharepower.activity.amos;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldetra.modulecommon.baseclass.BaseActivity;
import com.peldetra.modulecommon.utils.EmptyCheckUtil;
import com.peldetra.modulecommon.utils.NetWorkUtil;
import com.peldetra.modulecommon.utils.OtherUtils;
import com.peldetra.modulecommon.utils.ToastUtil;
import com.peldetra.modulecommon.utils.json.gson.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.adapter.PopupPowerAdapter;
import com.tormemex.sharepower.bean.PowerListBean;
import com.tormemex.sharepower.util.amos.http.callback.HttpRequestCallBack;
import com.tormemex.sharepower.util.amos.request.BaseRequestUtil;
import com.tormemex.sharepower.util.amos.request.HttpOkRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopupPowerActivity extends BaseActivity {
    private SmartRefreshLayout refresh_view;
    private LinearLayout view_tips;
    private ListView lv_base;
    private TextView txt_tips;

    /**
     * Set to 1 by a refresh and incremented by load-more; the response callback reads the page
     * argument passed to deviceList, not this field.
     */
    private int page = 1;
    /**
     * Sent as cabinetNo with both the list and eject requests; it stays empty when the saved
     * bundle is null.
     */
    private String cabinetNo = "";

    private TextView txt_shop_name;
    private TextView txt_id;
    private PopupPowerAdapter adapter;
    /**
     * Shared with the adapter and changed in place, each time followed by notifyDataSetChanged, so
     * it must not be swapped for a new list.
     */
    private ArrayList<PowerListBean> arrayList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_popup_power;
    }

    @Override
    protected void findViews() {
        txt_shop_name = findViewByIds(R.id.txt_shop_name);
        txt_id = findViewByIds(R.id.txt_id);

        this.lv_base = findViewByIds(R.id.lv_base);
        this.view_tips = findViewByIds(R.id.view_tips);
        this.txt_tips = findViewByIds(R.id.txt_tips);
        this.refresh_view = findViewByIds(R.id.refresh_view);

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The cabinet number and name come from the saved-instance bundle; when it is null the
        // header labels keep their layout text.
        Bundle bundle = savedInstanceState;
        if (bundle != null) {
            cabinetNo = bundle.getString("cabinetNo", "");
            String name = bundle.getString("name", "");

            txt_shop_name.setText(name);
            txt_id.setText("设备编号：" + cabinetNo);
        }

        // The list and adapter are created before the first request, so the callback always has a
        // list to clear or append to.
        arrayList = new ArrayList<>();
        adapter = new PopupPowerAdapter(activity, arrayList);
        this.lv_base.setAdapter(adapter);


        // The progress indicator is closed on the success, failure and no-network paths of
        // deviceList.
        showProgress();
        onRefresh();
    }

    @Override
    protected void widgetListener() {

        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                PopupPowerActivity.this.onLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                PopupPowerActivity.this.onRefresh();
            }
        });
        view_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored whenever isFastClick reports true.
                if (OtherUtils.getInstance().isFastClick(v)) {
                    return;
                }

                onRefresh();

            }
        });

    }


    /**
     * 请求列表结束
     *
     * @param finish 是否已没有更多数据
     */
    protected void requestFinish(boolean finish) {
        // Guards calls made before findViews has run.
        if (refresh_view == null) {
            return;
        }

        // finish set to true marks that there is no more data, so the footer stops offering
        // load-more; false only closes the spinner. Both paths also end any refresh.
        if (finish) {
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
        // A refresh restarts at page 1 and asks for at least 6 items, or for as many as are
        // already listed. With 12 loaded, pageSize is 12 and the six-entry reply marks no more
        // data; with 6 or fewer, pageSize is 6 and load-more stays open.
        page = 1;

        int pageSize;

        if (arrayList == null || arrayList.size() <= 6) {
            pageSize = 6;
        } else {
            pageSize = arrayList.size();
        }

        deviceList(page, pageSize);
    }

    /**
     * 加载更多
     */
    public void onLoadMore() {
        // page and pageSize are not sent to the server; they only decide clearing and the
        // no-more-data check in the callback.
        page++;

        int pageSize = 6;

        deviceList(page, pageSize);
    }


    // 获取机柜内的充电宝列表，空槽位补空数据
    public void deviceList(int page, int pageSize) {

        // Without a network, the list is swapped for the no-network tip and no request is sent.
        // The progress indicator and any refresh or load-more spinner are closed on this path.
        if (!NetWorkUtil.isNetworkAvailable()) {
            view_tips.setVisibility(View.VISIBLE);
            refresh_view.setVisibility(View.GONE);

            Drawable drawable = getResources().getDrawable(R.drawable.ic_nonetwork);
            txt_tips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            txt_tips.setText("网络异常，请检查网络设置");
            dismissProgress();
            requestFinish(false);

            return;
        }

        // The body holds only the cabinet number.
        HashMap<String, Object> params = BaseRequestUtil.getParamsBuild("cabinet/cabinetPowerBank")
                .setParam("cabinetNo", cabinetNo)
                .build();

        HttpOkRequestUtil.getInstance().postAsyncJson(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(Object obj, String title) {
                dismissProgress();

                // The reply is read as a JSON array string. A parse error is printed and keeps
                // whatever slots were read before it.
                String data = (String) obj;

                ArrayList<PowerListBean> array = new ArrayList<>();
                HashMap<String, PowerListBean> hashMap = new HashMap<>();

                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONArray jsonArray = new JSONArray(data);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);

                            PowerListBean bean = GsonUtil.json2Bean(item.toString(), PowerListBean.class);

                            // Items with an empty slot id are dropped, and a repeated slot id
                            // keeps the later item.
                            if (!EmptyCheckUtil.isEmpty(bean.getSlotId())) {
                                hashMap.put(bean.getSlotId(), bean);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Builds exactly six entries, for slots "1" to "6" in order; slot ids outside that
                // range are ignored. If the reply holds slots 2 and 5, positions 1 and 4 get the
                // real beans and the others get blank ones.
                for (int s = 1; s < 7; s++) {
                    if (!hashMap.containsKey(s + "")) {
                        PowerListBean bean = new PowerListBean();
                        bean.setSlotId(s + "");
                        // Each earlier pass added one entry, so s - 1 equals the current size and
                        // this call appends.
                        array.add(s - 1, bean);
                    } else {
                        array.add(hashMap.get(s + ""));
                    }
                }

                // Page 1 replaces the contents; a later page appends six more entries.
                if (page == 1) {
                    arrayList.clear();
                }

                if (array.size() > 0) {
                    arrayList.addAll(array);
                }

                adapter.notifyDataSetChanged();


                // With six entries each time, this marks no more data only when a refresh asked
                // for more than six.
                if (array.size() < pageSize) {
                    requestFinish(true);
                } else {
                    requestFinish(false);
                }

                // Because six entries are always built, a successful reply shows the list and
                // hides the tips view.
                if (page == 1 && array.size() <= 0) {
                    view_tips.setVisibility(View.VISIBLE);
                    refresh_view.setVisibility(View.GONE);

                    Drawable drawable = getResources().getDrawable(R.drawable.bg_kongbai);
                    txt_tips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    txt_tips.setText("您没有相关的内容");
                } else {
                    view_tips.setVisibility(View.GONE);
                    refresh_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String errorCode, String desc) {
                dismissProgress();
                requestFinish(false);
                ToastUtil.showToast(activity, desc);
            }
        });
    }


    // 弹出指定槽位的充电宝
    public void popCabinet(String powerId, String slotId) {
        showProgress();

        HashMap<String, Object> params = BaseRequestUtil.getParamsBuild("cabinet/popCabinet")
                .setParam("cabinetNo", cabinetNo)
                .setParam("powerId", powerId)
                .setParam("slotId", slotId)
                .build();

        // On success the progress stays up; the refresh that onSuccess starts closes it when that
        // request finishes, and the toast appears as soon as the refresh has been sent.
        HttpOkRequestUtil.getInstance().postAsyncJson(params, new HttpRequestCallBack(PowerListBean.class, true) {

            @Override
            public void onSuccess(Object obj, String title) {

                onRefresh();

                showToast("弹出成功");
            }

            @Override
            public void onFail(String errorCode, String desc) {
                // A failed eject leaves the list as it was and shows the server's description in a
                // toast.
                dismissProgress();
                ToastUtil.showToast(activity, desc);
            }
        });
    }
}
