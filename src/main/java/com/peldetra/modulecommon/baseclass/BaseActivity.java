/*
 * Shared base for activities. onCreate registers the activity with the app manager and colors the
 * status bar, then runs onCreateInit. onCreateInit applies the locale, inflates the subclass
 * layout, binds ButterKnife and calls findViews, init and widgetListener in that order. A
 * broadcast helper, created last, passes language-change and app-exit actions to
 * onReceiveBroadCast, which recreates or finishes the activity. Dialog, toast and finish calls do
 * nothing once the activity is destroyed. onDestroy releases bindings, the dialog and the
 * receiver, unregisters the activity and cancels requests tagged with the class name.
 */
package com.peldetra.modulecommon.baseclass;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldetra.modulecommon.R;
import com.peldetra.modulecommon.configs.CommonConstant;
import com.peldetra.modulecommon.interfaces.OnReceiveCallBack;
import com.peldetra.modulecommon.utils.AppManagerUtil;
import com.peldetra.modulecommon.utils.BroadCastUtil;
import com.peldetra.modulecommon.utils.IntentUtil;
import com.peldetra.modulecommon.utils.KeyboardUtil;
import com.peldetra.modulecommon.utils.LogUtil;
import com.peldetra.modulecommon.utils.OtherUtils;
import com.peldetra.modulecommon.utils.PermissionUtils;
import com.peldetra.modulecommon.utils.RequestManagerUtil;
import com.peldetra.modulecommon.utils.SystemUtil;
import com.peldetra.modulecommon.utils.ToastUtil;
import com.peldetra.modulecommon.utils.loading.LoadingDialogUtil;
import com.renvibex.ken_util.view.SystemBarTintManager;
import com.peldetra.modulecommon.widget.TitleView;

import java.util.Locale;

/***
 * <pre><b>项目：</b><i>Common</i></pre>
 * <pre><b>模块：</b><i>所有模块共用</i></pre>
 * <pre><b>描述：</b>  提取Activity共用部分  -----
 * 需继承基类来扩展，不要直接修改基类,直接修改基类会
 * 影响所有的Base方法，尽量在子类中处理
 * <p>
 */

