/*
 * Stand-in for the UMeng share SDK's UMShareAPI (WeChat sign-in and profile), written from its
 * callers UMengUtil and MyAccountActivity. A plain stand-in: no WeChat is reached.
 *
 * The WeChat identity comes from the Java system property "umeng.wechat.identity", holding
 * key=value pairs split by ';', with the keys UMengUtil reads, e.g.
 *   -Dumeng.wechat.identity="openid=o1;unionid=u1;screen_name=Tom;iconurl=http://h/a.png;province=广东;city=深圳;gender=男"
 * When it is set, doOauthVerify and getPlatformInfo for WEIXIN answer onComplete with these pairs
 * (and the platform counts as authorised from then on); when it is unset, or for any other
 * platform, they answer onCancel, as when the user backs out of the sign-in.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {
    private static final String IDENTITY_PROPERTY = "umeng.wechat.identity";

    private static UMShareAPI instance;
    private final Set<SHARE_MEDIA> authorised = EnumSet.noneOf(SHARE_MEDIA.class);

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Answers are given at once, so there is nothing held to free. */
    public void release() {
    }

    /** No sign-in screen is opened, so no result comes back here to pass on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorised.contains(platform);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, listener);
    }

    private void answer(SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String identity = System.getProperty(IDENTITY_PROPERTY);
        if (platform != SHARE_MEDIA.WEIXIN || identity == null) {
            listener.onCancel(platform, 0);
            return;
        }
        Map<String, String> data = new HashMap<String, String>();
        for (String pair : identity.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                data.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        authorised.add(platform);
        listener.onComplete(platform, 0, data);
    }
}
