/*
 * Shows one free-card application, with its shop, applicant, cabinet and audit state, and posts an
 * audit decision on it. The record id is read only from savedInstanceState. init shows progress
 * and loads the detail; each load, from init or pull-to-refresh, stores the response in bean and
 * redraws the screen from it. The two decision buttons post an audit with the loaded auditStatus
 * and close the activity on success. Tapping the phone number requests a permission and confirms
 * before passing the number to IntentUtil.gotoCallPhoneActivity.
 */
package com.tormemex.sharepower.activity.amos;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetra.modulecommon.baseclass.BaseActivity;
import com.peldetra.modulecommon.interfaces.OnRequestPermissionsCallBack;
import com.peldetra.modulecommon.utils.IntentUtil;
import com.peldetra.modulecommon.utils.LogUtil;
import com.peldetra.modulecommon.utils.OtherUtils;
import com.peldetra.modulecommon.utils.PermissionUtils;
import com.peldetra.modulecommon.utils.ToastUtil;
import com.peldetra.modulecommon.utils.dialog.SelectPhotoDialogUtil;
import com.peldetra.modulecommon.utils.picasso.PicassoUtil;
import com.peldetra.modulecommon.widget.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.adapter.ImageAdapter;
import com.tormemex.sharepower.bean.FreeCardCheckDetailBean;
import com.tormemex.sharepower.bean.ImageBean;
import com.tormemex.sharepower.util.amos.http.callback.HttpRequestCallBack;
import com.tormemex.sharepower.util.amos.request.BaseRequestUtil;
import com.tormemex.sharepower.util.amos.request.HttpOkRequestUtil;
import com.tormemex.sharepower.view.amos.TipsDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FreeCardCheckDetailActivity extends BaseActivity {

    private TitleView title_view;
    private SmartRefreshLayout refresh_view;

    private ImageView img_photo;
    private TextView txt_shop_name;
    private TextView txt_name_boss;
    private TextView txt_address;

    private TextView txt_user_name;
    private TextView txt_zw;
    private TextView txt_phone;
    private TextView txt_device_id;
    private TextView txt_status;

    private GridView gridView;
    private View view_bottom;
    private View txt_false;
    private View txt_true;
    private ImageView img_sex;

    /**
     * Shared placeholder item that onActivityResult removes and re-adds so it stays last in
     * imageBeans.
     */
    ImageBean empty = new ImageBean();

    private ArrayList<ImageBean> imageBeans;

    private ImageAdapter imageAdapter;

    /**
     * Last detail loaded; null until the first successful load, and the phone and audit actions
     * read it.
     */
    private FreeCardCheckDetailBean bean;
    private SelectPhotoDialogUtil selectPhotoDialogUtil;
    /**
     * Empty unless restored from savedInstanceState under "id"; sent as the id of both requests.
     */
    private String id="";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_free_card_check_detail;
    }

    @Override
    protected void findViews() {
        title_view = (TitleView) findViewById(R.id.title_view);
        refresh_view = (SmartRefreshLayout) findViewById(R.id.refresh_view);

        img_photo = (ImageView) findViewById(R.id.img_photo);

        txt_shop_name = (TextView) findViewById(R.id.txt_shop_name);
        txt_name_boss = (TextView) findViewById(R.id.txt_name_boss);
        txt_address = (TextView) findViewById(R.id.txt_address);

        txt_user_name = (TextView) findViewById(R.id.txt_user_name);
        txt_zw = (TextView) findViewById(R.id.txt_zw);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        txt_device_id = (TextView) findViewById(R.id.txt_device_id);
        txt_status = (TextView) findViewById(R.id.txt_status);
        gridView = (GridView) findViewById(R.id.gridView);
        view_bottom = findViewById(R.id.view_bottom);

        txt_false = findViewById(R.id.txt_false);
        txt_true = findViewById(R.id.txt_true);
        img_sex = (ImageView) findViewById(R.id.img_sex);

    }

    @Override
    protected void widgetListener() {
        refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                userFreeCardDetail();
            }
        });

        txt_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that isFastClick reports are ignored before any request is sent.
                if (OtherUtils.getInstance().isFastClick(view)) {
                    return;
                }
                // Sends status "2"; initViewData shows any status other than "0" or "1" as 未通过.
                userFreeCardAudit("2");
            }
        });

        txt_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OtherUtils.getInstance().isFastClick(view)) {
                    return;
                }
                // Sends status "1", the value initViewData shows as 通过.
                userFreeCardAudit("1");
            }
        });

        txt_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OtherUtils.getInstance().isFastClick(view)) {
                    return;
                }
                // Does nothing until a detail with a non-empty phone number has loaded.
                if (bean == null || TextUtils.isEmpty(bean.getPhone())) {
                    return;
                }
                // The confirm dialog appears only when the permission callback reports flag true;
                // otherwise only the log line runs.
                PermissionUtils.getInstance().requestPermission(activity, PermissionUtils.REQUEST_PERMISSIONS[2], new OnRequestPermissionsCallBack() {
                    @Override
                    public void onResult(Object datas, boolean flag) {
                        LogUtil.i(datas + "........." + flag);
                        if (flag) {
                            final TipsDialogUtil tipsDialogUtil = new TipsDialogUtil(activity);
                            tipsDialogUtil.show("联系申请人！", "是否需要拨打申请人电话："+bean.getPhone(), R.drawable.ic_ask, "取消", "立即拨打", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    tipsDialogUtil.dismiss();
                                    IntentUtil.gotoCallPhoneActivity(activity,bean.getPhone());
                                }
                            });
                        }
                    }
                });

            }
        });

    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // id is restored before the first request, because userFreeCardDetail sends it.
        if (savedInstanceState!=null){
            id=savedInstanceState.getString("id","");
        }
        this.selectPhotoDialogUtil = new SelectPhotoDialogUtil(this.activity);
        this.imageBeans = new ArrayList<>();
        imageAdapter = new ImageAdapter(activity, imageBeans);
        // The adapter is bound to imageBeans itself, so later list edits only need
        // notifyDataSetChanged.
        gridView.setAdapter(imageAdapter);
        showProgress();
        this.userFreeCardDetail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for the two photo request codes changes the list; other results fall
        // straight through to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 选图与拍照的请求码
                case 9003:
                case 9004:
                    String path;
                    path = this.selectPhotoDialogUtil.onActivityResult(requestCode, data);
                    for (int i = 0; i < this.imageBeans.size(); i++) {
                        // A path already in the list returns early, which also skips
                        // super.onActivityResult.
                        if (this.imageBeans.get(i).getFileUrl().equals(path)) {
                            return;
                        }
                    }
                    // Moves the placeholder behind the new item, e.g. [A, empty] becomes [A, B,
                    // empty].
                    this.imageBeans.remove(empty);
                    ImageBean bean = new ImageBean();
                    bean.setFileUrl(path);
                    this.imageBeans.add(bean);

                    LogUtil.i(path);

                    this.imageBeans.add(empty);
                    this.imageAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void userFreeCardAudit(String status) {
        this.showProgress();
        // Sends the record id, the auditStatus from the loaded bean and the chosen status.
        HashMap<String, Object> map = BaseRequestUtil.getParamsBuild("freeCard/userFreeCardAudit")
                .setParam("id", this.id)
                .setParam("auditStatus", bean.getAuditStatus())
                .setParam("status", status)
                .build();
        HttpOkRequestUtil.getInstance().postAsyncJson(map, new HttpRequestCallBack() {
            @Override
            public void onSuccess(Object data, String msg) {
                showToast(msg);
                // On success the server message is toasted and the screen closes without calling
                // dismissProgress; only the failure path dismisses it.
                finishActivity();
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                dismissProgress();
                ToastUtil.showToast(activity, errMsg);
            }
        });
    }


    public void userFreeCardDetail() {
        // The id is put into the map after build, unlike userFreeCardAudit, which uses setParam.
        HashMap<String, Object> map = BaseRequestUtil.getParamsBuild("freeCard/userFreeCardDetail").build();
        map.put("id", this.id);
        // Passing the bean class makes data arrive as a FreeCardCheckDetailBean in onSuccess.
        HttpOkRequestUtil.getInstance().postAsyncJson(map, new HttpRequestCallBack(FreeCardCheckDetailBean.class) {
            @Override
            public void onSuccess(Object data, String msg) {
                dismissProgress();
                // Both callbacks end the refresh and load-more animations, so a pull-to-refresh
                // stops either way.
                refresh_view.finishRefresh();
                refresh_view.finishLoadMore();
                // Stored before drawing, so the click handlers act on the same record the screen
                // shows.
                bean = (FreeCardCheckDetailBean) data;
                initViewData(bean);
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                dismissProgress();
                refresh_view.finishRefresh();
                refresh_view.finishLoadMore();
                showToast(errMsg);
            }
        });
    }


    private void initViewData(FreeCardCheckDetailBean bean) {
        // A null bean leaves the previous content on screen.
        if (bean == null) {
            return;
        }
        this.txt_shop_name.setText(bean.getShopName());
        // Owner agent type "1", "2" or "3" picks the partner-rank prefix; any other value leaves
        // txt_name_boss unchanged.
        if (bean.getOwnerAgentType().equals("1")) {
            this.txt_name_boss.setText("钻石合伙人：" + bean.getOwnerName());
        } else if (bean.getOwnerAgentType().equals("2")) {
            this.txt_name_boss.setText("铂金合伙人：" + bean.getOwnerName());
        } else if (bean.getOwnerAgentType().equals("3")) {
            this.txt_name_boss.setText("黄金合伙人：" + bean.getOwnerName());
        }
        this.txt_address.setText(bean.getShopAddress());

        this.txt_user_name.setText(bean.getApplyName());
        this.txt_zw.setText(bean.getJob());
        this.txt_phone.setText(bean.getPhone());
        this.txt_device_id.setText(bean.getCabinetNo());
        // Only auditStatus "0" shows view_bottom and the 待审核 label; otherwise status picks the
        // label, e.g. "0" gives 审核中 and "1" gives 通过.
        if (bean.getAuditStatus().equals("0")) {
            view_bottom.setVisibility(View.VISIBLE);
            this.txt_status.setText("待审核");
        } else {
            view_bottom.setVisibility(View.GONE);
            if (bean.getStatus().equals("0")) {
                this.txt_status.setText("审核中");
            } else if (bean.getStatus().equals("1")) {
                this.txt_status.setText("通过");
            } else {
                this.txt_status.setText("未通过");
            }
        }

        // The list is rebuilt from the applicant image alone, so photos added earlier are dropped;
        // it holds one item with fileType "0" and adapter type 1 only when userImg is set.
        this.imageBeans.clear();
        if (!TextUtils.isEmpty(bean.getUserImg())) {
            ImageBean bean1 = new ImageBean();
            bean1.setFileType("0");
            bean1.setFileUrl(bean.getUserImg());
            imageBeans.add(bean1);
            this.imageAdapter.type = 1;
            this.imageAdapter.notifyDataSetChanged();
        }

        // Any sex value other than "1" shows the woman icon.
        if (bean.getSex().equals("1")) {
            img_sex.setImageResource(R.drawable.man);
        } else {
            img_sex.setImageResource(R.drawable.woman);
        }

        // The shop logo is loaded into img_photo as a round image through PicassoUtil.
        PicassoUtil.loadRoundImage(activity, bean.getShopLog(), img_photo, 1.0f);
    }
}
