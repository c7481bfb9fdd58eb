/*
 * Wraps the UMeng social SDK for one Activity, to share content and to log in through a
 * third-party platform. doShare builds the media and hands it to ShareAction. getAuthInfo
 * authorises the user if needed, then fetches the profile, maps it into ThirdPlatformInfoBean, and
 * reports through the stored UMCallback. Both stop early unless the package name equals
 * TRUE_PACKAGENAME. The host must forward onActivityResult and call onDestroy last.
 */
package com.tormemex.sharepower.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import com.renvibex.ken_util.info.Li;
import com.tormemex.sharepower.bean.ShareInfoBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

public class UMengUtil {
    /**
     * Any other package name makes doShare and getAuthInfo only log and return.
     */
    public static final String TRUE_PACKAGENAME = "com.tormemex.sharepower";
    private Activity activity;
    private UMShareAPI mShareAPI;

    public UMengUtil(Activity activity) {
        this.activity = activity;
        // The SDK comes from the application context. The activity is kept for share actions and
        // toasts.
        mShareAPI = UMShareAPI.get(this.activity.getApplicationContext());
    }

    /**
     * Call this last: afterwards the activity is null, and doShare, getAuthInfo and the listeners
     * would throw.
     */
    public void onDestroy() {
        mShareAPI.release();
        activity = null;
    }

    public void doShare(SHARE_MEDIA share_media, ShareInfoBean bean) {
        if (!TRUE_PACKAGENAME.equals(activity.getPackageName())) {
            Li.i("debug包无法分享");
            return;
        }
        String share_title = bean.getShare_title();
        String share_img_url = bean.getShare_img();
        UMImage image = new UMImage(activity, share_img_url);
        String share_url = bean.getShare_url();
        String share_txt = bean.getShare_txt();
        // WEIXIN sends a web card with title, thumbnail and description. Every other platform
        // sends plain text.
        switch (share_media) {
            case WEIXIN:
                UMWeb web = new UMWeb(share_url);
                web.setTitle(share_title);
                web.setThumb(image);
                web.setDescription(share_txt);

                new ShareAction(activity)
                        .setPlatform(share_media)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .withText(share_txt)
                        .setCallback(umShareListener)
                        .share();
                break;
            // QQ has no body of its own, so it falls through to default.
            case QQ:

            default:
                new ShareAction(activity)
                        .setPlatform(share_media)
                        .setCallback(umShareListener)
                        .withText(share_txt + "\n邀请链接：" + share_url)
                        .share();
                break;
        }
    }

    /**
     * Must be called from the host Activity's onActivityResult, so the SDK gets the result of the
     * platform's screen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only logs, except that an error may show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Li.i("onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Li.i("onResult");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            try {
                Li.i("onError" + t.getMessage());
                // A message holding error code 2008 is shown as a missing client app. If
                // getMessage is null, contains throws, and the catch below absorbs it.
                if (t.getMessage().contains("错误码：2008")) {
                    switch (platform) {
                        case WEIXIN:
                            printn("未安装微信客户端");
                            break;
                        case QQ:
                            printn("未安装QQ客户端");
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Li.i("onCancel");
        }
    };

    /**
     * Set on each getAuthInfo call. A newer request replaces an older one, so every listener
     * reports to the latest callback.
     */
    private UMCallback uMCallback;

    private void printn(String s) {
        Toast.makeText(activity, s, Toast.LENGTH_LONG).show();
    }

    /**
     * An authorised platform goes straight to the profile fetch. Otherwise OAuth runs first, and
     * its success starts the fetch. Failure or cancel at either step reports false with a null
     * bean.
     */
    public void getAuthInfo(SHARE_MEDIA share_media, UMCallback uMCallback) {
        if (!TRUE_PACKAGENAME.equals(activity.getPackageName())) {
            Li.i("debug包无法授权");
            uMCallback.callback(false, share_media, null);
            return;
        }
        if (uMCallback == null) {
            Li.i("需传入回调接口");
            return;
        }
        this.uMCallback = uMCallback;
        if (mShareAPI.isAuthorize(activity, share_media)) {
            mShareAPI.getPlatformInfo(activity, share_media, umAuthListener);
        } else {
            mShareAPI.doOauthVerify(activity, share_media, authAuthListener);
        }
    }

