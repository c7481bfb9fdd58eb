/*
 * Shares an invitation to WeChat and then to QQ through UMengUtil, hosted by a bare Robolectric
 * activity. After each share it checks the toast saying that platform's client is not installed.
 * The ShareAction in this build answers each share with an error carrying 错误码：2008, which
 * UMengUtil turns into that toast.
 */
package com.tormemex.sharepower.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tormemex.sharepower.bean.ShareInfoBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 14: sharing an invitation through UMeng, where no WeChat or QQ client is installed. */
@RunWith(RobolectricTestRunner.class)
public class UMengShareTest {

    @Test
    public void shareTellsThatTheClientIsMissing() {
        // Any activity can host the share, since no share screen is opened.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UMengUtil share = new UMengUtil(host);
        ShareInfoBean invite = new ShareInfoBean();
        invite.setShare_title("共享充电");
        invite.setShare_txt("邀请你加入");
        invite.setShare_url("https://example.invalid/invite");
        share.doShare(SHARE_MEDIA.WEIXIN, invite);
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        share.doShare(SHARE_MEDIA.QQ, invite);
        assertEquals("未安装QQ客户端", ShadowToast.getTextOfLatestToast());
    }
}
