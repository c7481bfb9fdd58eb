/*
 * Checks, masks and dials mainland mobile numbers. callPhone opens the dialer with the number
 * filled in via ACTION_DIAL, which needs no call permission and does not place the call itself.
 */
package com.renvibex.ken_util.info;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renvibex.ken_util.datatype.Regular;

/**
 * 手机号相关：校验、隐藏中间四位、拨打电话
 */
public class PhoneUtil {

    /**
     * 是否为大陆手机号（1开头的11位数字，第二位3-9）
     */
    public static boolean checkPhone(String phone) {
        return phone != null && Regular.checkPattern("^1[3-9]\\d{9}$", phone);
    }

    /**
     * 138****5678
     */
    public static String hidePhone(String phone) {
        // Only a string of exactly eleven digits matches; anything else comes back unchanged.
        return phone.replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2");
    }

    public static void callPhone(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
