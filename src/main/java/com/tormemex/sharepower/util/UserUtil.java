/*
 * Keeps the login token and user profile in the in-memory AppStore and in SharedPreferences under
 * "login_info" and "user_info". getTokenBean reads memory first and falls back to the saved JSON.
 * login, saveUser and removeLoginInfo update both stores. getTokenParam turns the token into a
 * query string, or, with no token in memory, clears the login and sends the user to LoginActivity.
 */
package com.tormemex.sharepower.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvibex.ken_util.activity.IKenBaseActivity;
import com.renvibex.ken_util.datatype.MyGson;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.save_and_load.SharedPreferencesUnit;
import com.tormemex.sharepower.activity.LoginActivity;
import com.tormemex.sharepower.activity.MainActivity;
import com.tormemex.sharepower.application.SharePowerApplication;
import com.tormemex.sharepower.bean.TokenBean;
import com.tormemex.sharepower.bean.UserInfoBean;

import java.util.List;

public class UserUtil {
    private static UserUtil userUtil;
    private Context context;

    private UserUtil(Context context) {
        this.context = context;
    }

    /**
     * Keeps the first context it is given. Later calls ignore their context argument.
     */
    public static UserUtil getInstance(Context context) {
        if (userUtil == null) {
            userUtil = new UserUtil(context);
        }
        return userUtil;
    }

    /**
     * 获取token信息
     *
     * @return 成功返回Bean，失败为null
     */
    public TokenBean getTokenBean() {
        // A disk hit is cached in AppStore, so later calls skip parsing.
        TokenBean bean = AppStore.tokenBean;
        if (bean != null) {
            return bean;
        } else {
            String string = SharedPreferencesUnit.getInstance(context).loadString("login_info");
            // A missing or empty saved string leaves bean null.
            if (!TextUtils.isEmpty(string)) {
                bean = MyGson.gson.fromJson(string, TokenBean.class);
            }
            if (bean != null) {
                AppStore.tokenBean = bean;
                return bean;
            }
            return null;
        }
    }

    /**
     * 登录成功后保存信息
     */
    public void login(TokenBean tokenBean) {
        SharedPreferencesUnit instance = SharedPreferencesUnit.getInstance(context);
        String s = MyGson.gson.toJson(tokenBean);
        // Memory is set first, so getTokenBean sees the token at once.
        AppStore.tokenBean = tokenBean;
        instance.saveString("login_info", s);
    }

    public void saveUser(UserInfoBean bean) {
        SharedPreferencesUnit instance = SharedPreferencesUnit.getInstance(context);
        String s = MyGson.gson.toJson(bean);
        instance.saveString("user_info", s);
        AppStore.userBean = bean;
        // Saving a profile marks the app as logged in.
        AppStore.unlogin = false;
    }

    /**
     * 退出登录，返回首页
     */
    public void unLogin(Activity activity) {
        // Only opens MainActivity and shows a dialog. Stored data is cleared by removeLoginInfo.
        activity.startActivity(new Intent(activity, MainActivity.class));
        if (activity instanceof IKenBaseActivity) {
            ((IKenBaseActivity) activity).showProgressDialog("正在登出");
        }
    }

    public void removeLoginInfo() {
        SharedPreferencesUnit instance = SharedPreferencesUnit.getInstance(context);
        instance.remove("login_info");
        instance.remove("user_info");
        AppStore.tokenBean = null;
        AppStore.unlogin = true;
        AppStore.userBean = null;
    }

    /**
     * 获取请求中携带的Token参数，简化请求大量代码
     * 错误则登录
     */
    public String getTokenParam() {
        // Reads memory only. A token saved only on disk leads to the logout path unless
        // getTokenBean ran first.
        TokenBean tokenBean = AppStore.tokenBean;
        if (tokenBean != null) {
            // For example, token "abc" gives "?access_token=abc".
            return "?access_token=" + tokenBean.getAccess_token();
        } else {
            UserUtil.getInstance(context).removeLoginInfo();
            AppUtil.removePrice(context,"price");
            AppUtil.removePrice(context,"rate");
            List<Activity> activities = SharePowerApplication.getmAplication().getActivities();
            // Already on the login screen: it returns "" without opening another login screen or
            // finishing activities.
            if (SharePowerApplication.getmAplication().getNowActivity() instanceof LoginActivity){
                return "";
            }
            Intent intent = new Intent(SharePowerApplication.getmAplication().getNowActivity(), LoginActivity.class);
            SharePowerApplication.getmAplication().getNowActivity().startActivity(intent);
            // The login screen is started before every activity in the list is finished.
            for (Activity activity : activities) {
                Li.e(activity.getLocalClassName());
                activity.finish();
            }
            return "";
        }
    }
}
