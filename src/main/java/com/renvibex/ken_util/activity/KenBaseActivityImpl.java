/*
 * Holds the shared behaviour behind the base activity. It covers a lazily built progress dialog
 * whose back key needs two presses within three seconds to close the activity, a single reused
 * toast, status bar translucency and tint, and intent building for launches. It also handles
 * result delivery and detects the keyboard from the visible frame height. It is bound to a
 * Context, usually the activity, and optionally to a support Fragment that then owns request-code
 * launches. The dialog, the toast and the back-press time are per-instance state kept between
 * calls.
 */
package com.renvibex.ken_util.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.renvibex.ken_util.R;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.view.MyProgressDialog;
import com.renvibex.ken_util.view.SystemBarTintManager;

import java.io.Serializable;

/**
 * 1.禁止用户点击返回按钮<br/>
 * 2.提供弹出框<br/>
 * 3.提供透明状态栏<br/>
 * 4.Activity跳转<br/>
 */
public class KenBaseActivityImpl {

    /**
     * Built on the first show and reused until dismissProgressDialog sets it back to null.
     */
    private MyProgressDialog progDialog = null;
    /**
     * Used for toasts, the dialog and launches; the result and finish helpers cast it to Activity,
     * so they throw ClassCastException for any other context.
     */
    private Context mContext;
    /**
     * When set, request-code launches start from this fragment, so the result returns to the
     * fragment.
     */
    private Fragment mFragment;
    private Toast mToast;
    /**
     * Time of the last back press seen by the dialog; starting at 0 makes the first press always
     * count as the first of a pair.
     */
    private long exitTime = 0;

    public KenBaseActivityImpl(Context mContext) {
        this.mContext = mContext;
    }

    public KenBaseActivityImpl(Context mContext, Fragment mFragment) {
        this.mContext = mContext;
        this.mFragment = mFragment;
    }

    /*********************************透明状态栏****************************/

