/*
 * Settings screen that loads the user's phone number and shows it masked, reports and clears
 * on-disk cache size, and routes taps to phone change, calling support, update checking and
 * logout. Views are bound in onCreate before init runs, so the first request's callback can fill
 * tvPhone. The unmasked number is kept in phone and handed to ModifyPhoneActivity, and a
 * successful result from that screen triggers getUserInfo again. Cache size is recomputed on every
 * resume and 500 ms after a clear. The two bottom dialogs are built on first use and reused
 * afterwards.
 */
package com.tormemex.sharepower.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldetra.modulecommon.utils.PermissionUtils;
import com.peldetra.modulecommon.utils.SystemUtil;
import com.renvibex.ken_util.crash_exception.CrashApplication;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.PhoneInfo;
import com.renvibex.ken_util.info.PhoneUtil;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.save_and_load.FileUtil;
import com.renvibex.ken_util.save_and_load.cache.diskltucache.DiskLruCacheUtil;
import com.renvibex.ken_util.view.CustomBottomDialog;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.bean.UserCenterInfo;
import com.tormemex.sharepower.util.AppUtil;
import com.tormemex.sharepower.util.UserUtil;
import com.tormemex.sharepower.util.amos.update.UpdateVersionUtil;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback{

    @BindView(R.id.bnt_logout)
    Button bntLogout;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.txt_version)
    TextView txt_version;

    /**
     * Read only by the logout confirmation, which drops the stored login info through it.
     */
    private UserUtil mUserUtils;//账户信息
    /**
     * Created lazily by clearCache only so clearCache(true) can be called on it; it is never added
     * to the layout.
     */
    private WebView webView;
    private CustomBottomDialog mLogoutDialog;
    private CustomBottomDialog mPhoneDialog;
    /**
     * Unmasked number from the last successful getUserInfo; it is null until that callback runs,
     * so tapping modify phone earlier passes a null extra.
     */
    private String phone;
    /**
     * Request code passed when starting the modify-phone screen and matched again in
     * onActivityResult.
     */
    private final static int REQUEST_TO_MODIFY_PHONE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // setContentView must run first because binding looks the views up in the inflated layout,
        // and init then relies on those bound fields.
        ButterKnife.bind(this);
        init();
        txt_version.setText(SystemUtil.getAppVersionName());
    }
    /**
     * 初始化
     */
    private void init(){
        setTitleTxt("设置");
        setTranslucentNavigation();
        // On API 19 and above the spacer under the translucent bar takes the status bar height;
        // below that it collapses to zero.
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.view_top_space)
                    .getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space)
                    .getLayoutParams().height = 0;
        }
        mUserUtils = UserUtil.getInstance(getApplicationContext());

        getUserInfo();
    }

    /**
     * 请求个人信息
     */
    private void getUserInfo() {
        // The progress dialog is hidden on every callback, including a null result, so a failed
        // request does not leave it showing.
        showProgressDialog();
        ArrayList<RequestParm> list = new ArrayList<>();
        WebRequestUtil.getInstance(getApplicationContext()).getUserInfo(list, new ResultCallback<UserCenterInfo>() {
            @Override
            public void getResult(UserCenterInfo info) {
                hideProgressDialog();
                if (info != null) {
                    // A null info leaves both phone and the displayed text as they were.
                    phone = info.getPhone();
                    tvPhone.setText(PhoneUtil.hidePhone(info.getPhone()));
                }
            }
        });
    }

    @OnClick({R.id.rl_modify_phone,R.id.rl_connect_worker,R.id.rl_clear_cache,R.id.rl_feedback,R.id.bnt_logout,R.id.rl_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_modify_phone:
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                // Started for a result so that onActivityResult can reload the number after a
                // change.
                toActivity(REQUEST_TO_MODIFY_PHONE, ModifyPhoneActivity.class, bundle);
                break;
            case R.id.rl_connect_worker://联系客服

                // On a device that cannot place calls a message is printed and the support dialog
                // is never shown.
                if (!PhoneInfo.checkCanCallPhone(this)) {
                    printn("该设备无法打电话");
                    return;
                }
                showAlertDialog();
                break;
            case R.id.rl_clear_cache://清除缓存
                clearCache();
                break;
            case R.id.rl_feedback://我要反馈
                break;

            case R.id.rl_version://版本更新
                new UpdateVersionUtil(this,true).checkUpdate();
                break;
            case R.id.bnt_logout://注销
                showUnbindDialog();
                break;

        }
    }

    /**
     * 退出登录，调用接口，无返回值
     */
    private void unlogin() {
        ArrayList<RequestParm> list = new ArrayList<>();
        // Fire-and-forget: the result is ignored; it is called when the user confirms logout.
        WebRequestUtil.getInstance(getApplicationContext()).unLogin(list, new ResultCallback<String>() {
            @Override
            public void getResult(String str) {
            }
        });
    }

    /**
     * 清除缓存
     */
    private void clearCache(){
        // The WebView is built on the first clear and kept in the field, so later clears reuse it;
        // clearCache(true) empties the app's WebView resource cache including its disk files.
        if (webView == null) {
            webView = new WebView(this);
        }
        webView.clearCache(true);
        String diskLruCachePath = DiskLruCacheUtil.getInstant(getApplicationContext()).getDefaultCachePath();
        String nickImgePath = Environment.getExternalStorageDirectory().toString()+ "/nick_image";
        // Both the DiskLruCache default directory and nick_image under external storage are
        // emptied, which are exactly the two folders setView sums.
        new FileUtil().deleteFolderFile(diskLruCachePath,false);
        new FileUtil().deleteFolderFile(nickImgePath,false);
        // The displayed size is refreshed 500 ms later on the main thread rather than immediately.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                setView();
            }
        }, 500);
    }
    /**
     * 设置缓存值
     */
    private void setView() {
        // Total bytes of both folders, formatted by FileUtil.getFormatSize; for example 1048576
        // plus 524288 bytes gives 1572864 before formatting.
        long cacheSize = 0;
        String diskLruCachePath = Environment.getExternalStorageDirectory().toString()+ "/nick_image";
        String path = DiskLruCacheUtil.getInstant(getApplicationContext()).getDefaultCachePath();
        cacheSize += FileUtil.getFolderSize(new File(path));
        cacheSize += FileUtil.getFolderSize(new File(diskLruCachePath));
        String size = FileUtil.getFormatSize(cacheSize);
        tvCache.setText(size);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputing on each resume keeps the label current when returning from other screens.
        setView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the modify-phone screen reloads; a cancelled change keeps the
        // current number.
        if(requestCode == REQUEST_TO_MODIFY_PHONE && resultCode == RESULT_OK) {
            getUserInfo();
        }
    }
    private void showUnbindDialog(){
        // The dialog and its listeners are set up once; later calls only show it again.
        if (mLogoutDialog == null) {
            mLogoutDialog = new CustomBottomDialog(getActivityContext(), R.layout.bottom_dailog_unbind, R.style.CustomButtonDialog2);
            mLogoutDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View viewX) {
                    mLogoutDialog.dismiss();

                }
            });
            // tv_cancel_assign is hidden and tv_unbind is relabelled, so this shared layout shows
            // just cancel and log out.
            mLogoutDialog.findViewById(R.id.tv_cancel_assign).setVisibility(View.GONE);
            mLogoutDialog.findViewById(R.id.tv_unbind).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View viewX) {
                    // On confirm: send the logout request without waiting, clear stored login info
                    // and the "rate" and "price" values, open LoginActivity, then finish each
                    // activity the application tracks. The cast requires the Application object to
                    // be a CrashApplication.
                    unlogin();
                    mUserUtils.removeLoginInfo();
                    AppUtil.removePrice(getActivityContext(),"rate");
                    AppUtil.removePrice(getActivityContext(),"price");
                    CrashApplication crashApplication = (CrashApplication) getApplication();
                    List<Activity> activities = crashApplication.getActivities();
                    toActivity(LoginActivity.class);
                    for (Activity activity:activities) {
                        Li.e(activity.getLocalClassName());
                        activity.finish();
                    }
                    mLogoutDialog.dismiss();
                }
            });

            TextView tv_unbind = (TextView) mLogoutDialog.findViewById(R.id.tv_unbind);
            tv_unbind.setText("退出登录");
        }

        mLogoutDialog.show();

    }
    private void showAlertDialog(){
        // Built once; the shown number and the dialled string are separate literals, so both must
        // be changed together.
        if (mPhoneDialog == null) {
            mPhoneDialog = new CustomBottomDialog(this, R.layout.layout_custom_phone, R.style.CustomButtonDialog2);
            TextView tvSure = (TextView) mPhoneDialog.findViewById(R.id.tv_sure);
            TextView tvCancel = (TextView) mPhoneDialog.findViewById(R.id.tv_cancel);
            TextView tvPhone = (TextView) mPhoneDialog.findViewById(R.id.tv_phone);
            tvPhone.setText("400-555-0100");
            tvSure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View viewX) {
                    mPhoneDialog.dismiss();
                    PhoneUtil.callPhone(SettingActivity.this,"4005550100");
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View viewX) {
                    mPhoneDialog.dismiss();

                }
            });
        }

        mPhoneDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to PermissionUtils only when both arrays are non-empty; an empty pair, as
        // Android delivers for an interrupted request, is ignored.
        if (permissions.length > 0 && grantResults.length > 0) {
            PermissionUtils.getInstance().requestPermissionsResult(permissions, grantResults, requestCode);
        }
    }
}
