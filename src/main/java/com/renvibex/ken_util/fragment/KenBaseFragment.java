/*
 * Base fragment that gives fragments the IKenBaseActivity API by delegating dialogs, messages and
 * navigation to a KenBaseActivityImpl created in onAttach. It tracks whether the fragment is
 * really shown by combining the user-visible hint with resume and pause, and reports changes
 * through the onVisible and onInvisible hooks. Data updates arriving through onInfoUpdate run
 * doUpdate at once if the view is ready. Otherwise they are held in readyUpdate until
 * onActivityCreated.
 */
package com.renvibex.ken_util.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renvibex.ken_util.activity.IKenBaseActivity;
import com.renvibex.ken_util.activity.KenBaseActivityImpl;
import com.renvibex.ken_util.activity.KenBaseFragmentActivity;

import java.io.Serializable;

public abstract class KenBaseFragment extends Fragment implements IKenBaseActivity {
    /**
     * True from onActivityCreated until onDestroyView. It gates both update delivery and
     * visibility callbacks from setUserVisibleHint.
     */
    protected boolean initViewOK = false;// 视图是否初始化
    /**
     * Set when onInfoUpdate arrives before the view is ready, so onActivityCreated can run the
     * pending doUpdate.
     */
    protected boolean readyUpdate = false;//更新数据的准备状态
    private Context context;
    protected KenBaseActivityImpl impl;
    protected long viewUpdateTime;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Every delegating method relies on impl, so none may be called before onAttach.
        impl = new KenBaseActivityImpl(context, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewOK = true;
        if (readyUpdate) {
            doUpdate();
        }
    }

    protected void setView() {
    }


    // 是否可见，目前只context情况空间被切割
    protected boolean visibleing = false;

    @Override
    public void onResume() {
        super.onResume();
        // Reports visible on resume only if the fragment is the user-visible one, was visible at
        // the last pause, and is not already marked visible. beforePauseIsVisible starts true, so
        // the first resume qualifies.
        if (getUserVisibleHint() && beforePauseIsVisible && !visibleing) {// 当用户Activity空间界面没有被切割
            onVisible();
            visibleing = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the state before the pause so onResume restores exactly what was showing rather
        // than firing onVisible for a hidden page.
        beforePauseIsVisible = visibleing;
        if (getUserVisibleHint()) {
            onInvisible();
            visibleing = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After default handling, the result is forwarded to the host, which must be a
        // KenBaseFragmentActivity or the cast throws.
        super.onActivityResult(requestCode, resultCode, data);
        ((KenBaseFragmentActivity) context).onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * context is null until onAttach, so this throws NullPointerException if called earlier.
     */
    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists, a hint change only updates the hint. Afterwards each change
        // immediately fires onVisible or onInvisible and keeps visibleing in step.
        if (initViewOK) {
            if (getUserVisibleHint()) {
                visibleing = true;
                onVisible();
            } else {
                onInvisible();
                visibleing = false;
            }
        }
    }

    /**
     * 这里用来关闭fragment不可见时正常回调的onVisible的不良行为
     */
    protected boolean beforePauseIsVisible = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting beforePauseIsVisible lets a recreated view be reported visible on its next
        // resume.
        initViewOK = false;
        beforePauseIsVisible = true;
    }

    protected void onVisible() {
    }


    protected void onInvisible() {
    }


    /**
     * 当有数据需要更新时回调
     */
    public void onInfoUpdate() {
        // Example: data arriving while detached from a view sets readyUpdate, and doUpdate then
        // runs once onActivityCreated follows.
        if (initViewOK) {
            doUpdate();
        } else {
            readyUpdate = true;
        }
    }

    /**
     * 当有数据来时，放在这里处理，如果父亲的数据还没来，会等到onActivityCreated之后才会执行
     */
    protected void doUpdate() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes any dialog opened through impl so it does not outlive the fragment's host.
        dismissProgressDialog();
    }

    @Override
    public void printn(CharSequence s) {
        impl.printn(s);
    }

    @Override
    public void showProgressDialog() {
        // An empty message shows the dialog without text from the caller.
        showProgressDialog("");
    }

    @Override
    public void showProgressDialog(String string) {
        impl.showProgressDialog(string);
    }

    @Override
    public void hideProgressDialog() {
        impl.hideProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        impl.dismissProgressDialog();
    }

    @Override
    public IKenBaseActivity getThis() {
        return this;
    }

    @Override
    public void toActivity(Class<? extends Activity> cls) {
        impl.toActivity(cls);
    }

    @Override
    public void toActivity(Class<? extends Activity> cls, Bundle bundle) {
        impl.toActivity(cls, bundle);
    }

    @Override
    public void toActivity(Class<? extends Activity> cls, Serializable bundle) {
        impl.toActivity(cls, bundle);
    }

    @Override
    public void toActivity(Class<? extends Activity> cls, Parcelable bundle) {
        impl.toActivity(cls, bundle);
    }

    @Override
    public void toActivity(Class<? extends Activity> cls, String bundle) {
        impl.toActivity(cls, bundle);
    }

    @Override
    public void toActivity(Class<? extends Activity> cls, int requestCode) {
        impl.toActivity(cls, requestCode);
    }

    @Override
    public void toActivity(Class<? extends Activity> cls, Serializable serializable, Parcelable parcelable, Bundle bundle, String string, int requestCode) {
        impl.toActivity(cls, serializable, parcelable, bundle, string, requestCode);
    }

    @Override
    public void toActivity(int requestCode, Class<? extends Activity> cls) {
        impl.toActivity(requestCode, cls);
    }

    @Override
    public void toActivity(int requestCode, Class<? extends Activity> cls, String bundle) {
        impl.toActivity(requestCode, cls, bundle);
    }

    @Override
    public void toActivity(int requestCode, Class<? extends Activity> cls, int bundle) {
        impl.toActivity(requestCode, cls, bundle);
    }

    @Override
    public void toActivity(int requestCode, Class<? extends Activity> cls, Bundle bundle) {
        impl.toActivity(requestCode, cls, bundle);
    }

    @Override
    public void toActivity(int requestCode, Class<? extends Activity> cls, Serializable bundle) {
        impl.toActivity(requestCode, cls, bundle);
    }

    @Override
    public void toActivity(int requestCode, Class<? extends Activity> cls, Parcelable bundle) {
        impl.toActivity(requestCode, cls, bundle);
    }

    @Override
    public void toActivity(int requestCode, Class<? extends Activity> cls, Serializable serializable, Parcelable parcelable, Bundle bundle, String string, int flag) {
        impl.toActivity(requestCode, cls, serializable, parcelable, bundle, string, flag);
    }

    @Override
    public Context getActivityContext() {
        // Returns the context saved in onAttach, which is the host activity.
        return getContext();
    }

    /**
     * The return type is inferred from the caller, so a mismatched view type fails with
     * ClassCastException at the call site.
     */
    protected <T extends View> T $(View parent, @IdRes int id) {
        return parent.findViewById(id);
    }

    protected void setVisibility(View view, int visibility) {
        // Skips setVisibility when the view already has that visibility.
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }


    @Override
    public boolean isFinishing() {
        // A fragment not yet attached counts as finishing. When attached, the context is assumed
        // to be an Activity.
        if (context != null) {
            return ((Activity) context).isFinishing();
        } else {
            return true;
        }
    }

    @Override
    public Application getApplication() {
        // getActivity() returns null while detached, so this must only be called when attached.
        return getActivity().getApplication();
    }
}
