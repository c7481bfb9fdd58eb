/*
 * Shows one charging cabinet's details, lets the user edit and save its shop information, and can
 * cancel the cabinet's assignment or unbind it. onCreate restores saved photo paths, binds the
 * views and calls init, which builds the weekday list and price grid and starts getDeviceDetail;
 * that fills the form and the numeric weekday and time fields. The edit button toggles between
 * viewing and editing; saving runs checkInfo, then, if a cropped photo exists, uploads it on a
 * worker thread and hands the URL to the handler before updateShopInfo posts the form. Photos flow
 * from the album or camera into the crop screen, whose output path becomes clipPhotoPath. The
 * weekday indices and second counts are written by the loader and the pickers and read by
 * checkInfo.
 */
package com.tormemex.sharepower.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvibex.ken_util.datatype.EditTextUtiil;
import com.renvibex.ken_util.image.ImageContentResolver;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.PhoneUtil;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.save_and_load.FileUtil;
import com.renvibex.ken_util.save_and_load.sd_card.MySDUtil2;
import com.renvibex.ken_util.view.CustomBottomDialog;
import com.renvibex.ken_util.view.MyGridView;
import com.renvibex.ken_util.view.RoundImageView;
import com.renvibex.ken_util.web.DownloadImageUtil3;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.adapter.BillingUnitPriceAdapter;
import com.tormemex.sharepower.bean.BillingUnitPriceBean;
import com.tormemex.sharepower.bean.CabinetDetailBean;
import com.tormemex.sharepower.bean.PoiBean;
import com.tormemex.sharepower.bean.TypeBean;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.util.AppUtil;
import com.tormemex.sharepower.util.ImageCompressUtils;
import com.tormemex.sharepower.view.MyLinearLayout;
import com.tormemex.sharepower.view.SelectHourMinDialog;
import com.tormemex.sharepower.view.SelectTypeDialog;
import com.tormemex.sharepower.web.FileUpUtil;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备详情
 */
