/*
 * Shows and edits the signed-in user's profile: head image, nickname, sex, birthday, phone,
 * partner level and whether Alipay and WeChat are bound. onCreate restores any saved photo paths,
 * binds the views and loads the profile from the server into them. Taps open sub-screens or
 * pickers that change only the on-screen values, and the save button sends those values back. A
 * new head goes through a fixed path: pick from the album or take a photo into takePhotoPath, crop
 * into clipPhotoPath, then upload on a worker thread whose result reaches the main thread through
 * handler before the profile update is sent. The two photo paths are kept in the saved-instance
 * Bundle so they survive recreation of the activity while the camera or cropper is in front.
 */
package com.tormemex.sharepower.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvibex.ken_util.image.ImageContentResolver;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.PhoneInfo;
import com.renvibex.ken_util.info.PhoneUtil;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.save_and_load.sd_card.MySDUtil2;
import com.renvibex.ken_util.view.CircleImageView;
import com.renvibex.ken_util.view.CustomBottomDialog;
import com.renvibex.ken_util.web.DownloadImageUtil3;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.TypeBean;
import com.tormemex.sharepower.bean.UserCenterInfo;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.util.AppUtil;
import com.tormemex.sharepower.view.SelectTypeDialog;
import com.tormemex.sharepower.view.SelectYearMonthDateDialog;
import com.tormemex.sharepower.wallet.activity.MyAccountActivity;
import com.tormemex.sharepower.web.FileUpUtil;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserCenterActivity extends BaseFragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    @BindView(R.id.civ_head)    CircleImageView civHead;
    @BindView(R.id.tv_nick_name)    TextView tvNickName;
    @BindView(R.id.iv_right_zfb)
    ImageView   ivRightZfb;
    @BindView(R.id.iv_right_wx)
    ImageView   ivRightWx;
    @BindView(R.id.tv_zfb)
    TextView  tvZfb;

    @BindView(R.id.tv_wx)
    TextView  tvWx;
    @BindView(R.id.tv_sex)  TextView    tvSex;
    @BindView(R.id.rl_birth)    RelativeLayout  rlBirth;
    @BindView(R.id.tv_birth)
    TextView  tvBirth;

    @BindView(R.id.tv_phone)    TextView    tvPhone;
    @BindView(R.id.tv_level)    TextView        tvLevel;


    /**
     * Request codes for startActivityForResult; REQUEST_SELECT_PHOTO and REQUEST_TAKE_PICTURE also
     * serve as permission request codes, which arrive in onRequestPermissionsResult rather than
     * onActivityResult, so the two uses do not collide.
     */
    private static final int REQUEST_TO_BIND_ZFB = 0x00;
    private static final int REQUEST_TO_BIND_WX = 0x01;
    private static final int REQUEST_TO_MODIFY_PHONE = 0x02;
    private static final int REQUEST_SELECT_PHOTO = 0x03;
    /**
     * 拍摄照片
     */
    private static final int REQUEST_TAKE_PICTURE = 0x04;
    /**
     * 裁切照片
     */
    private static final int REQUEST_CLIP_PHOTO = 0x05;
    private static final int REQUEST_TO_MODIFY_NIKENAME = 0x09;

    /**
     * Performs the blocking head-image upload; it is only called from the worker thread started by
     * the save button.
     */
    private FileUpUtil  mFileUpUtil;

    /**
     * Server URL of the uploaded head; it is set only by a successful upload and is added to the
     * update request only when non-empty, so a save without a new head leaves the server's head
     * unchanged.
     */
    private String mImageUrl;

    /**
     * Unmasked phone number from the server, passed to the phone screen, while tvPhone shows only
     * the masked form.
     */
    private String phone;

    private static final String INSTANCE_TAKE_PHOTO_PATH = "TakePhotoPath";
    private static final String INSTANCE_CLIP_PHOTO_PATH = "ClipPhotoPath";
    /**
     * Source image for the crop: the camera output file or the path returned by the album picker.
     */
    private String takePhotoPath;
    /**
     * Cropped head file; while it is empty, saving skips the upload.
     */
    private String clipPhotoPath;
    private CustomBottomDialog  selectImageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // Paths are restored before init, so a result that arrives after the activity was
        // recreated still finds them.
        setSavedInfo(savedInstanceState);
        // Binding needs the layout inflated by setContentView first, or the bound views cannot be
        // found.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitleTxt("个人资料");
        setTranslucentNavigation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat the spacer takes the status-bar height so content starts below the
            // status bar; on older versions it is collapsed to zero.
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        mFileUpUtil = new FileUpUtil();
        getUserInfo();
    }

    /**
     * Fetches the profile with no parameters and fills every view from it; it runs again after the
     * Alipay, WeChat and phone screens return, so bindings and the phone stay current.
     */
    private void getUserInfo() {
        showProgressDialog();
        List<RequestParm> list = new ArrayList<>();
        WebRequestUtil.getInstance(getApplicationContext()).getUserInfo(list, new ResultCallback<UserCenterInfo>() {
            @Override
            public void getResult(UserCenterInfo bean) {
                hideProgressDialog();
                if (bean != null){
                    phone = bean.getPhone();
                    DownloadImageUtil3.getInstance(getActivityContext()).setImage(civHead,bean.getHeadImgUrl());
                    tvNickName.setText(bean.getName());
                    tvSex.setText(bean.getSex());
                    tvPhone.setText(PhoneUtil.hidePhone(bean.getPhone()));
                    tvBirth.setText(bean.getBirthday());
                    String level = "";
                    // Level codes "1", "2" and "3" map to the three partner tiers; any other code
                    // leaves the level text empty.
                    switch (bean.getLevel()){
                        case "1":
                            level = "钻石合伙人";
                            break;
                        case "2":
                            level = "铂金合伙人";
                            break;
                        case "3":
                            level = "黄金合伙人";
                            break;
                    }
                    tvLevel.setText(level);
                    // The binding flags change only when the server sends a value; "1" means bound
                    // and hides the arrow, while any other non-empty value shows the bound style
                    // except "0", which shows unbound in blue with the arrow.
                    if (!TextUtils.isEmpty(bean.getIsBindAliPay())){
                        isBindZfb = "1".equals(bean.getIsBindAliPay());
                        if ("0".equals(bean.getIsBindAliPay())){
                            tvZfb.setText("未绑定");
                            tvZfb.setTextColor(getResources().getColor(R.color.main_blue));
                            ivRightZfb.setVisibility(View.VISIBLE);
                        }else {
                            tvZfb.setText("已绑定");
                            tvZfb.setTextColor(getResources().getColor(R.color.gray_333));
                            ivRightZfb.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (!TextUtils.isEmpty(bean.getIsBindWechat())){
                        isBindWx = "1".equals(bean.getIsBindWechat());
                        if ("0".equals(bean.getIsBindWechat())){
                            tvWx.setText("未绑定");
                            tvWx.setTextColor(getResources().getColor(R.color.main_blue));
                            ivRightWx.setVisibility(View.VISIBLE);
                        }else {
                            tvWx.setText("已绑定");
                            tvWx.setTextColor(getResources().getColor(R.color.gray_333));
                            ivRightWx.setVisibility(View.INVISIBLE);
                        }
                    }
                    // Replaces the raw sex text set earlier with a label: "1" becomes male, and
                    // every other value, empty included, becomes female.
                    tvSex.setText("1".equals(bean.getSex())?"男":"女");
                }
            }
        });
    }

    /**
     * Checks the nickname, birthday and sex views for text and stops with a hint at the first
     * empty one, then posts their values; sex goes back as "1" for the male label and "0"
     * otherwise, the reverse of the mapping in getUserInfo.
     */
    private void updateUserInfo(){
        if (TextUtils.isEmpty(tvNickName.getText().toString())){
            printn("请输入昵称");
            return;
        }
        if (TextUtils.isEmpty(tvBirth.getText().toString())){
            printn("请输入生日");
            return;
        }
        if (TextUtils.isEmpty(tvSex.getText().toString())){
            printn("请选择性别");
            return;
        }
        showProgressDialog();
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("birthday",tvBirth.getText().toString()));
        list.add(new RequestParm("name",tvNickName.getText().toString()));
        list.add(new RequestParm("sex","男".equals(tvSex.getText().toString())?"1":"0"));
        if (!TextUtils.isEmpty(mImageUrl)){
            list.add(new RequestParm("headImgUrl",mImageUrl));
        }
        WebRequestUtil.getInstance(this).updateUserInfo(list, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean bean) {
                hideKeyboard();
                hideProgressDialog();
                // Only success closes the screen, returning RESULT_OK to the caller; otherwise the
                // screen stays open with its edits.
                if (bean){
                    printn("设置成功");
                    UserCenterActivity.this.setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
    /**
     * Created by the activity on the main thread, so the upload thread's message is handled there
     * and the views can be touched safely.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                hideProgressDialog();
                // what 1 carries the uploaded URL in obj and goes on to send the profile update;
                // what 0 means the upload returned nothing, so only a hint is shown and the
                // profile is not sent.
                if (msg.what == 1) {
                    Li.i("图片上传成功");
                    mImageUrl = (String) msg.obj;
                    updateUserInfo();
                }else {
                    printn("图片上传失败");
                }
            }
        }
    };
    /**
     * Both stay false until the profile arrives, so a tap on Alipay or WeChat before then still
     * opens the binding screen.
     */
    private boolean isBindWx  = false;
    private boolean isBindZfb  = false;

    @OnClick({R.id.rl_phone,R.id.rl_nick_name,R.id.rl_sex,R.id.rl_birth,R.id.rl_head,R.id.rl_zfb, R.id.rl_wx,R.id.tv_save, 2131231118})
    public void onViewClicked(View view) {
        // Only the phone and nickname cases fill this bundle; ids with no case do nothing.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_head:
                showSelectImageDialog();
                break;
            case R.id.rl_zfb:
                // Once an account is bound its row does nothing, since the arrow is hidden too.
                if (!isBindZfb) {
                    toActivity(REQUEST_TO_BIND_ZFB,MyAccountActivity.class);
                }
                break;
            case R.id.rl_wx:
                if (!isBindWx){
                    toActivity(REQUEST_TO_BIND_WX, MyAccountActivity.class);
                }
                break;
            case R.id.rl_phone:
                bundle.putString("phone",phone);
                toActivity(REQUEST_TO_MODIFY_PHONE,ModifyPhoneActivity.class,bundle);
                break;
            case R.id.rl_nick_name:
                bundle.putString("name",tvNickName.getText().toString());
                toActivity(REQUEST_TO_MODIFY_NIKENAME,ModifyNickNameActivity.class,bundle);
                break;
            case R.id.rl_sex:
                showSelectTypeDialog();
                break;
            case R.id.rl_birth:
                showYearMonthDateDialog();
                break;
            case R.id.tv_save:
                // A cropped head must be uploaded first so its URL can go into the update;
                // otherwise the profile is sent at once.
                if (!TextUtils.isEmpty(clipPhotoPath)){
                    showProgressDialog("图片上传中...");
                    new Thread(){
                        @Override
                        public void run() {
                            // The upload blocks, so it runs off the main thread and reports back
                            // through handler rather than touching views.
                            String result = mFileUpUtil.ossUpload(clipPhotoPath);
                            Message msg = Message.obtain();
                            if (!TextUtils.isEmpty(result)) {
                                msg.what = 1;
                                msg.obj = result;
                            } else {
                                msg.what = 0;
                            }
                            handler.sendMessage(msg);
                        }
                    }.start();
                }else {
                    updateUserInfo();
                }
                break;
        }
    }


    /**
     * Offers the two sex labels; the chosen code is the label itself, which updateUserInfo maps
     * back to "1" or "0".
     */
    private void showSelectTypeDialog() {
        List<TypeBean> list = new ArrayList<>();
        list.add(new TypeBean("男","男"));
        list.add(new TypeBean("女","女"));
        SelectTypeDialog dialog = new SelectTypeDialog(this);
        dialog.setList(list);
        dialog.setOnTypeSelectListener(new SelectTypeDialog.OnTypeSelectListener() {
            @Override
            public void selectesType(String code, String name, String id, boolean isEdit) {
                tvSex.setText(code);
            }
        });
        dialog.show();
    }


    /**
     * Built once and reused, so the year range is fixed from 1900 to the year the dialog was first
     * opened.
     */
    private SelectYearMonthDateDialog   dialog;
    private void showYearMonthDateDialog() {
        String time = tvBirth.getText().toString();
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(time)){
            if (dialog == null){
                dialog = new SelectYearMonthDateDialog(this,1900,calendar.get(Calendar.YEAR));
                dialog.setOnYearMonthSelectListener(onYearMonthSelectListener);
            }
            // Birthday text has the form written by the listener, for example "1990年05月03": chars
            // 0 to 3 give the year 1990 and chars 5 to 6 give the month "05", that is 5.
            dialog.setYearMonth(Integer.valueOf(time.substring(0,4)),Integer.valueOf(time.substring(5,7)));
            dialog.show();
        }else {
            if (dialog == null){
                dialog = new SelectYearMonthDateDialog(this,1900,calendar.get(Calendar.YEAR));
                dialog.setOnYearMonthSelectListener(onYearMonthSelectListener);
            }
            // Calendar months are zero-based, so one is added to preselect the current month in
            // the dialog's 1-to-12 form.
            dialog.setYearMonth(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1);
            dialog.show();
        }
    }

    SelectYearMonthDateDialog.OnYearMonthSelectListener onYearMonthSelectListener = new SelectYearMonthDateDialog.OnYearMonthSelectListener() {
        @Override
        public void selectesYearMonth(int selectYear, int selectMonth, int selectDay) {
            String m = "";
            String d = "";
            // Month and day are zero-padded so the stored text keeps fixed positions: month 5
            // becomes "05", month 12 stays "12".
            if (selectMonth >= 1 && selectMonth <= 9) {
                m = "0" + selectMonth;
            } else {
                m = "" + selectMonth;
            }
            if (selectDay >= 1 && selectDay <= 9) {
                d = "0" + selectDay;
            } else {
                d = "" + selectDay;
            }
            if (!TextUtils.isEmpty("" + selectYear) && !TextUtils.isEmpty(m) && !TextUtils.isEmpty(d)) {
                // Both dates are built with the same constructor and the same 1-based month, so
                // they compare consistently; a day equal to today is not after it and is accepted,
                // while tomorrow is rejected.
                Date date = new Date(selectYear, Integer.parseInt(m), Integer.parseInt(d));
                Calendar calendar = Calendar.getInstance();
                Date date2 = new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DAY_OF_MONTH));
                if (date.after(date2)){
                    printn("生日不能超过当前日期");
                }else {
                    // Year 1990, month 5 and day 3 give "1990年05月03", the shape that
                    // showYearMonthDateDialog parses back.
                    tvBirth.setText(selectYear+"年"+m+"月"+d);
                }
            }
        }
    };

    /**
     * The bottom sheet and its listeners are built on first use and then reused; each choice
     * dismisses it.
     */
    private void showSelectImageDialog() {
        if (selectImageDialog == null) {
            selectImageDialog = new CustomBottomDialog(this, R.layout.bottom_dailog_select_image_new, R.style.CustomButtonDialog2);
            selectImageDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectImageDialog.dismiss();
                }
            });
            selectImageDialog.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toSelectImage();
                    selectImageDialog.dismiss();
                }
            });
            selectImageDialog.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PhoneInfo.haveCamera(getApplicationContext())) {
                        toTakePicture();
                    } else {
                        printn("此设备无可用相机");
                    }
                    selectImageDialog.dismiss();
                }
            });
        }
        selectImageDialog.show();
    }

    private void toSelectImage() {
        // Only write access is checked, but read and write are both requested; on a grant
        // onRequestPermissionsResult calls this method again, so the check runs anew.
        if (!AppUtil.checkCameraPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 申请 读sd卡权限 和 写sd卡权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_SELECT_PHOTO);
            return;
        }
        // The picker returns the chosen file's path in the "String" extra, read in
        // onActivityResult.
        toActivity(REQUEST_SELECT_PHOTO, SelectPhotoActivity.class);
    }

    private void toTakePicture() {
        // Camera, read and write access are all needed; if any is missing all three are requested
        // and the method is re-entered after the grant.
        if (!(AppUtil.checkCameraPermission(this, Manifest.permission.CAMERA)
                && AppUtil.checkCameraPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                && AppUtil.checkCameraPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            // 申请相机权限、 读sd卡权限 和 写sd卡权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_TAKE_PICTURE);
            return;
        }
        // Every shot goes to the same tmp.jpg in nick_image, replacing the previous one.
        File file = MySDUtil2.getFile(Environment.getExternalStorageDirectory().toString() + "/nick_image", "tmp.jpg");
        Uri outputFileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputFileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } else {
            outputFileUri = Uri.fromFile(file);
        }
        // Recorded before the camera starts because the camera writes to the file and returns no
        // path; onActivityResult and the saved state read it from here.
        takePhotoPath = file.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TO_BIND_ZFB:
            case REQUEST_TO_BIND_WX:
            case REQUEST_TO_MODIFY_PHONE:
                // These screens refresh the profile whatever their result code, so a cancelled
                // screen still reloads it.
                getUserInfo();
                break;
            case REQUEST_SELECT_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The album path is stored in takePhotoPath so toClipPhoto crops both sources
                    // the same way.
                    takePhotoPath = data.getStringExtra("String");
                    toClipPhoto();
                }
                break;
            case REQUEST_TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // The new shot is scanned into the media store before cropping, with no
                    // callback.
                    ImageContentResolver.getInstance(getApplicationContext()).scanMedia(takePhotoPath, null);
                    toClipPhoto();
                }
                break;
            case REQUEST_TO_MODIFY_NIKENAME:
                if (resultCode == RESULT_OK){
                    if (data != null){
                        // The nickname changes only on screen; it reaches the server with the next
                        // save.
                        tvNickName.setText(data.getExtras().getString("nick_name"));
                    }
                }
                break;
            case REQUEST_CLIP_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The new head is only shown locally here. It reaches the server only when
                    // save uploads clipPhotoPath, which only a successful crop sets.
                    clipPhotoPath = getClipFile().getPath();
                    civHead.setImageBitmap(BitmapFactory.decodeFile(clipPhotoPath));
                }
                break;
        }
    }


    /**
     * The crop always writes to and reads from this one file, so each crop overwrites the last and
     * clipPhotoPath always names the same place.
     */
    private File getClipFile() {
        return MySDUtil2.getFile(Environment.getExternalStorageDirectory().toString() + "/nick_image", "clip_cache" + ".jpeg");
    }

    /**
     * Crops the image at takePhotoPath, so the picker or camera must have set that path before
     * this is called.
     */
    private void toClipPhoto() {
        File file = getClipFile();
        Uri outputFileUri = Uri.fromFile(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri originalFileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // As for the camera, Android N and later need a content Uri for the source, plus a
            // read grant so the cropper can open it.
            originalFileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(takePhotoPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            originalFileUri = Uri.fromFile(new File(takePhotoPath));
        }
        intent.setDataAndType(originalFileUri, "image/*");
        // The crop asks for a 200x200 JPEG written to that file with return-data off, so the
        // image is read back from the file rather than from the result intent.
        intent.putExtra("crop", "true");// crop=true 有这句才能出剪辑的小方框，不然没有剪辑功能，只能选取图片
        intent.putExtra("aspectX", 101); // 输出是X方向的比例
        intent.putExtra("aspectY", 100); // 输出是Y方向的比例
        intent.putExtra("outputX", 200);// 输出X方向的像素
        intent.putExtra("outputY", 200);// 输出Y方向的像素
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection 脸部识别

        // The result returns under REQUEST_CLIP_PHOTO, where the cropped file is shown and kept
        // for the next save.
        startActivityForResult(intent, REQUEST_CLIP_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_SELECT_PHOTO: //选择相册
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toSelectImage();
                } else {
                    AppStore.showCameraPermissionDialog(this);
                }
                break;
            case REQUEST_TAKE_PICTURE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    toTakePicture();
                } else {
                    AppStore.showCameraPermissionDialog(this);
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so the camera and crop paths outlive recreation of the activity while another app
        // is in front; setSavedInfo reads them back in onCreate.
        outState.putString(INSTANCE_TAKE_PHOTO_PATH, takePhotoPath);
        outState.putString(INSTANCE_CLIP_PHOTO_PATH, clipPhotoPath);
    }

    private void setSavedInfo(Bundle savedInstanceState) {
        // On a first start there is no Bundle and both paths stay null.
        if (savedInstanceState != null) {
            takePhotoPath = savedInstanceState.getString(INSTANCE_TAKE_PHOTO_PATH);
            clipPhotoPath = savedInstanceState.getString(INSTANCE_CLIP_PHOTO_PATH);
        }
    }
}
