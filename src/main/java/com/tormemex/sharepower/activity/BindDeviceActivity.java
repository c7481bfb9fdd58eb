/*
 * Collects shop details for a cabinet, validates them, uploads a shop image and binds the cabinet
 * on the server. The image passes through a chain of activity results: gallery or camera, then
 * crop, then the cropped file shown in riv. The paths between those steps are kept in
 * takePhotoPath and clipPhotoPath and survive recreation through the saved-instance bundle. On
 * submit, checkInfo gates a background upload whose result reaches handler on the main thread;
 * handler then calls updateShopInfo, which posts every field and finishes the screen when the
 * server returns true.
 */
package com.tormemex.sharepower.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.adapter.BillingUnitPriceAdapter;
import com.tormemex.sharepower.bean.BillingUnitPriceBean;
import com.tormemex.sharepower.bean.PoiBean;
import com.tormemex.sharepower.bean.TypeBean;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.util.AppUtil;
import com.tormemex.sharepower.util.ImageCompressUtils;
import com.tormemex.sharepower.view.SelectHourMinDialog;
import com.tormemex.sharepower.view.SelectTypeDialog;
import com.tormemex.sharepower.web.FileUpUtil;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 绑定设备界面
 */
public class BindDeviceActivity extends BaseActivity implements OnItemClickListener,ActivityCompat.OnRequestPermissionsResultCallback {

    @BindView(R.id.riv)
    RoundImageView riv;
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
    @BindView(R.id.et_top_price)
    EditText etTopPrice;
    @BindView(R.id.gv_price)
    MyGridView gvPrice;