public abstract class BaseActivity extends FragmentActivity implements BaseViewInterface, OnReceiveCallBack
        , ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Self-reference for subclasses; it is null after onDestroy.
     */
    protected BaseActivity activity;

    protected BroadCastUtil broadCastUtil;

    /**
     * API 19-20 上用于设置状态栏颜色
     */
    protected SystemBarTintManager tintManager;

    /***
     * 页面根布局
     */
    protected View viewParent;

    /***
     * 标题栏统一管理
     */
    protected TitleView titleView;
    /***
     * 控件绑定
     */
    protected Unbinder unbinder;

    /**
     * 加载框
     */
    private LoadingDialogUtil loadingDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        LogUtil.v("onCreate" + getClass().getName());
        super.onCreate(savedInstanceState);

        activity = this;

        //记录所有打开的activity
        AppManagerUtil.getAppManager().addActivity(this);


        // Runs before onCreateInit, so the window flags are set before the content view exists.
        setStatusBarColorAndAlpha(R.color.title_bg_color, 0);

        // The receiver is created only after this, so broadcasts never reach a half-built page.
        onCreateInit();

        //初始化广播接收器
        broadCastUtil = new BroadCastUtil(activity, this);

    }

    @Override
    public void onCreateInit() {
        //切换语言
        switchLanguage();

        // Inflated without a parent, so root layout_* attributes are ignored; the view is kept for
        // ButterKnife, getTitleView and keyboard hiding.
        viewParent = initContentView(getContentViewId());
        setContentView(viewParent);


        //注入控件
        unbinder = ButterKnife.bind(this, viewParent);

        //绑定控件
        findViews();

        //获取数据，给控件赋值
        init(getIntent().getExtras());

        //对控件设置监听
        widgetListener();

    }

    @Override
    public View initContentView(int layoutId) {
        return View.inflate(this, layoutId, null);
    }


    @Override
    public <T extends View> T findViewByIds(int id) {
        return findViewById(id);
    }


    @Override
    public void showProgress() {
        showProgress(true);
    }


    @Override
    public void showProgress(boolean cancelable) {

        showProgress(getString(R.string.process_handle_wait), cancelable);
    }


    /***
     * 显示加载框
     * @param cancelable 可否手动取消
     */
    @Override
    public void showProgress(String tips, boolean cancelable) {
        // Skips the dialog on a destroyed activity, where showing a window would fail.
        if (isDestroy()) {
            return;
        }
        // Created lazily and reused for every later show and dismiss until onDestroy.
        if (loadingDialogUtil == null) {
            loadingDialogUtil = new LoadingDialogUtil(this);
        }

        // Empty or null tips fall back to the default wait message.
        if (TextUtils.isEmpty(tips)) {
            tips = getString(R.string.process_handle_wait);
        }
        loadingDialogUtil.showDialog(tips, cancelable);
    }

    @Override
    public void dismissProgress() {

        if (isDestroy()) {
            return;
        }
        if (loadingDialogUtil != null) {
            loadingDialogUtil.dismissDialog();
        }
    }

    @Override
    public void showToast(String msg) {

        if (isDestroy()) {
            return;
        }
        ToastUtil.showToast(this, msg);
    }

    /**
     * Activity是否销毁了
     *
     * @return
     */
    public boolean isDestroy() {

        // isDestroyed exists from API 17; older devices use isFinishing as the nearest check.
        if (Build.VERSION.SDK_INT >= 17) {

            return isDestroyed();
        } else {
            return isFinishing();
        }
    }


    /**
     * 广播接收器参数
     */

    @Override
    public IntentFilter initFilter() {
        // Connectivity changes are delivered too, but this base onReceiveBroadCast ignores them;
        // subclasses that override can use them.
        IntentFilter filter = new IntentFilter();
        filter.addAction(CommonConstant.ACTION_CHANGE_LANGUAGE);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(CommonConstant.ACTION_APP_EXIT);

        return filter;
    }


    /**
     * 广播接收
     *
     * @param context
     * @param intent
     */

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {

            if (intent.getAction().equals(CommonConstant.ACTION_CHANGE_LANGUAGE)) {
                // Recreating reruns onCreate, so switchLanguage applies the new locale before the
                // layout is inflated again.
                recreate();
            } else if (intent.getAction().equals(CommonConstant.ACTION_APP_EXIT)) {
                finishActivity();
            }
        }
    }


    /**
     * 设置状态栏
     *
     * @param bgId  状态栏背景色
     * @param alpha 状态栏透明度 0：透明；255：不透明
     */
    public void setStatusBarColorAndAlpha(int bgId, @IntRange(from = 0, to = 255) int alpha) {


        // API 21+: the content is drawn under the status bar and the bar gets
        // calculateColor(color, alpha). API 19-20: translucent bars with a tint manager. Below 19:
        // nothing changes.
        Window window = this.getWindow();
        //21及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            //取消设置Window半透明的Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //取消设置Window半透明的Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            //设置系统UI元素的可见性，这里指稳定不变，全屏，防止布局变化
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // LAYOUT_FULLSCREEN lets content extend behind the status bar, so layouts must leave
            // room at the top themselves.
            window.getDecorView().setSystemUiVisibility(option);

            //重新设置下Window的Flag，使其具有绘制系统栏背景的功能
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            int color = OtherUtils.getInstance().calculateColor(
                    getResources().getColor(bgId), alpha);

            window.setStatusBarColor(color);

        } else if (Build.VERSION.SDK_INT >= 19) {   //19-20

            //设置Window半透明的Flag
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置Window半透明的Flag
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // The tint manager is created once and reused by later calls, which only change its
            // color and alpha.
            if (tintManager == null) {
                tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);              // 激活状态栏修改
                tintManager.setNavigationBarTintEnabled(true);       //激活导航栏设置
            }

            tintManager.setStatusBarTintResource(bgId);
            // The tint alpha is the inverse of the argument: alpha 0 gives tint 255, and alpha 255
            // gives tint 0.
            tintManager.setStatusBarAlpha(255 - alpha);
        }
    }

    /**
     * 状态栏颜色变深/浅，
     * 布局顶部存在状态栏，不能用黑色字体，
     * 即亮色模式下，
     * 功能界面背景偏浅色的界面状态栏为白色时，bgLight=true;
     * false:反之，状态栏文字图标白色
     * api>=23时有使用
     *
     * @param bgLight 背景偏浅
     */
    public void setStatusBarTextColor(boolean bgLight) {


        // Below API 23 the call does nothing. Above it, OR and AND-NOT change only the
        // light-status-bar bit and keep the other UI flags set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (bgLight) {
                //状态栏用白色背景，字体图标偏深色
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                //状态栏用深色背景，字体图标为白色
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                        & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * 切换语言
     */

    protected void switchLanguage() {
        if (isDestroy()) {
            return;
        }
        String language = SystemUtil.getSystemLanguage();
        Resources resources = getResources();

        Configuration configuration = resources.getConfiguration();

        // Any "zh" prefix maps to simplified Chinese and any "en" prefix to English; other codes
        // such as "fr" become new Locale("fr").
        if (language.startsWith("zh")) {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language.startsWith("en")) {
            configuration.locale = Locale.ENGLISH;
        } else {
            configuration.locale = new Locale(language);
        }

        // Rewrites this Resources object's configuration, so later string and layout lookups use
        // the chosen locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 关闭页面
     */
    public void finishActivity() {
        if (isDestroy()) {
            return;
        }
        // Finishing goes through IntentUtil rather than finish(), and both the back key and the
        // exit broadcast use this path.
        IntentUtil.finish(this);
    }


    @Override
    protected void onStart() {

        LogUtil.v("onStart====>>" + getClass().getCanonicalName());

        super.onStart();
    }

    @Override
    protected void onResume() {
        LogUtil.v("onResume====>>" + getClass().getSimpleName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        LogUtil.v("onPause====>>" + this.getLocalClassName());
        super.onPause();
    }

    @Override
    protected void onStop() {

        // Stopping hides any toast for this activity and the soft keyboard tied to the root
        // layout.
        LogUtil.v("onStop====>>" + getPackageName());


        //隐藏Toast
        ToastUtil.cancelToast(this);
        //收回键盘
        KeyboardUtil.hideKeyBord(viewParent);


        super.onStop();
   }

    @Override
    protected void onDestroy() {

        LogUtil.v("onDestroy====>>" + getClass().getSimpleName());

        //解绑butterKnife
        if (unbinder != null) {
            // Unbound first so ButterKnife drops its view references before the fields below are
            // cleared.
            unbinder.unbind();
            unbinder = null;
        }

        //关闭并释放加载框
        if (loadingDialogUtil != null) {
            loadingDialogUtil.dismissDialog();
            loadingDialogUtil = null;
        }
        if (broadCastUtil != null) {
            // Releases the broadcast helper so no more broadcasts reach this destroyed activity.
            broadCastUtil.onDestroy();
            broadCastUtil = null;
        }

        // After this, getTitleView returns null because there is no root to search.
        viewParent = null;
        tintManager = null;
        titleView = null;
        activity = null;

        //移除打开的activity
        AppManagerUtil.getAppManager().removeActivity(this);

        //取消请求
        RequestManagerUtil.getRequestManager().cancelAll(getClass().getName());

        //建议虚拟机执行gc操作
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // 1 is Configuration.ORIENTATION_PORTRAIT; every other value, including undefined, is
        // logged as landscape.
        boolean isPortrait = newConfig.orientation == 1;
        LogUtil.v("onConfigurationChanged..." + (isPortrait ? "竖屏" : "横屏"));
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:

                // Back is always consumed: only the first ACTION_DOWN finishes the page, repeats
                // and ACTION_UP are swallowed, and onBackPressed is never reached.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    //重新实现返回处理
                    finishActivity();

                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * 权限申请结果，默认已经处理了，没有进行后属操作
     *
     * @param requestCode  请求码
     * @param permissions  申请的权限
     * @param grantResults 申请的结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Empty arrays, as when the request is interrupted, are not passed on to PermissionUtils.
        if (permissions.length <= 0 || grantResults.length <= 0) {
            return;
        }
        PermissionUtils.getInstance()
                .requestPermissionsResult(permissions, grantResults, requestCode);
    }

    public TitleView getTitleView() {
        // Looked up by the tag "TitleView" and cached; if the layout has none, the result is null
        // and the search runs again on each call.
        if (titleView == null) {
            titleView = viewParent == null ? null :
                    (TitleView) viewParent.findViewWithTag("TitleView");
        }

        return titleView;
    }

    protected abstract void findViews();

    protected abstract int getContentViewId();

    protected abstract void init(Bundle bundle);

    protected abstract void widgetListener();
}