public class DeviceDetailActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Views injected by ButterKnife.bind in onCreate; none of them can be used before that call,
     * so init and getIntentData must run after it.
     */
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.et_shop_name)
    EditText etShopName;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_date_start)
    TextView tvDateStart;
    @BindView(R.id.tv_date_end)
    TextView tvDateEnd;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_shop_detail)
    EditText etShopDetail;
    @BindView(R.id.et_price)
    EditText etPrice;
    /**
     * Device number, owner and status are TextViews despite their et prefix, so they show server
     * data and are never sent back by updateShopInfo.
     */
    @BindView(R.id.et_device_no)
    TextView etDeviceNo;
    @BindView(R.id.et_device_owner)
    TextView etDeviceOwner;
    @BindView(R.id.et_device_status)
    TextView etDeviceStatus;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.ll)
    MyLinearLayout ll;
    @BindView(R.id.riv)
    RoundImageView riv;
    @BindView(R.id.gv_price)
    MyGridView gvPrice;
    @BindView(R.id.tv_device_total)
    TextView tvDeviceTotal;
    @BindView(R.id.tv_device_left)
    TextView tvDeviceLeft;
    @BindView(R.id.tv_device_has_render)
    TextView tvDeviceHasRender;
    @BindView(R.id.et_top_price)
    EditText etTopPrice;
    /**
     * Shop id from the detail response; checkInfo refuses to save while it is empty, so saving is
     * blocked until the detail load has returned.
     */
    private String mShopId;
    /**
     * True while viewing and false while editing; the edit button flips it and passes it to
     * ll.setMode.
     */
    private boolean mode = true;
    private SelectHourMinDialog timeDialog;
    /**
     * Weekday labels, Monday to Sunday; the 1-based position of a label is the weekday index used
     * by list, getDate, dataStart and dataEnd.
     */
    private String[] datas={"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Tells the shared weekday dialog whether its choice fills the start or the end field;
     * isTimeStart does the same for the hour-minute dialog.
     */
    private boolean isDateStart;
    private boolean isTimeStart;
    /**
     * dataStart and dataEnd hold weekday indices from 1 to 7, with 0 when a label is unknown;
     * timeStart and timeEnd hold seconds since midnight, e.g. 09:30 gives 9*3600+30*60 = 34200.
     */
    private int dataStart,dataEnd,timeStart,timeEnd;
    private CustomBottomDialog selectImageDialog;
    /**
     * Request code for the location permission; onRequestPermissionsResult retries toSelectAddress
     * with it after a grant.
     */
    private static final int REQUEST_SELECT_ADDRESS = 5;
    private PoiBean mPoi;
    private static final int REQUEST_CLIP_PHOTO = 5;
    private File mFile;
    /**
     * Path of the source image, either the camera output file or the album choice; toClipPhoto
     * reads it, and it is saved across recreation so the camera round trip does not lose it.
     */
    private String takePhotoPath;
    private final static int REQUEST_TAKE_PICTURE = 4;
    private final static int REQUEST_SELECT_PHOTO = 3;
    /**
     * URL returned by the upload; updateShopInfo sends it as shopImg only when it is set,
     * otherwise the server image is left alone.
     */
    private String mImageUrl;
    private CustomBottomDialog unbindDialog;
    private String mDeviceNo;
    private List<TypeBean> list;
    /**
     * Path of the finished crop; when set, saving uploads this file before the form is posted.
     */
    private String clipPhotoPath;
    private static final String INSTANCE_CLIP_PHOTO_PATH = "ClipPhotoPath";
    private static final String INSTANCE_TAKE_PHOTO_PATH = "TakePhotoPath";
    /**
     * Coordinates from the detail response, sent unchanged unless a new place has been picked into
     * mPoi.
     */
    private String mLat,mLon;
    private EditTextUtiil editTextUtiil;
    private BillingUnitPriceAdapter mBillingUnitPriceAdapter;
    private List<BillingUnitPriceBean> mBillList;
    private TextWatcher mTextWatcher;
    /**
     * Image URL the server already has; checkInfo accepts it as the shop picture, and picking or
     * deleting an image clears it.
     */
    private String mShopImage;
    /**
     * Agent number from the intent, needed only by cancelAssign.
     */
    private String mAgentNo;
    private Uri takePhotoUri;
    private FileUpUtil mFillUpUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail_new);
        setSavedInfo(savedInstanceState);
        ButterKnife.bind(this);
        init();
        initListener();
    }

    private void getIntentData() {
        // Reads the cabinet number, agent number and entry type from the intent extras; with no
        // extras nothing is loaded and the form stays empty.
        if(getIntent()!=null&&getIntent().getExtras()!=null) {
            mDeviceNo = getIntent().getExtras().getString("cabinetNo");
            mAgentNo = getIntent().getExtras().getString("agentNo");
            String type = getIntent().getExtras().getString("jump_to_device_detail");
            // Entry type "4" swaps the edit button for the delete button, so that page can only
            // cancel assignment or unbind, not edit.
            if (!TextUtils.isEmpty(type)&&type.equals("4")){
                tvEdit.setVisibility(View.GONE);
                tvDelete.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(mDeviceNo)) {
                getDeviceDetail();
            }
        }
    }



    private void getDeviceDetail() {
        // Fetches the cabinet by number and fills every field in the callback; the progress dialog
        // stays up until the callback runs.
        showProgressDialog();
        List<RequestParm> parms = new ArrayList<>();
        parms.add(new RequestParm("cabinetNo",mDeviceNo));
        WebRequestUtil.getInstance(getApplicationContext()).getCabinetDetail(parms, new ResultCallback<CabinetDetailBean>() {
            @Override
            public void getResult(CabinetDetailBean result) {
                hideProgressDialog();
                if (result != null) {
                    mShopId=result.getShopId();
                    mLat=result.getShoplatitude();
                    mLon=result.getShopLongitude();
                    etShopName.setText(result.getShopName());
                    etAddress.setText(result.getShopAddress());
                    etPhone.setText(result.getShopPhone());
                    etShopDetail.setText(result.getShopDesc());
                    // Concatenation with an empty string never yields an empty text, so this test
                    // always passes and the branch below always runs.
                    if (!TextUtils.isEmpty(result.getRentHours() + "")) {
                        String price = result.getRentHours() + "";
                        // Drops a trailing ".0" only when the text is longer than 4 characters:
                        // 100.0 becomes "100", while 12.0 (four characters) is shown as "12.0".
                        if (price.length() > 4 && price.substring(price.length() - 2, price.length()).equals(".0")) {
                            etPrice.setText("" + (int) (result.getRentHours()));
                        } else {
                            etPrice.setText("" + result.getRentHours());
                        }
                    }
                    if (!TextUtils.isEmpty(result.getMaxRent() + "")) {
                        String price = result.getMaxRent() + "";
                        if (price.length() > 4 && price.substring(price.length() - 2, price.length()).equals(".0")) {
                            etTopPrice.setText("" + (int) (result.getMaxRent()));
                        } else {
                            etTopPrice.setText("" + result.getMaxRent());
                        }
                    }
                    etDeviceNo.setText(result.getCabinetNo());
                    etDeviceOwner.setText(result.getDeviceOwner());
                    // Use status "0" is shown as online; any other value, null included, shows
                    // offline.
                    etDeviceStatus.setText("0".equals(result.getUseStatus())?"在线":"离线");
                    // Business hours are split on '_' into a weekday part and a time part. The
                    // first two characters are the start weekday label and everything after index
                    // 3 the end label, so one separator character between them is skipped; a time
                    // part of 09:00-21:00 gives timeStart 32400 and timeEnd 75600.
                    String businessHours = result.getBusinessHours();
                    if (!TextUtils.isEmpty(businessHours)) {
                        String[] times = businessHours.split("_");
                        if (times.length == 2) {
                            String startDate = times[0].substring(0, 2);
                            String endDate = times[0].substring(3, times[0].length());
                            tvDateStart.setText(startDate);
                            if (!TextUtils.isEmpty(startDate)) {
                                // getDate maps the label back to its weekday index so checkInfo
                                // can compare start and end without reopening the picker.
                                dataStart = getDate(startDate);
                            }
                            tvDateEnd.setText(endDate);
                            if (!TextUtils.isEmpty(endDate)) {
                                dataEnd = getDate(endDate);
                            }
                            if (!TextUtils.isEmpty(times[1])) {
                                String[] hourMin = times[1].split("-");
                                if (hourMin.length == 2) {
                                    tvTimeStart.setText(hourMin[0]);
                                    tvTimeEnd.setText(hourMin[1]);
                                    if (!TextUtils.isEmpty(hourMin[0])) {
                                        String[] hMin = hourMin[0].split(":");
                                        if (hMin != null && hMin.length == 2) {
                                            // Converts HH:MM to seconds since midnight, the same
                                            // scale the hour-minute dialog writes, so both sources
                                            // compare alike in checkInfo.
                                            timeStart = Integer.parseInt(hMin[0]) * 3600 + Integer.parseInt(hMin[1]) * 60;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(hourMin[1])) {
                                        String[] hMin = hourMin[1].split(":");
                                        if (hMin != null && hMin.length == 2) {
                                            timeEnd = Integer.parseInt(hMin[0]) * 3600 + Integer.parseInt(hMin[1]) * 60;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Counts are passed straight to setText; the total, available and lent figures
                    // are shown as the server sends them.
                    tvDeviceTotal.setText(result.getPowerCount());
                    tvDeviceLeft.setText(result.getAvailableCount());
                    tvDeviceHasRender.setText(result.getLentCount());
                    tvArea.setText(result.getShopArea());
                    mShopImage=result.getShopImg();
                    // Remembers the server image so checkInfo sees a picture even when the user
                    // picks none, and loads it into the round image view.
                    DownloadImageUtil3.getInstance(getApplicationContext()).setImage(riv, result.getShopImg());
                }
            }
        });
    }

    private void init() {
        // Starts in viewing mode with the price grid hidden; the grid only appears while editing.
        setTitleTxt("设备详情");
        setTranslucentNavigation();
        ll.setMode(true);
        gvPrice.setVisibility(View.GONE);
        // From API 19 the spacer takes the status bar height to keep content below the translucent
        // bar; on older versions it collapses to 0.
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        getIntentData();
        mFillUpUtil = new FileUpUtil();
        editTextUtiil = new EditTextUtiil();
        // Adds spacing to the phone field; updateShopInfo and checkInfo strip it again with
        // removeSpace before sending or validating.
        editTextUtiil.addSpace(etPhone,2);
        list = new ArrayList<>();
        // Builds the weekday options with ids "1" to "7", matching getDate, so the id the dialog
        // returns parses to the same index.
        for (int i = 0; i < datas.length; i++) {
            list.add(new TypeBean(datas[i], "" + (i + 1)));
        }
        mBillList=new ArrayList<>();
        // Loads the saved unit prices under key "price"; updateShopInfo appends to the same key
        // after a successful save.
        mBillList= AppUtil.getPrice(getApplicationContext(),"price");
        mBillingUnitPriceAdapter=new BillingUnitPriceAdapter(getApplicationContext(),mBillList, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A checked grid item copies its price into the field and puts the cursor at the
                // end; unchecking clears the field, which makes the text watcher clear all checks.
                if(mBillingUnitPriceAdapter==null){
                    return;
                }
                List<BillingUnitPriceBean> mList = mBillingUnitPriceAdapter.getmList();
                if(mList!=null&&mList.get(position).isChecked()){
                    etPrice.setText(mList.get(position).getPrice());
                    etPrice.setSelection(etPrice.getText().toString().length());
                }else{
                    etPrice.setText("");
                }
            }
        },1);
        gvPrice.setAdapter(mBillingUnitPriceAdapter);
        mTextWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty price unchecks every grid item so the grid never shows a choice the
                // field no longer holds.
                if(TextUtils.isEmpty(s.toString())&&mBillingUnitPriceAdapter!=null){
                    List<BillingUnitPriceBean> mList = mBillingUnitPriceAdapter.getmList();
                    for (int i=0;i<mList.size();i++){
                        mList.get(i).setChecked(false);
                    }
                    mBillingUnitPriceAdapter.notifyDataSetChanged();
                }else{
                    // Keeps at most one digit after the decimal point by deleting the extra digit:
                    // typing "3.45" gives posDot 1, 4-1-1 = 2 > 1, so the character at index 3 is
                    // removed and "3.4" is left; the edit reruns the watcher, which then finds one
                    // decimal and stops.
                    String temp = s.toString().trim();
                    int posDot = temp.indexOf(".");
                    if(posDot<0){
                        return;
                    }
                    if (temp.length()-posDot-1 > 1) {
                        s.delete(posDot + 2, posDot + 3);
                    }
                }
            }
        };
    }

    private void initListener() {
        etPrice.addTextChangedListener(mTextWatcher);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First press enters edit mode; agent level "3" may edit the shop but both price
                // fields are made unfocusable and the price grid is hidden again.
                if (mode) {
                    mode = false;
                    tvEdit.setText("保存");
                    gvPrice.setVisibility(View.VISIBLE);
                    if (AppStore.userBean != null && "3".equals(AppStore.userBean.getAgentLevel())) {
                        etTopPrice.setFocusable(false);
                        etTopPrice.setFocusableInTouchMode(false);
                        etPrice.setFocusable(false);
                        etPrice.setFocusableInTouchMode(false);
                        gvPrice.setVisibility(View.GONE);
                    }
                } else {
                    // Second press saves; a failed check leaves the page in edit mode with the
                    // entered values.
                    if (!checkInfo()) {
                        return;
                    }
                    mode = true;
                    tvEdit.setText("编辑");
                    // Scrolls to the top and moves focus to the button so no field keeps focus
                    // once the page is back to viewing mode.
                    sv.scrollTo(0,0);
                    tvEdit.requestFocus();
                    gvPrice.setVisibility(View.GONE);
                    // A pending crop is compressed and uploaded on a new thread so the network
                    // call stays off the UI thread; the result goes through handler, which calls
                    // updateShopInfo only on success.
                    if (!TextUtils.isEmpty(clipPhotoPath)){
                        showProgressDialog("图片上传中...");
                        new Thread(){
                            @Override
                            public void run() {
                                String typePicture = FileUtil.getFileType(clipPhotoPath);
                                // The compressed copy is always written to the same shopLogo file
                                // under the picture folder, keeping the source's file type, and
                                // overwrites the last one.
                                String compressPhotoPath = MySDUtil2.getSDPath("SharePower/Picture")+ File.separator + "shopLogo" + typePicture;
                                boolean compressed = ImageCompressUtils.compressImage(typePicture, clipPhotoPath, compressPhotoPath, 0, 0);
                                String mPath;
                                // If compression fails the uncompressed crop is uploaded instead.
                                if (compressed) {
                                    mPath = compressPhotoPath;
                                } else {
                                    mPath = clipPhotoPath;
                                }
                                String url =mFillUpUtil.ossUpload(mPath);
                                Message message=Message.obtain();
                                // what=1 carries the returned URL in obj; what=0 means no URL came
                                // back.
                                if(!TextUtils.isEmpty(url)){
                                    message.what=1;
                                    message.obj=url;
                                }else{
                                    message.what=0;
                                }
                                handler.sendMessage(message);
                            }
                        }.start();
                    }else {
                        updateShopInfo();
                    }
                }
                // Applies the new mode to the container; this runs on every press, including a
                // save that continues in the background.
                ll.setMode(mode);
            }
        });
        riv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectImageDialog();
            }
        });
    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs on
     * the UI thread and may touch views; a failed upload leaves the page in viewing mode without
     * saving.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg!=null){
                hideProgressDialog();
                if(msg.what==1){
                    Li.i("图片上传成功");
                    mImageUrl= (String) msg.obj;
                    updateShopInfo();
                }else{
                    printn("图片上传失败");
                }
            }
        }
    };
    private void updateShopInfo(){
        // Posts the whole form; relies on checkInfo having run, since it reads substrings of the
        // price fields and would fail on empty text.
        showProgressDialog();
        List<RequestParm> parms = new ArrayList<>();
        parms.add(new RequestParm("shopId", mShopId));
        parms.add(new RequestParm("cabinetNo", mDeviceNo));
        parms.add(new RequestParm("shopName", etShopName.getText().toString()));
        parms.add(new RequestParm("shopRegion", tvArea.getText().toString()));
        parms.add(new RequestParm("shopAddress", etAddress.getText().toString()));
        parms.add(new RequestParm("businessStartDate", tvDateStart.getText().toString()));
        parms.add(new RequestParm("businessEndDate", tvDateEnd.getText().toString()));
        parms.add(new RequestParm("businessStarTime", tvTimeStart.getText().toString()));
        parms.add(new RequestParm("businessEndTime", tvTimeEnd.getText().toString()));
        // The phone is sent without the display spaces added in init.
        parms.add(new RequestParm("shopPhone", editTextUtiil.removeSpace(etPhone.getText().toString())));
        if(!TextUtils.isEmpty(mImageUrl)){
            parms.add(new RequestParm("shopImg", mImageUrl));
        }
        // A newly picked place supplies the coordinates; otherwise the ones loaded from the server
        // are sent back.
        if(mPoi!=null){
            parms.add(new RequestParm("shoplatitude", mPoi.getLat() + ""));
            parms.add(new RequestParm("shopLongitude", mPoi.getLon() + ""));
        }else {
            parms.add(new RequestParm("shoplatitude", mLat));
            parms.add(new RequestParm("shopLongitude", mLon));
        }
        parms.add(new RequestParm("shopDesc", etShopDetail.getText().toString()));
        parms.add(new RequestParm("rentHours", etPrice.getText().toString()));
        // A top price ending in "." is sent without it, so "20." is posted as "20".
        if (".".equals(etTopPrice.getText().toString().substring(etTopPrice.getText().toString().length() - 1, etTopPrice.getText().toString().length()))) {
            parms.add(new RequestParm("maxRent", etTopPrice.getText().toString().substring(0, etTopPrice.getText().toString().length() - 1)));
        } else {
            parms.add(new RequestParm("maxRent", etTopPrice.getText().toString()));
        }
        WebRequestUtil.getInstance(getApplicationContext()).modifyShopInfo(parms, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean result) {
                hideProgressDialog();
                // Only on success is the unit price stored for the grid, again without a trailing
                // dot, and the page closes with RESULT_OK; on failure the progress dialog closes
                // and the page stays open.
                if (result) {
                    BillingUnitPriceBean item;
                    if (".".equals(etPrice.getText().toString().substring(etPrice.getText().toString().length() - 1, etPrice.getText().toString().length()))) {
                        item = new BillingUnitPriceBean(etPrice.getText().toString().substring(0, etPrice.getText().toString().length() - 1).trim(),false);
                    } else {
                        item = new BillingUnitPriceBean(etPrice.getText().toString().trim(),false);
                    }
                    AppUtil.addPrice(getApplicationContext(),item,"price");
                    printn("修改成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
    private boolean checkInfo() {
        // Checks run in form order and stop at the first failure, reporting that message through
        // printn.
        if (TextUtils.isEmpty(mShopId)) {
            printn("shopId为空");
            return false;
        }
        if (TextUtils.isEmpty(etShopName.getText().toString())) {
            printn("请输入商户名称");
            return false;
        }
        if (TextUtils.isEmpty(tvArea.getText().toString())) {
            printn("请选择店铺所在区域");
            return false;
        }
        if (TextUtils.isEmpty(etAddress.getText().toString())) {
            printn("请输入详细地址");
            return false;
        }
        if (TextUtils.isEmpty(tvDateStart.getText().toString())) {
            printn("请输入营业开始日期");
            return false;
        }
        if (TextUtils.isEmpty(tvDateEnd.getText().toString())) {
            printn("请输入营业结束日期");
            return false;
        }
        // Compares weekday indices, so Monday to Sunday (1 to 7) passes while Friday to Monday (5
        // to 1) is rejected; equal days are allowed.
        if(dataStart>dataEnd){
            printn("开始营业日期不能大于结束营业日期");
            return false;
        }
        if (TextUtils.isEmpty(tvTimeStart.getText().toString())) {
            printn("请输入营业开始时间");
            return false;
        }
        if (TextUtils.isEmpty(tvTimeEnd.getText().toString())) {
            printn("请输入营业结束时间");
            return false;
        }

        // Equal or reversed hours are rejected, so 09:00 to 09:00 fails.
        if(timeStart>=timeEnd){
            printn("开始营业时间不能大于或等于结束营业时间");
            return false;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            printn("请输入联系电话");
            return false;
        }
        if (!PhoneUtil.checkPhone(editTextUtiil.removeSpace(etPhone.getText().toString()))){
            printn("请输入正确的联系电话");
            return false;
        }
        // Any one of a taken or picked photo, a crop, or the server image satisfies the picture
        // check.
        if(TextUtils.isEmpty(takePhotoPath)&&TextUtils.isEmpty(mShopImage)&&TextUtils.isEmpty(clipPhotoPath)){
            printn("请选择图片");
            return false;
        }
        if (TextUtils.isEmpty(etShopDetail.getText().toString())) {
            printn("请输入商户简介");
            return false;
        }
        if (TextUtils.isEmpty(etPrice.getText().toString())) {
            printn("请输入计费单价");
            return false;
        }
        if (TextUtils.isEmpty(etTopPrice.getText().toString())) {
            printn("请输入封顶价格");
            return false;
        }
        // Unit price may equal the top price but not exceed it; text that does not parse as a
        // float is reported as a missing unit price.
        try {
            if(Float.parseFloat(etPrice.getText().toString())>Float.parseFloat(etTopPrice.getText().toString())){
                printn("计价单价不能超过封顶价格");
                return false;
            }
        } catch (NumberFormatException e) {
            printn("请输入计费单价");
            return false;
        }
        return true;
    }

    /*选择图像底部弹框：手机相册 拍照*/
    private void showSelectImageDialog() {
        // The dialog is built once and reused, so its listeners are attached only on the first
        // call.
        if (selectImageDialog == null) {
            selectImageDialog = new CustomBottomDialog(this, R.layout.bottom_dailog_select_image, R.style.CustomButtonDialog2);
            selectImageDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectImageDialog.dismiss();
                }
            });
            selectImageDialog.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toSelectImageNew();
                    selectImageDialog.dismiss();
                }
            });
            selectImageDialog.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toTakePicture();
                    selectImageDialog.dismiss();
                }
            });
            // The delete entry clears all three image sources and shows the placeholder, so
            // checkInfo will demand a new picture before saving.
            TextView tvDelete = (TextView) selectImageDialog.findViewById(R.id.tv_delete);
            tvDelete.setText("删除");
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhotoPath = null;
                    clipPhotoPath=null;
                    mShopImage=null;
                    riv.setImageDrawable(getResources().getDrawable(R.drawable.select_image_background));
                    selectImageDialog.dismiss();
                }
            });
        }
        selectImageDialog.show();
    }

    private void toSelectImageNew() {
        // Only write storage is checked, but read and write are both requested; after a grant
        // onRequestPermissionsResult calls this method again.
        if (!AppUtil.checkCameraPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SELECT_PHOTO);
            return;
        }
        toActivity(REQUEST_SELECT_PHOTO, SelectPhotoActivity.class);
    }
    /*选择拍照*/
    public void toTakePicture() {
        //判断运行时权限
        if (AppUtil.checkCameraPermission(this, Manifest.permission.CAMERA)
                && AppUtil.checkCameraPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                && AppUtil.checkCameraPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Camera plus both storage permissions are required; after a grant
            // onRequestPermissionsResult calls this method again to open the camera.
            openTakePhoto();
        } else {
            //申请权限 参数分别是上下文环境 申请的权限的数组 列表项权限码
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_TAKE_PICTURE);
        }
    }
    private void openTakePhoto() {
        String sdPath = MySDUtil2.getSDPath("SharePower/Picture");
        //获得文件
        mFile = MySDUtil2.getFile(sdPath, System.currentTimeMillis() + ".jpeg");
        if (Build.VERSION.SDK_INT >= 24) {
            takePhotoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFile);
        } else {
            takePhotoUri = Uri.fromFile(mFile);
        }
        // The path is kept so the image can be scanned and cropped after the camera returns, and
        // onSaveInstanceState keeps it if the activity is recreated meanwhile.
        takePhotoPath = mFile.getPath();
        //拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
        startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_SELECT_PHOTO:
                // Only the first grant result is checked here, the read permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toSelectImageNew();
                } else {
                    AppStore.showCameraPermissionDialog(this);
                }
                break;
            case REQUEST_TAKE_PICTURE:
                // All three requested permissions must be granted before the camera is opened; any
                // denial shows the permission dialog.
                if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    toTakePicture();
                } else {
                    AppStore.showCameraPermissionDialog(this);
                }
                break;
            case REQUEST_SELECT_ADDRESS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toSelectAddress();
                } else {
                    AppStore.showCameraPermissionDialog(this);
                }
                break;
        }
    }
    private void showSelectTypeDialog(){
        // A new weekday dialog is built on each call; isDateStart, set by the click handler,
        // decides which field gets the choice.
        SelectTypeDialog selectTypeDialog=new SelectTypeDialog(this);
        selectTypeDialog.setList(list);
        selectTypeDialog.setOnTypeSelectListener(new SelectTypeDialog.OnTypeSelectListener() {
            @Override
            public void selectesType(String type, String serviceId, String inputValue, boolean isSelect) {
                if(isDateStart){
                    // serviceId is the "1" to "7" id given in init, so it becomes the weekday
                    // index used by checkInfo.
                    dataStart=Integer.parseInt(serviceId);
                    tvDateStart.setText(type);
                }else{
                    dataEnd=Integer.parseInt(serviceId);
                    tvDateEnd.setText(type);
                }
            }
        });
        selectTypeDialog.show();
    }
    /**
     * Handles the delete button, the four business-hour fields and the area field; each picker
     * records which end it fills before opening.
     */
    @OnClick({R.id.tv_delete,R.id.tv_time_start, R.id.tv_time_end,R.id.tv_date_start, R.id.tv_date_end, R.id.tv_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_area:
                toSelectAddress();
                break;
            case R.id.tv_date_start:
                isDateStart=true;
                showSelectTypeDialog();
                break;
            case R.id.tv_date_end:
                isDateStart=false;
                showSelectTypeDialog();
                break;
            case R.id.tv_time_start:
                isTimeStart=true;
                showHourMinDialog();
                break;
            case R.id.tv_time_end:
                isTimeStart=false;
                showHourMinDialog();
                break;
            case R.id.tv_delete:
                showUnbindDialog();
                break;
        }
    }

    private void showUnbindDialog() {
        // The dialog is built once and reused; both actions close it right away while their
        // requests run.
        if (unbindDialog == null) {
            unbindDialog = new CustomBottomDialog(this, R.layout.bottom_dailog_unbind, R.style.CustomButtonDialog2);
            unbindDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unbindDialog.dismiss();
                }
            });
            unbindDialog.findViewById(R.id.tv_cancel_assign).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelAssign();
                    unbindDialog.dismiss();
                }
            });
            unbindDialog.findViewById(R.id.tv_unbind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteBindDevice();
                    unbindDialog.dismiss();
                }
            });
        }
        unbindDialog.show();
    }
    /*取消分配设备*/
    private void cancelAssign() {
        // Sends the cabinet and agent numbers; on success the page closes with RESULT_OK so the
        // caller can refresh.
        showProgressDialog();
        List<RequestParm> parms = new ArrayList<>();
        parms.add(new RequestParm("cabinetNo", mDeviceNo));
        parms.add(new RequestParm("agentNo", mAgentNo));
        WebRequestUtil.getInstance(getApplicationContext()).cancelAssign(parms, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean result) {
                hideProgressDialog();
                if (result) {
                    printn("取消成功");
                    setResult(RESULT_OK);
                    finish();
                }else{
                    printn("取消失败");
                }
            }
        });
    }
    private void deleteBindDevice() {
        // Unbinds by cabinet number only; on success the page closes with RESULT_OK, on failure it
        // stays open.
        showProgressDialog();
        List<RequestParm> parms = new ArrayList<>();
        parms.add(new RequestParm("cabinetNo", mDeviceNo));
        WebRequestUtil.getInstance(getApplicationContext()).deleteDevice(parms, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean result) {
                hideProgressDialog();
                if (result) {
                    printn("解绑成功");
                    setResult(RESULT_OK);
                    finish();
                }else{
                    printn("解绑失败");
                }
            }
        });
    }
    public void toSelectAddress() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 判断是否开启GPS定位
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Without GPS the user is sent to location settings under request code 100, which
        // onActivityResult does not handle, so nothing resumes when they come back.
        if (gps) {
            // Permissions are requested only when both fine and coarse location are missing; phone
            // state is asked for in the same request.
            if (!AppUtil.checkCameraPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) && !AppUtil.checkCameraPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE}, REQUEST_SELECT_ADDRESS);
                return;
            }
            // A place picked earlier is passed along so the picker can open on it; the result
            // returns under request code 1.
            if (mPoi != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("device_area", mPoi);
                toActivity(1, AddAddressActivity.class, bundle);
            } else {
                toActivity(1, AddAddressActivity.class);
            }
        } else {
            printn("系统检测到未开启GPS定位服务,请开启");
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 100);
        }
    }
    private void showHourMinDialog() {
        if(timeDialog==null) {
            timeDialog=new SelectHourMinDialog(this);
            timeDialog.setDialogTitle("");
            timeDialog.setOnYearMonthSelectListener(new SelectHourMinDialog.OnYearMonthSelectListener() {
                @Override
                public void selectesYearMonth(String year, String month) {
                    if (isTimeStart) {
                        // The picker's year and month arguments carry hour and minute. Hour "24"
                        // forces minutes to "00", so the latest end is 24*3600 = 86400 seconds.
                        if (!TextUtils.isEmpty(year)&&"24".equals(year)){
                            month="00";
                        }
                        timeStart=Integer.parseInt(year)*3600+Integer.parseInt(month)*60;
                        tvTimeStart.setText(year + ":" + month);
                    } else {
                        if (!TextUtils.isEmpty(year)&&"24".equals(year)){
                            month="00";
                        }
                        timeEnd=Integer.parseInt(year)*3600+Integer.parseInt(month)*60;
                        tvTimeEnd.setText(year + ":" + month);
                    }
                }
            });
        }
        // Presets the dialog from the field's HH:MM text by fixed positions, or 00:00 when the
        // field is empty; the text must be at least five characters long.
        if(isTimeStart){
            if(TextUtils.isEmpty(tvTimeStart.getText().toString())){
                timeDialog.setYearMonth("00","00");
            }else{
                String hour=tvTimeStart.getText().toString().substring(0,2);
                String min=tvTimeStart.getText().toString().substring(3,5);
                timeDialog.setYearMonth(hour,min);
            }
        }else{
            if(TextUtils.isEmpty(tvTimeEnd.getText().toString())){
                timeDialog.setYearMonth("00","00");
            }else{
                String hour=tvTimeEnd.getText().toString().substring(0,2);
                String min=tvTimeEnd.getText().toString().substring(3,5);
                timeDialog.setYearMonth(hour,min);
            }
        }
        timeDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the address picker; its PoiBean sets the area and address fields and
        // is later used for coordinates.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                mPoi = (PoiBean) data.getExtras().getSerializable("device_area");
                tvArea.setText(mPoi.getTitle());
                etAddress.setText(mPoi.getAddress());
            }
        }
        switch (requestCode) {
            case REQUEST_SELECT_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The album screen returns the chosen path in the "String" extra; the server
                    // image is dropped so the new pick replaces it, then cropping starts.
                    takePhotoPath = data.getStringExtra("String");
                    mShopImage=null;
                    toClipPhoto();
                }
                break;
            case REQUEST_TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    //可选择裁剪，获得uri
                    ImageContentResolver.getInstance(getApplicationContext()).scanMedia(takePhotoPath, null);
                    toClipPhoto();
                }
                break;
            case REQUEST_CLIP_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The preview shows the cropped file. Upload only happens when the page is
                    // saved. A cancelled crop keeps the earlier picture.
                    clipPhotoPath = getClipFile().getPath();
                    riv.setImageBitmap(BitmapFactory.decodeFile(clipPhotoPath));
                }
                break;
        }
    }
    private File getClipFile() {
        // The crop output always goes to one fixed file, so each crop overwrites the last one.
        return MySDUtil2.getFile(Environment.getExternalStorageDirectory().toString() + "/nick_image", "clip_cache.jpeg");
    }

    /* 用于裁剪照片的效果*/
    private void toClipPhoto() {
        //创建File对象用于存储裁剪后的图片
        File file = getClipFile();
        // The output URI stays a file URI on every version; only the source image gets a
        // FileProvider URI on API 24 and above.
        Uri cradUri = Uri.fromFile(file);
        Intent intent1 = new Intent("com.android.camera.action.CROP");
        Uri takePhotoUri;
        // Read permission is granted on the content URI so the crop app can open the source.
        if (Build.VERSION.SDK_INT >= 24) {
            takePhotoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(takePhotoPath));
            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            takePhotoUri = Uri.fromFile(new File(takePhotoPath));
        }
        intent1.setDataAndType(takePhotoUri, "image/*");
        intent1.putExtra("crop", "true");
        // Aspect and output size are both 750 by 460 (500*3/2 and 500*23/25), so the crop is
        // output at that exact size.
        intent1.putExtra("aspectX", 500 * 3 / 2);
        intent1.putExtra("aspectY", 500 * 23 / 25);
        intent1.putExtra("outputX", 500 * 3 / 2);
        intent1.putExtra("outputY", 500 * 23 / 25);
        intent1.putExtra("scale", true);
        // With return-data false the crop is written to the output file instead of returned as a
        // bitmap, which is why the result handler reads getClipFile.
        intent1.putExtra("return-data", false);
        intent1.putExtra("output", cradUri);  //裁剪结果输出位置
        intent1.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());  //输出格式
        intent1.putExtra("noFaceDetection", true);
        startActivityForResult(intent1, REQUEST_CLIP_PHOTO);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This saves the finished crop's path, so it is still uploaded after the activity is
        // recreated.
        outState.putString(INSTANCE_CLIP_PHOTO_PATH, clipPhotoPath);
        // The camera or album path is saved too, so a crop can still be started from it after
        // recreation.
        outState.putString(INSTANCE_TAKE_PHOTO_PATH, takePhotoPath);
    }

    private void setSavedInfo(Bundle outState) {
        // Null on a first launch, in which case both paths stay unset.
        if (outState != null) {
            clipPhotoPath = outState.getString(INSTANCE_CLIP_PHOTO_PATH);
            takePhotoPath = outState.getString(INSTANCE_TAKE_PHOTO_PATH);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the text watcher so it stops running on the price field once the activity is
        // destroyed.
        etPrice.removeTextChangedListener(mTextWatcher);
   }
    /**
     * Returns the 1-based weekday index of a label, e.g. the third label gives 3, and 0 for any
     * unknown label; 0 is below every valid start and end.
     */
    private int getDate(String value){
        for (int i = 0; i < datas.length; i++) {
            if(value.equals(datas[i])){
                return i+1;
            }
        }
        return 0;
    }
}
