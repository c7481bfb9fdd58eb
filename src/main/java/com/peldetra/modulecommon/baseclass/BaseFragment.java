/*
 * Shared base for fragments. The whole layout is built in onCreate instead of onCreateView:
 * onCreateInit applies the locale, inflates the subclass layout, binds ButterKnife and calls
 * findViews, init and widgetListener. onCreateView only returns that prebuilt view. Progress and
 * toast calls go to the host when it is a BaseActivity. A broadcast helper listens for
 * connectivity changes, which this base ignores. onDestroy unbinds views, releases the receiver
 * and cancels requests tagged with the class name.
 */
package com.peldetra.modulecommon.baseclass;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldetra.modulecommon.R;
import com.peldetra.modulecommon.interfaces.OnReceiveCallBack;
import com.peldetra.modulecommon.utils.BroadCastUtil;
import com.peldetra.modulecommon.utils.LogUtil;
import com.peldetra.modulecommon.utils.RequestManagerUtil;
import com.peldetra.modulecommon.utils.SystemUtil;
import com.peldetra.modulecommon.utils.ToastUtil;
import com.peldetra.modulecommon.widget.TitleView;

import java.util.Locale;

/***
 * <pre><b>项目：</b><i></i></pre>
 * <pre><b>模块：</b><i></i></pre>
 * <pre><b>描述：</b> 提取fragment共用部分 -----
 * 需继承基类来扩展，不要直接修改基类，直接修改基类会
 * 影响所有的Base类方法，尽量在子类中处理
 * <p>
 */

public abstract class BaseFragment extends Fragment implements BaseViewInterface, OnReceiveCallBack {

    protected FragmentActivity activity;

    protected BroadCastUtil broadCastUtil;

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


    @Override
    public void onCreate(Bundle savedInstanceState) {

        LogUtil.v("onCreate====>>" + getClass().getName());

        super.onCreate(savedInstanceState);

        // Captured in onCreate and cleared in onDestroy; between those points it is the host that
        // getActivity returned.
        activity = getActivity();

        //初始化资源文件
        onCreateInit();

        //初始化广播接收器
        broadCastUtil = new BroadCastUtil(getActivity(), this);
    }

    /**
     * Runs from onCreate before any container exists, so subclass hooks work on a detached view.
     * getArguments() is null when no arguments were set, so init must accept a null bundle.
     */
    @Override
    public void onCreateInit() {
        //切换语言
        switchLanguage();
        //初始化布局
        viewParent = initContentView(getContentViewId());

        //注入控件
        unbinder = ButterKnife.bind(this, viewParent);

        //绑定控件
        findViews();

        //获取数据，给控件赋值
        init(getArguments());

        //对控件设置监听
        widgetListener();
    }


    /**
     * 返回在onCreate中已初始化的布局
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.v("onCreateView");

        // The same view is returned every time onCreateView runs, such as after onDestroyView on a
        // back-stack return. It must leave its old parent first or adding it again throws.
        if (viewParent.getParent() != null) {
            ViewGroup parent = (ViewGroup) viewParent.getParent();
            parent.removeView(viewParent);
        }
        return viewParent;
    }


    @Override
    public View initContentView(int layoutId) {

        // Inflated with the host activity and no parent, so root layout_* attributes are ignored
        // until the container adds it.
        return View.inflate(getActivity(), layoutId, null);
    }


    @Override
    public <T extends View> T findViewByIds(int id) {

        // Searches the prebuilt root, so it works even before the view is attached to a container.
        return viewParent.findViewById(id);
    }


    @Override
    public void showProgress() {

        showProgress(true);
    }


    @Override
    public void showProgress(boolean cancelable) {

        showProgress(getString(R.string.process_handle_wait), cancelable);
    }


    @Override
    public void showProgress(String msg, boolean cancelable) {
        // A detached fragment has no host, so the call is dropped.
        if (getActivity() == null) {
            return;
        }
        // Hosts that are not a BaseActivity get no dialog; the call does nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(msg, cancelable);
        }
    }

    @Override
    public void dismissProgress() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }

    @Override
    public void showToast(String msg) {
        if (getActivity() == null) {
            return;
        }
        // Uses the activity's destroyed check when it can, and otherwise shows the toast directly.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showToast(msg);
        } else {
            ToastUtil.showToast(getActivity(), msg);
        }
    }

    /**
     * 广播接收器参数
     */

    @Override
    public IntentFilter initFilter() {

        // Only connectivity changes are listened for; language and exit broadcasts are left to the
        // host BaseActivity.
        IntentFilter filter = new IntentFilter();

        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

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
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {

                // Every action falls to default and is ignored; subclasses override to react.
                switch (action) {
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {

        LogUtil.v("onAttach" + getClass().getName());

        super.onAttach(context);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        LogUtil.v("onActivityCreated" + getClass().getName());

        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onStart() {

        LogUtil.v("onStart====>>" + getClass().getName());

        super.onStart();
    }


    @Override
    public void onResume() {
        LogUtil.v("onResume====>>" + getClass().getName());
        super.onResume();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }


    @Override
    public void onPause() {

        LogUtil.v("onPause====>>" + getClass().getName());

        super.onPause();
    }


    @Override
    public void onStop() {

        LogUtil.v("onStop" + getClass().getName());

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        LogUtil.v("onDestroyView" + getClass().getName());

        super.onDestroyView();
    }


    @Override
    public void onDestroy() {

        LogUtil.v("onDestroy" + getClass().getName());

        //解绑butterKnife
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        if (broadCastUtil != null) {
            broadCastUtil.onDestroy();
            broadCastUtil = null;
        }

        // After this, findViewByIds and onCreateView have no root view to work with.
        viewParent = null;
        titleView = null;
        activity = null;

        //取消请求
        RequestManagerUtil.getRequestManager().cancelAll(getClass().getName());

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        LogUtil.v("onDetach" + getClass().getName());
        super.onDetach();
    }

    /**
     * 切换语言
     */

    protected void switchLanguage() {

        // Returns early with no host, since the resources come from the attached activity; the
        // mapping is the same as BaseActivity, so "zh..." gives simplified Chinese and "fr" gives
        // new Locale("fr").
        if (getActivity() == null) {
            return;
        }
        String language = SystemUtil.getSystemLanguage();

        Resources resources = getResources();

        Configuration configuration = resources.getConfiguration();

        if (language.startsWith("zh")) {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language.startsWith("en")) {
            configuration.locale = Locale.ENGLISH;
        } else {
            configuration.locale = new Locale(language);
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

    }


    public TitleView getTitleView() {
        // Looked up by the tag "TitleView" and cached; a layout without that tag yields null, and
        // the search is repeated on each call.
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
