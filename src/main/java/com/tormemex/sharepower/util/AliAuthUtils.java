/*
 * Builds and signs an Alipay account-auth request from an AliAuthBean, runs the SDK's
 * AuthTask.authV2 on a new thread, and posts the result map to a Handler with what set to
 * SDK_AUTH_FLAG. setAuth validates the bean, picks RSA2 when an RSA2 key is present, builds the
 * parameter map, URL-encodes it into the info string and appends the sign part produced by
 * getSign. onDestroy clears the handler, task and activity references, after which a still-running
 * auth sends nothing.
 */
package com.tormemex.sharepower.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.renvibex.ken_util.info.Li;
import com.tormemex.sharepower.bean.AliAuthBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付宝认证
 */
public class AliAuthUtils {
    private Activity mActivity;
    private Handler mHandler;

    /**
     * Message what value by which the caller's Handler recognises the auth result, whose obj is
     * the Map returned by authV2.
     */
    public static final int SDK_AUTH_FLAG = 0x01;

    public AliAuthUtils(Activity activity, Handler handler) {
        mActivity = activity;
        mHandler = handler;
    }

    private AuthTask mAuthTask;

    public void setAuth(AliAuthBean bean) {
        if (bean == null) {
            Li.i("支付宝认证用：AliAuthBean为空");
            return;
        }
        if (TextUtils.isEmpty(bean.getAppid()) || TextUtils.isEmpty(bean.getPid())
                || TextUtils.isEmpty(bean.getRsa_private()) || TextUtils.isEmpty(bean.getTarget_id())) {
            Li.i("需要配置PARTNER |APP_ID| RSA_PRIVATE| TARGET_ID");
            return;
        }
        // The RSA2 key is optional; when it is empty, the RSA key checked above signs the request
        // and sign_type becomes RSA.
        boolean rsa2 = !TextUtils.isEmpty(bean.getRsa2_private());

        Map<String, String> authInfoMap = buildAuthInfoMap(bean.getPid(), bean.getAppid(), bean.getTarget_id(), rsa2);

        String info = buildOrderParam(authInfoMap);
        String privateKey = rsa2 ? bean.getRsa2_private() : bean.getRsa_private();
        String sign = getSign(authInfoMap, privateKey, rsa2);
        // The result is the encoded parameters, then &sign= and the URL-encoded signature.
        final String authInfo = info + "&" + sign;
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                mAuthTask = new AuthTask(mActivity);
                Map<String, String> result = mAuthTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                // Read into a local so that onDestroy nulling mHandler between the null check and
                // the send cannot cause a NullPointerException.
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        };
        new Thread(authRunnable).start();
    }

    public static Map<String, String> buildAuthInfoMap(String pid, String appId, String target_id, boolean rsa2) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("app_id", appId);
        keyValues.put("pid", pid);
        keyValues.put("apiname", "com.alipay.account.auth");
        keyValues.put("app_name", "mc");
        keyValues.put("biz_type", "openservice");
        keyValues.put("product_id", "APP_FAST_LOGIN");
        keyValues.put("scope", "kuaijie");
        keyValues.put("target_id", target_id);
        keyValues.put("auth_type", "AUTHACCOUNT");
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        return keyValues;
    }


    /**
     * Joins entries as key=URL-encoded-value separated by &, in the map's own iteration order,
     * which for a HashMap is unspecified. An empty map throws IndexOutOfBoundsException at the
     * tail lookup.
     */
    public static String buildOrderParam(Map<String, String> keyValues) {
        List<String> keys = new ArrayList<String>(keyValues.keySet());

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            String value = keyValues.get(key);
            sb.append(buildKeyValue(key, value, true));
            sb.append("&");
        }

        String tailKey = keys.get(keys.size() - 1);
        String tailValue = keyValues.get(tailKey);
        sb.append(buildKeyValue(tailKey, tailValue, true));

        return sb.toString();
    }

    /**
     * For example key app_name and value mc give app_name=mc; with isEncode true, a value
     * containing a space gets a plus sign in its place.
     */
    private static String buildKeyValue(String key, String value, boolean isEncode) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");
        if (isEncode) {
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * Signs the same parameters as a sorted-key key=value string with raw, unencoded values, then
     * URL-encodes the signature and prefixes it with sign=. The map must be non-empty for the same
     * tail-lookup reason as buildOrderParam.
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        List<String> keys = new ArrayList<>(map.keySet());
        // key排序
        Collections.sort(keys);

        StringBuilder authInfo = new StringBuilder();
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            String value = map.get(key);
            authInfo.append(buildKeyValue(key, value, false));
            authInfo.append("&");
        }

        String tailKey = keys.get(keys.size() - 1);
        String tailValue = map.get(tailKey);
        authInfo.append(buildKeyValue(tailKey, tailValue, false));

        String oriSign = SignUtils.sign(authInfo.toString(), rsaKey, rsa2);
        String encodedSign = "";

        try {
            // UTF-8 is a charset every Java platform must support, so the empty fallback is not
            // reached in practice.
            encodedSign = URLEncoder.encode(oriSign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "sign=" + encodedSign;
    }

    public void onDestroy() {
        if (mHandler != null) {
            mHandler = null;
        }
        if (mAuthTask != null) {
            mAuthTask = null;
        }
        if (mActivity != null) {
            mActivity = null;
        }
    }
}
