package com.renvibex.ken_util.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvibex.ken_util.info.Li;

import java.io.Serializable;

/**
 * KenBaseActivity的FragmentActivity版本<br/>
 * 1.禁止用户点击返回按钮<br/>
 * 2.提供弹出框<br/>
 * 3.提供透明状态栏<br/>
 * 4.Activity跳转<br/>
 */
public abstract class KenBaseFragmentActivity extends FragmentActivity implements IKenBaseActivity {

    /**
     * Created with this activity as context and no fragment, so request-code launches go through
     * the activity's own startActivityForResult and the result helpers can cast the context to
     * Activity.
     */
    protected KenBaseActivityImpl impl = new KenBaseActivityImpl(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs toString of each new instance as it is created.
        Li.i(this.toString());
    }

    /**
     * 保存当前Activity的堆栈状态<br/>
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // With the framework's saved fragment entry removed, fragments are not restored
            // automatically on recreation; a subclass has to add its fragments again itself.
            outState.remove("android:support:fragments");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses and drops any progress dialog still held, so it is released along with the
        // activity.
        dismissProgressDialog();
    }

    protected void setTranslucentNavigation() {
        // Only adds the translucent status bar window flag, and only on API 19 and above.
        impl.setTranslucentNavigation(this);
    }

    /*********************************Activity返回数据区****************************/

    protected void backResultEnd(String str) {
        impl.backResultEnd(str);
    }

    protected void backResultEnd(Serializable obj) {
        impl.backResultEnd(obj);
    }

    /*********************************获取子类****************************/

    @Override
    public IKenBaseActivity getThis() {
        // Returns the running instance typed as the interface, for code that holds it as
        // IKenBaseActivity.
        return this;
    }

    /*********************************打印内容区****************************/

    @Override
    public void printn(CharSequence cs) {
        // Repeated calls update the text of one reused long toast instead of creating new ones.
        impl.printn(cs);
    }

    /*********************************进度条的相关使用区****************************/

    /**
     * 展示进度条
     */
    @Override
    public void showProgressDialog() {
        // Shows the dialog with an empty message.
        showProgressDialog("");
    }

    /**
     * 展示进度条
     *
     * @param message 文本内容
     */
    @Override
    public void showProgressDialog(String message) {
        impl.showProgressDialog(message);
    }

    /**
     * 隐藏但不消毁进度条，使用与快速操作时的遮罩
     */
    @Override
    public void hideProgressDialog() {
        // Dismisses the dialog but keeps the instance, so the next show reuses it with its key
        // listener and mode.
        impl.hideProgressDialog();
    }

    /**
     * 消毁进度条
     */
    @Override
    public void dismissProgressDialog() {
        // Removes the key listener, dismisses the dialog and drops the instance; the next show
        // builds a new dialog.
        impl.dismissProgressDialog();
    }

    /*********************************Activity跳转存储区****************************/