    /**
     * 设置透明状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    void setTranslucentNavigation(Activity context) {
        // 19 is KITKAT, the first level with FLAG_TRANSLUCENT_STATUS.
        if (Build.VERSION.SDK_INT >= 19) {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置有色状态栏
     *
     * @param colorResId R.color.XXX
     */
    void setTintColorResource(Activity context, int colorResId) {
        if (Build.VERSION.SDK_INT >= 19) {
            // Translucency is switched on before the tint is applied; below API 19 neither step
            // runs.
            setTranslucentStatus(context, true);
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(colorResId);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(Activity context, boolean on) {
        Window win = context.getWindow();
        android.view.WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent status bit and AND with its complement clears only that
            // bit, leaving the other window flags as they were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Guards the non-cancelable dialog. The first back press shows a toast and records the time,
     * and a second press within 3000 ms dismisses the dialog and finishes the activity. Presses at
     * 10000 and 11500 ms are 1500 apart and close it. A press at 14500 after one at 10000 only
     * repeats the toast and restarts the window.
     */
    public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                if ((System.currentTimeMillis() - exitTime) > 3000) {
                    printn("再按一次取消加载");
                    exitTime = System.currentTimeMillis();
                } else {
                    dismissProgressDialog();
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                }
                // Back key events are reported as handled; other keys are passed on to the
                // dialog for their normal action.
                return true;
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        }
    };

    /*********************************打印内容区****************************/

    public void printn(CharSequence sequence) {
        // One Toast per instance: later calls replace its text and show it again.
        if (mToast == null) {
            mToast = Toast.makeText(mContext, sequence, Toast.LENGTH_LONG);
        } else {
            mToast.setText(sequence);
        }
        mToast.show();
    }

    /*********************************进度条的相关使用区****************************/

    /**
     * 展示进度条
     */
    public void showProgressDialog() {
        showProgressDialog("");
    }

    /**
     * 展示进度条
     *
     * @param message 文本内容
     */
    public void showProgressDialog(String message) {
        showProgressDialog(message, 0);
    }

    /**
     * @param message 文本内容
     * @param mode    动画样式
     */
    public void showProgressDialog(String message, int mode) {
        try {
            // The mode applies only when the dialog is first built. Later calls reuse the existing
            // dialog, so a different mode has no effect until dismissProgressDialog drops it.
            if (progDialog == null) {
                progDialog = new MyProgressDialog(mContext, R.style.CustomProgressDialog, mode);
                // Not cancelable, so the back key does not close it on its own; onKeyListener
                // decides instead.
                progDialog.setCancelable(false);
                progDialog.setOnKeyListener(onKeyListener);
            }

            progDialog.setMessage(message);
            progDialog.show();
        } catch (Exception ex) {
            // Failures while building or showing the dialog are printed and ignored, and any
            // instance already built stays in progDialog.
            ex.printStackTrace();
        }
    }

    /**
     * 隐藏但不消毁进度条，使用与快速操作时的遮罩
     */
    public void hideProgressDialog() {
        // Only dismisses; the reference stays, so the next show calls show on the same instance.
        if (progDialog != null && progDialog.isShowing()) {
            progDialog.dismiss();
        }
    }

    /**
     * 消毁进度条
     */
    public void dismissProgressDialog() {
        if (progDialog != null) {
            // The key listener is removed before the instance is dropped.
            progDialog.setOnKeyListener(null);
            progDialog.dismiss();
            progDialog = null;
        }
    }

    /*********************************Activity跳转存储区****************************/

    /**
     * 跳转到指定的Activity
     *
     * @param targetActivity 将要跳转的目的Activity
     */
    public void toActivity(Class<? extends Activity> targetActivity) {
        // Every short overload fills unused slots with null and mode 0 and ends in the full
        // method, which getInfoIntent turns into extras.
        toActivity(targetActivity, null, null, null, null, 0);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param targetActivity 将要跳转的目的Activity
     * @param bundle         存入数据
     */
    public void toActivity(Class<? extends Activity> targetActivity, Bundle bundle) {
        toActivity(targetActivity, null, null, bundle, null, 0);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param targetActivity 将要跳转的目的Activity
     * @param serializable   存入数据对象
     */
    public void toActivity(Class<? extends Activity> targetActivity, Serializable serializable) {
        toActivity(targetActivity, serializable, null, null, null, 0);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param targetActivity 将要跳转的目的Activity
     * @param parcelable     存入数据对象
     */
    public void toActivity(Class<? extends Activity> targetActivity, Parcelable parcelable) {
        toActivity(targetActivity, null, parcelable, null, null, 0);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param targetActivity 将要跳转的目的Activity
     * @param string         存入数据字符串
     */
    public void toActivity(Class<? extends Activity> targetActivity, String string) {
        toActivity(targetActivity, null, null, null, string, 0);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param targetActivity 将要跳转的目的Activity
     * @param mode           存入数据mode
     */
    public void toActivity(Class<? extends Activity> targetActivity, int mode) {
        toActivity(targetActivity, null, null, null, null, mode);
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
    public void toActivity(Class<? extends Activity> targetActivity, Serializable serializable, Parcelable parcelable, Bundle bundle, String string, int mode) {
        try {
            // Uses plain startActivity on the context; exceptions such as
            // ActivityNotFoundException for an undeclared target are printed and swallowed.
            mContext.startActivity(getInfoIntent(targetActivity, serializable, parcelable, bundle, string, mode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到指定的Activity
     *
     * @param requestCode    请求码
     * @param targetActivity 将要跳转的目的Activity
     */
    public void toActivity(int requestCode, Class<? extends Activity> targetActivity) {
        toActivity(requestCode, targetActivity, null, null, null, null, 0);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param requestCode    请求码
     * @param targetActivity 将要跳转的目的Activity
     * @param string         存入数据字符串
     */
    public void toActivity(int requestCode, Class<? extends Activity> targetActivity, String string) {
        toActivity(requestCode, targetActivity, null, null, null, string, 0);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param requestCode    请求码
     * @param targetActivity 将要跳转的目的Activity
     * @param mode           存入数据mode
     */
    public void toActivity(int requestCode, Class<? extends Activity> targetActivity, int mode) {
        toActivity(requestCode, targetActivity, null, null, null, null, mode);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param requestCode    请求码
     * @param targetActivity 将要跳转的目的Activity
     * @param bundle         存入数据
     */
    public void toActivity(int requestCode, Class<? extends Activity> targetActivity, Bundle bundle) {
        toActivity(requestCode, targetActivity, null, null, bundle, null, 0);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param requestCode    请求码
     * @param targetActivity 将要跳转的目的Activity
     * @param serializable   存入数据对象
     */
    public void toActivity(int requestCode, Class<? extends Activity> targetActivity, Serializable serializable) {
        toActivity(requestCode, targetActivity, serializable, null, null, null, 0);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param requestCode    请求码
     * @param targetActivity 将要跳转的目的Activity
     * @param parcelable     存入数据对象
     */
    public void toActivity(int requestCode, Class<? extends Activity> targetActivity, Parcelable parcelable) {
        toActivity(requestCode, targetActivity, null, parcelable, null, null, 0);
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
    public void toActivity(int requestCode, Class<? extends Activity> targetActivity, Serializable serializable, Parcelable parcelable, Bundle bundle, String string, int mode) {
        try {
            Intent intent = getInfoIntent(targetActivity, serializable, parcelable, bundle, string, mode);

            // The fragment takes priority; with no fragment and a non-Activity context nothing is
            // launched and no error is raised.
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, requestCode);
            } else if (mContext instanceof Activity) {
                ((Activity) mContext).startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Activity跳转Intent<br>
     * * @param targetActivity 将要跳转的目的Activity<br>
     * * @param serializable 存入数据对象<br>
     * * @param parcelable 存入数据对象<br>
     * * @param bundle 存入数据<br>
     * * @param string 存入数据字符串<br>
     * * @param mode 存入数据mode<br>
     *
     * @return 对应Activity的Intent
     */
    private Intent getInfoIntent(Class<? extends Activity> targetActivity, Serializable serializable, Parcelable parcelable, Bundle bundle, String string, int mode) {
        Intent intent = new Intent(mContext, targetActivity);
        // A bundle is created only when something needs storing: toActivity(X, "abc") builds one
        // holding STRING = "abc", while toActivity(X) with mode 0 adds no extras at all.
        if (bundle == null && (serializable != null || parcelable != null || string != null || mode != 0))
            bundle = new Bundle();
        if (bundle != null) {
            // A mode of 0 is never written, so a receiver that reads MODE with a default of 0 sees
            // the same value either way; a bundle supplied by the caller gets these keys added to
            // it.
            if (mode != 0) bundle.putInt(IKenBaseActivity.MODE, mode);
            if (serializable != null) bundle.putSerializable(IKenBaseActivity.SERIALIZABLE, serializable);
            if (parcelable != null) bundle.putParcelable(IKenBaseActivity.PARCELABLE, parcelable);
            if (string != null) bundle.putString(IKenBaseActivity.STRING, string);
            // Copies the bundle's entries into the intent's extras.
            intent.putExtras(bundle);
        }
        return intent;
    }

    /*********************************Activity返回数据区****************************/

    void backResult(String str) {
        // Sets RESULT_OK with the value under STRING without finishing; the caller's
        // onActivityResult receives it once this activity finishes.
        Intent intent = new Intent();
        intent.putExtra(IKenBaseActivity.STRING, str);
        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
    }

    void backResult(Serializable obj) {
        Intent intent = new Intent();
        intent.putExtra(IKenBaseActivity.SERIALIZABLE, obj);
        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
    }

    void backResult(Parcelable obj) {
        Intent intent = new Intent();
        intent.putExtra(IKenBaseActivity.PARCELABLE, obj);
        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
    }

    void backResultEnd(String str) {
        // The result is set before finish, so it is the one delivered to the caller.
        backResult(str);
        ((Activity) mContext).finish();
    }

    void backResultEnd(Serializable obj) {
        backResult(obj);
        ((Activity) mContext).finish();
    }

    void backResultEnd(Parcelable obj) {
        backResult(obj);
        ((Activity) mContext).finish();
    }

    /*********************************键盘打开关闭监听****************************/

    void addOnKeyboardChangeListener(Activity context, final OnKeyboardChangeListener onKeyboardChangeListener) {
        final View decorView = context.getWindow().getDecorView();
        // A visible frame whose bottom lies above two thirds of the screen height counts as
        // keyboard shown. On a 1920-pixel screen the line is 1280, so a bottom of 1100 means shown
        // and 1920 means hidden.
        final int noKeyboardHeight = ScreenInfoUtil.getInstance(context.getApplicationContext()).getScreenHeight() * 2 / 3;
        ViewTreeObserver.OnGlobalLayoutListener l = new ViewTreeObserver.OnGlobalLayoutListener() {
            // One Rect is reused across all layout passes.
            private Rect rect = new Rect();
            // Last reported state, so the callback fires only on transitions; starting at false
            // means a keyboard already hidden at registration produces no callback.
            boolean oldShow = false;

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(rect);
                if (rect.bottom < noKeyboardHeight) {
                    if (!oldShow) {
                        onKeyboardChangeListener.callback(true);
                        oldShow = true;
                    }
                } else {
                    if (oldShow) {
                        onKeyboardChangeListener.callback(false);
                        oldShow = false;
                    }
                }
            }
        };
        // The listener is never removed here and keeps the decor view and the callback for as long
        // as the tree observer holds it.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(l);
    }

    public interface OnKeyboardChangeListener {
        void callback(boolean show);
    }

    /**
     * Uses the same threshold as the layout listener, but computes it fresh on each call with no
     * remembered state.
     */
    boolean keyboardIsShow(Activity context) {
        // 可见区域底部低于屏幕高度的三分之二时视为键盘已展开
        int noKeyboardHeight = ScreenInfoUtil.getInstance(context.getApplicationContext()).getScreenHeight() * 2 / 3;
        Rect r = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.bottom < noKeyboardHeight;

    }

}