    /**
     * Handles the OAuth step only. On success its data is ignored and the profile is fetched
     * through umAuthListener.
     */
    private UMAuthListener authAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Li.i("授权成功");
            mShareAPI.getPlatformInfo(activity, platform, umAuthListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Li.i("onError" + t.getMessage());
            // Only WEIXIN gets a toast here. The callback receives false for every platform.
            if (t.getMessage().contains("错误码：2008")) {
                switch (platform) {
                    case WEIXIN:
                        printn("未安装微信客户端");
                        break;
                }
            }
            uMCallback.callback(false, platform, null);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Li.i("授权取消");
            uMCallback.callback(false, platform, null);
        }
    };

    /**
     * Turns the fetched profile into a bean and decides success.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Li.i("onComplete");
            ThirdPlatformInfoBean bean = getThirdPlatformInfo(platform, data);
            // A map without "openid", or any platform but WEIXIN, leaves auth_id null. The bean is
            // then still passed, but with false.
            if (bean.getAuth_id() == null) {
                uMCallback.callback(false, platform, bean);
                return;
            }
            uMCallback.callback(true, platform, bean);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Li.i("onError:" + t.getMessage());
            uMCallback.callback(false, platform, null);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Li.i("onCancel");
            uMCallback.callback(false, platform, null);
        }
    };

    /**
     * Only WEIXIN fills fields. For any other platform every field stays null.
     */
    private ThirdPlatformInfoBean getThirdPlatformInfo(SHARE_MEDIA platform, Map<String, String> user) {
        ThirdPlatformInfoBean bean = new ThirdPlatformInfoBean();
        String unionid = null;
        String auth_type = null;
        String auth_id = null;
        String portrait = null;
        String nickname = null;
        String area = null;
        String gender = null;
        switch (platform) {
            case WEIXIN:
                unionid = user.get("unionid");
                auth_type = "1";
                auth_id = user.get("openid");
                portrait = user.get("iconurl");
                nickname = user.get("screen_name");
                // Concatenation writes "null" for a missing key. For example, "广东" and "深圳" give
                // "广东 深圳", while both missing give "null null".
                area = user.get("province") + " " + user.get("city");
                // "男" maps to "1". Any other value, including a missing one, maps to "-1".
                gender = "男".equals(user.get("gender")) ? "1" : "-1";
                break;
        }
        bean.setUnionid(unionid);
        bean.setAuth_type(auth_type);
        bean.setAuth_id(auth_id);
        bean.setPortrait(portrait);
        bean.setNickname(nickname);
        bean.setArea(area);
        bean.setGender(gender);
        return bean;
    }

    /**
     * Parcelable, so it can travel in an Intent or Bundle. writeToParcel and the Parcel
     * constructor must keep the same field order.
     */
    public static class ThirdPlatformInfoBean implements Parcelable {
        private String unionid;        //union_id
        private String auth_type;       //auth_type      1微信
        private String auth_id;         //auth_id
        private String portrait;        //用户头像
        private String nickname;        //用户昵称
        private String gender;          //用户性别
        private String area;

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public String getAuth_type() {
            return auth_type;
        }

        public void setAuth_type(String auth_type) {
            this.auth_type = auth_type;
        }

        public String getAuth_id() {
            return auth_id;
        }

        public void setAuth_id(String auth_id) {
            this.auth_id = auth_id;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match the reads in the Parcel constructor, or fields come back
            // swapped.
            dest.writeString(this.unionid);
            dest.writeString(this.auth_type);
            dest.writeString(this.auth_id);
            dest.writeString(this.portrait);
            dest.writeString(this.nickname);
            dest.writeString(this.gender);
            dest.writeString(this.area);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public ThirdPlatformInfoBean() {
        }

        protected ThirdPlatformInfoBean(Parcel in) {
            this.unionid = in.readString();
            this.auth_type = in.readString();
            this.auth_id = in.readString();
            this.portrait = in.readString();
            this.nickname = in.readString();
            this.gender = in.readString();
            this.area = in.readString();
        }

        /**
         * Android calls this to rebuild beans and arrays from a Parcel.
         */
        public static final Creator<ThirdPlatformInfoBean> CREATOR = new Creator<ThirdPlatformInfoBean>() {
            @Override
            public ThirdPlatformInfoBean createFromParcel(Parcel source) {
                return new ThirdPlatformInfoBean(source);
            }

            @Override
            public ThirdPlatformInfoBean[] newArray(int size) {
                return new ThirdPlatformInfoBean[size];
            }
        };

    }

    /**
     * result is true only when the profile has an auth_id. bean is null on errors and cancels, and
     * may be non-null with false.
     */
    public interface UMCallback {
        void callback(boolean result, SHARE_MEDIA share_media, ThirdPlatformInfoBean bean);
    }
}
