/*
 * Fragment-capable counterpart of BaseActivity. It joins the shared activity lists and the default
 * EventBus in onCreate, leaves them in onDestroy, and provides cached-title, back-icon and
 * keyboard helpers. On the token-expired relogin message it wipes the stored login data and cached
 * prices, opens LoginActivity and finishes every activity in the AppManagerUtil list. Its onStop
 * does no background check.
 */
package com.tormemex.sharepower.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.peldetra.modulecommon.utils.AppManagerUtil;
import com.renvibex.ken_util.activity.KenBaseFragmentActivity;
import com.renvibex.ken_util.bean.EventMessage;
import com.renvibex.ken_util.bean.ReloginBean;
import com.renvibex.ken_util.crash_exception.CrashApplication;
import com.renvibex.ken_util.info.Li;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.application.SharePowerApplication;
import com.tormemex.sharepower.bean.TokenBean;
import com.tormemex.sharepower.util.AppUtil;
import com.tormemex.sharepower.util.UserUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Title: BaseFragmentActivity.java <br/>
 * Description: 用于创建Fragmet的基FragmentActivity
 */
public class BaseFragmentActivity extends KenBaseFragmentActivity {
    private TextView mTitleTV;
    private UserUtil mUserUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both registrations are undone in onDestroy. Skipping either would leave a destroyed
        // activity in a list that the relogin handler iterates.
        AppManagerUtil.getAppManager().addActivity(this);
        ((CrashApplication) getApplication()).addActivity(this);
        // Needed for Event below to be called, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mUserUtils = UserUtil.getInstance(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((CrashApplication) getApplication()).removeActivity(this);
        AppManagerUtil.getAppManager().removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Deprecated
    protected void setMinidaiTitle(CharSequence title) {
        setTitleTxt(title);
    }

    private TextView findTitleTV() {
        // A null result is not cached, so a layout without tv_title_txt is searched again on every
        // call.
        if (mTitleTV == null) {
            mTitleTV = (TextView) findViewById(R.id.tv_title_txt);
        }
        return mTitleTV;
    }

    protected void setTitleTxt(CharSequence title) {
        TextView titleTV = findTitleTV();
        if (titleTV != null) {
            titleTV.setText(title);
        }
    }

    protected void setShowTitleBack(boolean showTitleBack) {
        // Does nothing when the layout lacks the back icon. GONE, rather than INVISIBLE, removes
        // the icon from the layout entirely.
        View view = findViewById(R.id.iv_title_back_back);
        if (view != null) {
            if (showTitleBack) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    protected void hideKeyboard() {
        // Focuses the title so an edit field loses focus, then uses the title's window token to
        // close the keyboard. It silently does nothing without a title view.
        View view = findTitleTV();
        if (view != null) {
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void titleBack(View view) {
        onBackPressed();
    }

    public TokenBean getTokenBean() {
        return UserUtil.getInstance(getApplicationContext()).getTokenBean();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMessage<ReloginBean> message) {
        // Handled on the main thread because the handler starts and finishes activities.
        if (message != null && message.getTag().equals("token_invalid_relogin")) {
            printn("登录已过期，请重新登录");
            mUserUtils.removeLoginInfo();
            AppUtil.removePrice(getApplicationContext(), "price");
            AppUtil.removePrice(getApplicationContext(), "rate");
            List<Activity> activities = AppManagerUtil.getAppManager().getActivities();
            // If the login screen is already in front, the stored data is still cleared but no
            // activities are closed.
            if (SharePowerApplication.getmAplication().getNowActivity() instanceof LoginActivity) {
                return;
            }
            // LoginActivity is created only after this handler returns, so the loop that finishes
            // every listed activity, this one included, does not close it.
            toActivity(LoginActivity.class);
            for (Activity activity : activities) {
                Li.e(activity.getLocalClassName());
                activity.finish();
            }
        }
    }

}