    /**
     * 跳转到指定的Activity
     *
     * @param targetActivity 将要跳转的目的Activity
     */
    @Override
    public void toActivity(Class<? extends Activity> targetActivity) {
        // Every overload below delegates to impl. Those without a request code call startActivity,
        // those with one call startActivityForResult, and failures are printed rather than thrown.
        impl.toActivity(targetActivity);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param targetActivity 将要跳转的目的Activity
     * @param bundle         存入数据
     */
    @Override
    public void toActivity(Class<? extends Activity> targetActivity, Bundle bundle) {
        impl.toActivity(targetActivity, bundle);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param targetActivity 将要跳转的目的Activity
     * @param serializable   存入数据对象
     */
    @Override
    public void toActivity(Class<? extends Activity> targetActivity, Serializable serializable) {
        impl.toActivity(targetActivity, serializable);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param targetActivity 将要跳转的目的Activity
     * @param parcelable     存入数据对象
     */
    @Override
    public void toActivity(Class<? extends Activity> targetActivity, Parcelable parcelable) {
        impl.toActivity(targetActivity, parcelable);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param targetActivity 将要跳转的目的Activity
     * @param string         存入数据字符串
     */
    @Override
    public void toActivity(Class<? extends Activity> targetActivity, String string) {
        impl.toActivity(targetActivity, string);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param targetActivity 将要跳转的目的Activity
     * @param mode           存入数据mode
     */
    @Override
    public void toActivity(Class<? extends Activity> targetActivity, int mode) {
        impl.toActivity(targetActivity, mode);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param targetActivity 将要跳转的目的Activity
     * @param serializable   存入数据对象
     * @param parcelable     存入数据对象
     * @param bundle         存入数据
     * @param string         存入数据字符串
     * @param mode           存入数据mode
     */
    @Override
    public void toActivity(Class<? extends Activity> targetActivity, Serializable serializable, Parcelable parcelable, Bundle bundle, String string, int mode) {
        // Null arguments and a mode of 0 are not written into the extras; a bundle passed in also
        // receives the other values.
        impl.toActivity(targetActivity, serializable, parcelable, bundle, string, mode);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param requestCode    请求码
     * @param targetActivity 将要跳转的目的Activity
     */
    @Override
    public void toActivity(int requestCode, Class<? extends Activity> targetActivity) {
        impl.toActivity(requestCode, targetActivity);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param requestCode    请求码
     * @param targetActivity 将要跳转的目的Activity
     * @param string         存入数据字符串
     */
    @Override
    public void toActivity(int requestCode, Class<? extends Activity> targetActivity, String string) {
        impl.toActivity(requestCode, targetActivity, string);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param requestCode    请求码
     * @param targetActivity 将要跳转的目的Activity
     * @param mode           存入数据mode
     */
    @Override
    public void toActivity(int requestCode, Class<? extends Activity> targetActivity, int mode) {
        impl.toActivity(requestCode, targetActivity, mode);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param requestCode    请求码
     * @param targetActivity 将要跳转的目的Activity
     * @param bundle         存入数据
     */
    @Override
    public void toActivity(int requestCode, Class<? extends Activity> targetActivity, Bundle bundle) {
        impl.toActivity(requestCode, targetActivity, bundle);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param requestCode    请求码
     * @param targetActivity 将要跳转的目的Activity
     * @param serializable   存入数据对象
     */
    @Override
    public void toActivity(int requestCode, Class<? extends Activity> targetActivity, Serializable serializable) {
        impl.toActivity(requestCode, targetActivity, serializable);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param requestCode    请求码
     * @param targetActivity 将要跳转的目的Activity
     * @param parcelable     存入数据对象
     */
    @Override
    public void toActivity(int requestCode, Class<? extends Activity> targetActivity, Parcelable parcelable) {
        impl.toActivity(requestCode, targetActivity, parcelable);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param requestCode    请求码
     * @param targetActivity 将要跳转的目的Activity
     * @param serializable   存入数据对象
     * @param parcelable     存入数据对象
     * @param bundle         存入数据
     * @param string         存入数据字符串
     * @param mode           存入数据mode
     */
    @Override
    public void toActivity(int requestCode, Class<? extends Activity> targetActivity, Serializable serializable, Parcelable parcelable, Bundle bundle, String string, int mode) {
        // The result comes back to this activity's onActivityResult with the given request code.
        impl.toActivity(requestCode, targetActivity, serializable, parcelable, bundle, string, mode);
    }

    /**
     * KenBaseFragment的onActivityResult转发到这里，子类按需重写
     */
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    /*********************************输入框相关区****************************/

    /**
     * 展示键盘
     */
    protected void showKeyboard(final View view) {
        view.requestFocus();
        // The Handler binds to the calling thread's looper, so this must be called from a thread
        // that has one, normally the main thread.
        Handler handler = new Handler();
        // showSoftInput runs 200 ms after the focus request rather than immediately.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager m = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                m.showSoftInput(view, 0);
            }
        }, 200);
    }

    @Override
    public Context getActivityContext() {
        // Returns the activity itself as the context, not the application context.
        return KenBaseFragmentActivity.this;
    }

}