    /**
     * Cabinet number read from the "cabinetNo" extra and sent back as the cabinetNo parameter;
     * stays null when the intent has no extras.
     */
    private String mDeviceNo;
    private FileUpUtil mFillUpUtil;
    /**
     * Object key returned by the upload; set only in handler just before updateShopInfo sends it
     * as shopImg.
     */
    private String mImageUrl;
    private EditTextUtiil editTextUtiil;
    /**
     * Location chosen on the address screen; it supplies the area and address text, the latitude
     * and longitude parameters, and the starting value when that screen is opened again.
     */
    private PoiBean mPoi;
    private CustomBottomDialog selectImageDialog;
    /**
     * Codes shared by requestPermissions and startActivityForResult, so each retry after a
     * permission grant can reuse the code of the action it resumes.
     */
    private static final int REQUEST_SELECT_PHOTO = 3, REQUEST_TAKE_PICTURE = 4, REQUEST_CLIP_PHOTO = 5,REQUEST_SELECT_ADDRESS = 5;
    private Uri takePhotoUri;
    /**
     * Source image for the crop step: the camera's output file or the path returned by the gallery
     * picker.
     */
    private String takePhotoPath;
    /**
     * Crop output file; it is set before the crop starts, cleared on a cancelled crop or delete,
     * and checkInfo requires it.
     */
    private String clipPhotoPath;
    private static final String INSTANCE_CLIP_PHOTO_PATH = "ClipPhotoPath";
    private static final String INSTANCE_TAKE_PHOTO_PATH = "TakePhotoPath";
    private File mFile;
    private List<BillingUnitPriceBean> mBillList;
    private BillingUnitPriceAdapter mBillingUnitPriceAdapter;
    /**
     * Day labels; index i is reported as day number i + 1, so Monday is 1 and Sunday is 7.
     */
    private String[] datas = new String[]{"周一","周二","周三","周四","周五","周六","周日"};
    private List<TypeBean> list;
    /**
     * Tells the shared day dialog's callback which end of the range, start or end, to write.
     */
    private boolean isDateStart;
    /**
     * dataStart and dataEnd hold day numbers 1 to 7; timeStart and timeEnd hold seconds since
     * midnight, e.g. 09:00 is 9 * 3600 = 32400.
     */
    private int dataStart,dataEnd,timeStart,timeEnd;
    private SelectHourMinDialog timeDialog;
    /**
     * Tells the shared time dialog's callback whether to write the start or the end time.
     */
    private boolean isTimeStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_device);
        // Views must be bound before init and initListener, which read and set them straight away.
        ButterKnife.bind(this);
        // Restores the photo paths before init runs, so a recreated screen still knows its crop
        // file.
        setSavedInfo(savedInstanceState);
        init();
        initListener();
    }

    private void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mDeviceNo = getIntent().getExtras().getString("cabinetNo");
        }
    }

    private void init() {
        setTitleTxt("绑定设备");
        setTranslucentNavigation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //当系统版本为4.4或者4.4以上时可以使用沉浸式状态栏
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight(); //调整顶部占位视图的高度，使内容不被状态栏遮挡
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        getIntentData();
        mFillUpUtil = new FileUpUtil();
        editTextUtiil = new EditTextUtiil();
        editTextUtiil.addSpace(etPhone, 2);
        list = new ArrayList<>();
        // Builds the day list for SelectTypeDialog, pairing each label with its day number as a
        // string, e.g. "周三" with "3".
        for (int i=0;i<datas.length;i++){
            list.add(new TypeBean(datas[i],i+1+""));
        }
        mBillList = new ArrayList<>();
        // Price chips come from values cached by AppUtil.addPrice after earlier successful binds.
        mBillList = AppUtil.getPrice(getApplicationContext(),"price");
        mBillingUnitPriceAdapter = new BillingUnitPriceAdapter(this, mBillList, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mBillingUnitPriceAdapter == null){
                    return;
                }
                List<BillingUnitPriceBean> mList = mBillingUnitPriceAdapter.getmList();
                // A checked chip copies its price into etPrice and puts the cursor at the end;
                // unchecking clears the field, which in turn makes the watcher uncheck every chip.
                if (mList != null && mList.get(position).isChecked()) {
                    etPrice.setText(mList.get(position).getPrice());
                    etPrice.setSelection(etPrice.getText().toString().length());
                }else{
                    etPrice.setText("");
                }
            }
        },1);
        gvPrice.setAdapter(mBillingUnitPriceAdapter);
        setDefaultData();
    }

    /**
     * Starts with a Monday to Sunday range and 09:00 to 18:00 hours, so checkInfo passes on these
     * fields without any dialog being opened.
     */
    private void setDefaultData() {
        tvDateStart.setText(datas[0]);
        tvDateEnd.setText(datas[6]);
        this.dataStart = 1;
        this.dataEnd = 7;

        // 9 * 3600 + 0 * 60 = 32400 seconds, matching the "09:00" label.
        this.timeStart = Integer.parseInt("9") * 3600 + Integer.parseInt("00") * 60;
        tvTimeStart.setText("09:00");
        // 18 * 3600 = 64800 seconds, later than the start, so the default hours pass checkInfo.
        this.timeEnd = Integer.parseInt("18") * 3600 + Integer.parseInt("00") * 60;
        tvTimeEnd.setText("18:00");
    }

    private void initListener() {
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the price field unchecks every chip, so no chip stays selected for a
                // price that is gone.
                if (TextUtils.isEmpty(s.toString()) && mBillingUnitPriceAdapter != null){
                    List<BillingUnitPriceBean> mList = mBillingUnitPriceAdapter.getmList();
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setChecked(false);
                    }
                    mBillingUnitPriceAdapter.notifyDataSetChanged();
                }else{
                    String s1 = s.toString().trim();
                    int posDot = s1.indexOf(".");//判断有没有小数点
                    if (posDot < 0) {//没有小数点
                        return;
                    }
                    // Keeps at most one decimal place: for "3.25", posDot is 1 and 4 - 1 - 1 = 2 >
                    // 1, so the char at index 3 is deleted, giving "3.2". Each delete runs the
                    // watcher again, so longer pasted fractions are cut down one char at a time.
                    if (s1.length() - posDot - 1 > 1) {//大于限制的小数点位数了
                        s.delete(posDot + 2, posDot + 3);//截断字符串，只保留一位小数
                        return;
                    }
                }
            }
        });
        riv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectImageDialog();
            }
        });
    }

    private void showSelectImageDialog() {
        // The dialog and its listeners are built only once and reused on each later show.
        if (selectImageDialog == null) {
            selectImageDialog = new CustomBottomDialog(BindDeviceActivity.this, R.layout.bottom_dailog_select_image, R.style.CustomButtonDialog2);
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
            TextView tvDelete = (TextView) selectImageDialog.findViewById(R.id.tv_delete);
            tvDelete.setText("删除");
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing both paths makes checkInfo ask for an image again until a new one
                    // is cropped.
                    takePhotoPath = null;
                    clipPhotoPath = null;
                    Resources res = getResources();
                    Drawable drawable = res.getDrawable(R.drawable.select_image_background);
                    riv.setImageDrawable(drawable);
                    selectImageDialog.dismiss();
                }
            });
        }
        selectImageDialog.show();
    }

    private void toSelectImageNew() {
        // Only write access is checked, but read and write are both requested; the result callback
        // resumes here once the first requested permission is granted.
        if (!AppUtil.checkCameraPermission(BindDeviceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(BindDeviceActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SELECT_PHOTO);
            return;
        }
        toActivity(REQUEST_SELECT_PHOTO, SelectPhotoActivity.class);
    }

    public void toTakePicture() {
        // All three permissions are needed before the camera opens; otherwise they are requested
        // and onRequestPermissionsResult calls this method again to check them once more.
        if (AppUtil.checkCameraPermission(BindDeviceActivity.this, Manifest.permission.CAMERA) && AppUtil.checkCameraPermission(BindDeviceActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) && AppUtil.checkCameraPermission(BindDeviceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openTakePhoto();
            return;
        }
        ActivityCompat.requestPermissions(BindDeviceActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_TAKE_PICTURE);
    }

    /**
     * 打开拍照
     */
    private void openTakePhoto() {
        String sdPath = MySDUtil2.getSDPath("SharePower/Picture");
        // A timestamp in the file name gives each capture a new file in the SharePower/Picture
        // folder.
        mFile = MySDUtil2.getFile(sdPath, System.currentTimeMillis() + ".jpeg");
        // 判断版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
            // On Android 7.0 and later a content Uri from the app's ".fileprovider" authority is
            // passed to the camera, as file Uris may not be shared across apps there.
            takePhotoUri = FileProvider.getUriForFile(BindDeviceActivity.this, getPackageName() + ".fileprovider", mFile);
        } else {
            takePhotoUri = Uri.fromFile(mFile);
        }
        // The path is kept before launching, since the camera returns no data when EXTRA_OUTPUT is
        // given; onActivityResult and the crop step read it from here.
        takePhotoPath = mFile.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
        startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_SELECT_PHOTO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toSelectImageNew();
                } else {
                    AppStore.showCameraPermissionDialog(BindDeviceActivity.this);
                }

                break;
            case REQUEST_TAKE_PICTURE:
                // The camera retry requires all three results to be granted; a shorter array or
                // any denial shows the permission dialog instead.
                if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    toTakePicture();
                } else {
                    AppStore.showCameraPermissionDialog(BindDeviceActivity.this);
                }

                break;
            case REQUEST_SELECT_ADDRESS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toSelectAddress();
                } else {
                    AppStore.showCameraPermissionDialog(BindDeviceActivity.this);
                }

                break;
            default:
                break;
        }
    }

    private void showSelectTypeDialog() {
        // A new dialog is built each time; its callback uses isDateStart, set by the click that
        // opened it.
        SelectTypeDialog dialog = new SelectTypeDialog(BindDeviceActivity.this);
        dialog.setList(list);
        dialog.setOnTypeSelectListener(new SelectTypeDialog.OnTypeSelectListener() {
            @Override
            public void selectesType(String keyTv, String typeTv, String typeKey, boolean isnoe) {
                if (isDateStart){
                    // typeTv is the day number from the TypeBean, e.g. "5" for Friday, which
                    // checkInfo compares as an int.
                    dataStart = Integer.parseInt(typeTv);
                    tvDateStart.setText(keyTv);
                }else{
                    dataEnd = Integer.parseInt(typeTv);
                    tvDateEnd.setText(keyTv);
                }
            }
        });
        dialog.show();
    }

    @OnClick({R.id.bnt_add_device,R.id.tv_area,R.id.tv_date_start,R.id.tv_date_end,R.id.tv_time_start,R.id.tv_time_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bnt_add_device:
                // Nothing is uploaded unless every field passes validation.
                if (!checkInfo()){
                    break;
                }
                showProgressDialog("图片上传中");
                // Compression and upload run off the main thread; the result goes back through
                // handler, which touches the views.
                new Thread() {
                    @Override
                    public void run() {
                        // This uses the cropped image path, which checkInfo requires to be set.
                        String fileType = FileUtil.getFileType(clipPhotoPath);
                        String sdPath = MySDUtil2.getSDPath("SharePower/Picture");
                        // The compressed copy always goes to the same shopLogo file name, keeping
                        // the extension of the cropped file.
                        String filename = sdPath + File.separator + "shopLogo" + fileType;
                        boolean flag = ImageCompressUtils.compressImage(fileType, clipPhotoPath, filename, 1000, 1000);
                        String objectKey = "";
                        // Uploads the compressed copy when compression succeeded and falls back to
                        // the cropped file otherwise.
                        if (flag) {
                            objectKey = mFillUpUtil.ossUpload(filename);
                        } else {
                            objectKey = mFillUpUtil.ossUpload(clipPhotoPath);
                        }
                        Message message = Message.obtain();
                        // An empty key counts as a failed upload, so handler shows the failure
                        // message and no bind request is sent.
                        if (!TextUtils.isEmpty(objectKey)) {
                            message.what = 1;
                            message.obj = objectKey;
                        } else {
                            message.what = 0;
                        }
                        handler.sendMessage(message);
                    }
                }.start();

                break;
            case R.id.tv_area:
                toSelectAddress();
                break;
            case R.id.tv_date_start:
                // Each day and time label sets its flag first, so the shared dialog writes back to
                // the label that was tapped.
                isDateStart = true;
                showSelectTypeDialog();
                break;
            case R.id.tv_date_end:
                isDateStart = false;
                showSelectTypeDialog();
                break;
            case R.id.tv_time_start:
                isTimeStart = true;
                showHourMinDialog();
                break;
            case R.id.tv_time_end:
                isTimeStart = false;
                showHourMinDialog();
                break;
        }
    }

    private void updateShopInfo() {
        // Called from handler after a successful upload, with mImageUrl already set.
        showProgressDialog();
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("cabinetNo", mDeviceNo));
        list.add(new RequestParm("shopName", etShopName.getText().toString()));
        list.add(new RequestParm("shopRegion", tvArea.getText().toString()));
        list.add(new RequestParm("shopAddress", etAddress.getText().toString()));
        list.add(new RequestParm("businessStartDate", tvDateStart.getText().toString()));
        list.add(new RequestParm("businessEndDate", tvDateEnd.getText().toString()));
        list.add(new RequestParm("businessStarTime", tvTimeStart.getText().toString()));
        list.add(new RequestParm("businessEndTime", tvTimeEnd.getText().toString()));
        list.add(new RequestParm("shopPhone", editTextUtiil.removeSpace(etPhone.getText().toString())));
        list.add(new RequestParm("shopImg", mImageUrl));
        // Coordinates are sent only when an address was picked on the address screen.
        if (mPoi != null) {
            list.add(new RequestParm("shoplatitude", mPoi.getLat() + ""));
            list.add(new RequestParm("shopLongitude", mPoi.getLon() + ""));
        }
        list.add(new RequestParm("shopDesc", etShopDetail.getText().toString()));
        list.add(new RequestParm("rentHours", etPrice.getText().toString()));
        // checkInfo ensures etTopPrice is non-empty, so taking its last char is in range; a
        // trailing dot is dropped, e.g. "12." is sent as "12".
        String substring = etTopPrice.getText().toString().substring(etTopPrice.getText().toString().length() - 1, etTopPrice.getText().toString().length());
        if (".".equals(substring)){
            String substring1 = etTopPrice.getText().toString().substring(0, etTopPrice.getText().toString().length() - 1);
            list.add(new RequestParm("maxRent", substring1));
        }else{
            list.add(new RequestParm("maxRent", etTopPrice.getText().toString()));
        }
        WebRequestUtil.getInstance(getApplicationContext()).bindCabinet(list, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean result) {
                hideProgressDialog();
                // A false result leaves the screen open with the progress dialog hidden and no
                // message.
                if (result) {
                    BillingUnitPriceBean bean;
                    //移进缓存，如果有小数点，去掉小数点
                    String substring1 = etPrice.getText().toString().substring(etPrice.getText().toString().length() - 1, etPrice.getText().toString().length());
                    if (".".equals(substring1)){
                        bean = new BillingUnitPriceBean(etPrice.getText().toString().substring(0, etPrice.getText().toString().length() - 1).trim(),false);
                    }else{
                        bean = new BillingUnitPriceBean(etPrice.getText().toString().trim(),false);
                    }
                    AppUtil.addPrice(getApplicationContext(),bean,"price");

                    printn("绑定设备成功");
                    // RESULT_OK tells the calling screen that the bind succeeded.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Runs the checks in screen order and stops at the first failure with a toast, so only one
     * message shows per tap.
     */
    private boolean checkInfo() {
        if (TextUtils.isEmpty(etShopName.getText().toString())){
            printn("请输入商户名称");
            return false;
        }
        if (TextUtils.isEmpty(tvArea.getText().toString())){
            printn("请选择店铺所在区域");
            return false;
        }
        if (TextUtils.isEmpty(etAddress.getText().toString())){
            printn("请输入详细地址");
            return false;
        }
        if (TextUtils.isEmpty(tvDateStart.getText().toString())){
            printn("请输入营业开始日期");
            return false;
        }
        if (TextUtils.isEmpty(tvDateEnd.getText().toString())){
            printn("请输入营业结束日期");
            return false;
        }
        // Day numbers run 1 to 7, so a range like Friday (5) to Monday (1) is rejected; ranges
        // that wrap past Sunday are not allowed.
        if (dataStart > dataEnd){
            printn("开始营业日期不能大于结束营业日期");
            return false;
        }
        if (TextUtils.isEmpty(tvTimeStart.getText().toString())){
            printn("请输入营业开始时间");
            return false;
        }
        if (TextUtils.isEmpty(tvTimeEnd.getText().toString())){
            printn("请输入营业结束时间");
            return false;
        }
        // A start that is equal to or later than the end is rejected.
        if (timeStart >= timeEnd){
            printn("开始营业时间不能大于或等于结束营业时间");
            return false;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())){
            printn("请输入联系电话");
            return false;
        }
        // Spaces added by the phone formatter are removed before the number is checked, the same
        // form that is sent to the server.
        if (!PhoneUtil.checkPhone(editTextUtiil.removeSpace(etPhone.getText().toString()))){
            printn("请输入正确的联系电话");
            return false;
        }
        // The cropped image path must be set. The delete button in the image dialog and a
        // cancelled crop clear it.
        if (TextUtils.isEmpty(clipPhotoPath)){
            printn("请选择图片");
            return false;
        }
        if (TextUtils.isEmpty(etShopDetail.getText().toString())){
            printn("请输入商户简介");
            return false;
        }
        if (TextUtils.isEmpty(etPrice.getText().toString())){
            printn("请输入计费单价");
            return false;
        }
        if (TextUtils.isEmpty(etTopPrice.getText().toString())){
            printn("请输入封顶价格");
            return false;
        }
        // Both fields are non-empty at this point. Text that cannot be parsed, such as "." alone,
        // is rejected here.
        float price;
        float topPrice;
        try {
            price = Float.parseFloat(etPrice.getText().toString());
            topPrice = Float.parseFloat(etTopPrice.getText().toString());
        } catch (NumberFormatException e) {
            printn("请输入正确的价格");
            return false;
        }
        // Equal prices pass; only a unit price above the cap is rejected.
        if (price > topPrice){
            printn("计价单价不能超过封顶价格");
            return false;
        }
        return true;
    }

    public void toSelectAddress(){
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // With GPS off, the system location settings open and this call ends; the user has to tap
        // the area field again after returning.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            printn("系统检测到未开启GPS定位服务");
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS); // 打开系统定位设置界面

            startActivityForResult(intent, 1315);
        } else {
            // After a grant, onRequestPermissionsResult calls this method again and the address
            // screen opens.
            if (!AppUtil.checkCameraPermission(BindDeviceActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(BindDeviceActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_SELECT_ADDRESS);
                return;
            }
            if (mPoi != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("device_area", mPoi);
                // Request code 1 is matched at the top of onActivityResult, which reads the
                // PoiBean back under the same "device_area" key.
                toActivity(1, AddAddressActivity.class, bundle);
            } else {
                toActivity(1, AddAddressActivity.class);
            }
        }
    }

    private void showHourMinDialog() {
        if (timeDialog == null) {
            timeDialog = new SelectHourMinDialog(BindDeviceActivity.this);
            timeDialog.setDialogTitle("");
            // The dialog is built once; its callback reads isTimeStart at selection time, so the
            // flag set by the latest click decides the target.
            timeDialog.setOnYearMonthSelectListener(new SelectHourMinDialog.OnYearMonthSelectListener() {
                @Override
                public void selectesYearMonth(String year, String month) {
                    if (isTimeStart){
                        if (!TextUtils.isEmpty(year)){
                            // Hour 24 forces minutes to "00", so the latest time allowed is 24:00,
                            // i.e. 86400 seconds.
                            if ("24".equals(year)){
                                month = "00";
                            }
                        }
                        // E.g. "08" and "30" give 8 * 3600 + 30 * 60 = 30600 seconds.
                        timeStart = Integer.parseInt(year) * 3600 + Integer.parseInt(month) * 60;
                        tvTimeStart.setText(year + ":" + month);
                    }else{
                        if (!TextUtils.isEmpty(year)){
                            if ("24".equals(year)){
                                month = "00";
                            }
                        }
                        timeEnd = Integer.parseInt(year) * 3600 + Integer.parseInt(month) * 60;
                        tvTimeEnd.setText(year + ":" + month);
                    }
                }
            });
        }
        if (isTimeStart){
            if (TextUtils.isEmpty(tvTimeStart.getText().toString())) {
                timeDialog.setYearMonth("00", "00");
            } else {
                // The label is read as two-digit hour and minute at indexes 0-2 and 3-5, the
                // "HH:mm" form written by the callback and setDefaultData.
                String substring = tvTimeStart.getText().toString().substring(0, 2);
                String substring2 = tvTimeStart.getText().toString().substring(3, 5);
                timeDialog.setYearMonth(substring, substring2);
            }
        }else{
            if (TextUtils.isEmpty(tvTimeEnd.getText().toString())) {
                timeDialog.setYearMonth("00", "00");
            } else {
                String substring = tvTimeEnd.getText().toString().substring(0, 2);
                String substring2 = tvTimeEnd.getText().toString().substring(3, 5);
                timeDialog.setYearMonth(substring, substring2);
            }
        }

        timeDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                // The area label shows the place's title and the address field its address; the
                // user may still edit the address afterwards.
                mPoi = (PoiBean) data.getExtras().getSerializable("device_area");
                tvArea.setText(mPoi.getTitle());
                etAddress.setText(mPoi.getAddress());
            }
        }
        switch (requestCode) {
            case REQUEST_SELECT_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The picker returns the chosen image path under the "String" extra; cropping
                    // starts only when it is non-empty.
                    takePhotoPath = data.getStringExtra("String");
                    if (!TextUtils.isEmpty(takePhotoPath)) {
                        toClipPhoto();
                    }
                }
                break;
            case REQUEST_TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // 把图片添加到相册
                    ImageContentResolver.getInstance(getApplicationContext()).scanMedia(takePhotoPath, null);
                    toClipPhoto();
                }
                break;
            case REQUEST_CLIP_PHOTO:
                if (resultCode == RESULT_OK) {
                    // On success the crop file at clipPhotoPath is decoded into the preview.
                    riv.setImageBitmap(BitmapFactory.decodeFile(clipPhotoPath));
                } else {
                    // A cancelled crop clears the path, so checkInfo blocks submission and the
                    // placeholder image returns.
                    clipPhotoPath = null;
                    riv.setImageDrawable(getResources().getDrawable(R.drawable.select_image_background));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        showSelectImageDialog();
    }

    /**
     * Created during construction on the main thread, so its messages from the upload thread are
     * handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            // The upload's progress dialog is hidden whatever the result; updateShopInfo shows its
            // own.
            hideProgressDialog();
            switch (msg.what) {
                case 1:
                    Li.i("图片上传成功");
                    mImageUrl = (String) msg.obj;
                    updateShopInfo();
                    break;
                default:
                    printn("图片上传失败");
                    break;
            }
        }
    };

    private void toClipPhoto() {
        // Every crop writes to the same clip_cache.jpeg, replacing the last one, and clipPhotoPath
        // points at it before the crop screen opens.
        File cropFile = MySDUtil2.getFile(Environment.getExternalStorageDirectory().toString() + "/nick_image", "clip_cache.jpeg");
        Uri imageUri = Uri.fromFile(cropFile);
        clipPhotoPath = cropFile.getPath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri inUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
            // The source image is shared through FileProvider on Android 7.0 and later, with read
            // permission granted to the crop app.
            inUri = FileProvider.getUriForFile(BindDeviceActivity.this, getPackageName() + ".fileprovider", new File(takePhotoPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            inUri = Uri.fromFile(new File(takePhotoPath));
        }
        intent.setDataAndType(inUri, "image/*");
        intent.putExtra("crop", "true");
        // The crop box is fixed at a 750:460 ratio and scaled to a 750 x 460 output.
        intent.putExtra("aspectX", 750);
        intent.putExtra("aspectY", 460);
        intent.putExtra("outputX", 750);
        intent.putExtra("outputY", 460);
        intent.putExtra("scale", true);
        // With return-data false the crop writes to the EXTRA_OUTPUT file instead of returning a
        // bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); //no face detection
        startActivityForResult(intent, REQUEST_CLIP_PHOTO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both paths are kept so a screen recreated while the camera or crop app is open can still
        // finish the chain in onActivityResult.
        outState.putString(INSTANCE_CLIP_PHOTO_PATH, clipPhotoPath);
        outState.putString(INSTANCE_TAKE_PHOTO_PATH, takePhotoPath);
    }

    private void setSavedInfo(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            clipPhotoPath = savedInstanceState.getString(INSTANCE_CLIP_PHOTO_PATH);
            takePhotoPath = savedInstanceState.getString(INSTANCE_TAKE_PHOTO_PATH);
        }
    }

}
