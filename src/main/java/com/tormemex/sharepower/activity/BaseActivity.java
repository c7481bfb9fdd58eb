/*
 * Base for the app's plain activities. Each one joins the shared activity lists and the default
 * EventBus when created and leaves them when destroyed, and it gets title-bar and keyboard
 * helpers. The EventBus handler reacts to the token-expired relogin message: it clears the stored
 * login and cached prices, opens LoginActivity and finishes every activity in the AppManagerUtil
 * list. The title TextView is looked up once and cached for the later title and keyboard calls.
 */
package com.tormemex.sharepower.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.peldetra.modulecommon.utils.AppManagerUtil;
import com.renvibex.ken_util.activity.KenBaseActivity;
import com.renvibex.ken_util.bean.EventMessage;
import com.renvibex.ken_util.bean.ReloginBean;
import com.renvibex.ken_util.crash_exception.CrashApplication;
import com.renvibex.ken_util.info.AppUtils;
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
 * Title: BaseActivity.java <br/>
 * Description: 基Activity
 */
public class BaseActivity extends KenBaseActivity {
    private TextView mTitleTV;
    private UserUtil mUserUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with both activity lists, which onDestroy unwinds; the relogin handler
        // finishes every activity in the AppManagerUtil list, which holds the amos screens too.
        AppManagerUtil.getAppManager().addActivity(this);
        ((CrashApplication) getApplication()).addActivity(this);

        // Registration is what lets Event receive the relogin message, and the matching unregister
        // in onDestroy keeps the bus from holding a destroyed activity.
        EventBus.getDefault().register(this);
        // Kept for the relogin handler, which clears the login info through it.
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
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();

        //图形锁
        if (AppUtils.isBackground(getApplicationContext())) {
            Li.i("图形锁上锁");
        }
    }

    @Deprecated
    protected void setSharePowerTitle(CharSequence title) {
        setTitleTxt(title);
    }

    private TextView findTitleTV() {
        // Caches the first successful lookup. If the layout has no title view, the field stays
        // null and the lookup repeats on each call.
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
        // Looked up fresh on every call, and a layout without the back icon makes this a no-op.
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
        // Borrows the title view. Focusing it pulls focus off any edit field, and its window token
        // is what the input method manager needs to close the soft keyboard. Without a title view
        // nothing happens.
        View view = findTitleTV();
        if (view != null) {
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void hideKeyboard(View view) {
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
        // Fetched from the UserUtil singleton on each call instead of through mUserUtils.
        return UserUtil.getInstance(getApplicationContext()).getTokenBean();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMessage<ReloginBean> message) {
        // Any other tag is ignored, so only this exact tag triggers the logout.
        if (message != null && message.getTag().equals("token_invalid_relogin")) {
            printn("登录已过期，请重新登录");
            mUserUtils.removeLoginInfo();
            AppUtil.removePrice(getApplicationContext(), "price");
            AppUtil.removePrice(getApplicationContext(), "rate");
            // The list is fetched before the early return below. The login info and prices are
            // already cleared even when that return is taken.
            List<Activity> activities = AppManagerUtil.getAppManager().getActivities();
            if (SharePowerApplication.getmAplication().getNowActivity() instanceof LoginActivity) {
                return;
            }
            // The login screen is started before the loop, so a screen is still queued after every
            // listed activity, this one included, is finished.
            toActivity(LoginActivity.class);
            for (Activity activity : activities) {
                Li.e(activity.getLocalClassName());
                activity.finish();
            }
        }
    }

}
