/*
 * Opens the phone maker's own app-permission screen, chosen by matching the lower-cased
 * Build.MANUFACTURER against five maker names. For any other maker, or when that screen cannot be
 * started, it falls back to the app's system details page through AppUtil.toAppSetting.
 */
package com.tormemex.sharepower.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

/**
 * 跳转到各手机厂商的权限设置页，未知厂商或跳转失败时打开应用详情设置页
 */
public class PermissionPageUtils {

    /**
     * Supplies the package name and starts the screen on top of this activity.
     */
    private final Activity activity;

    public PermissionPageUtils(Activity activity) {
        this.activity = activity;
    }

    public void jumpPermissionPage() {
        // Matching uses contains, so extra text in the maker string still matches; the first
        // matching branch wins.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        String packageName = activity.getPackageName();
        Intent intent = new Intent();
        if (manufacturer.contains("xiaomi")) {
            // Two makers are reached through an action plus an extra naming the package; the other
            // three through an explicit component, which gets no package extra.
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", packageName);
        } else if (manufacturer.contains("meizu")) {
            intent.setAction("com.meizu.safe.security.SHOW_APPSEC");
            intent.putExtra("packageName", packageName);
        } else if (manufacturer.contains("huawei")) {
            intent.setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity"));
        } else if (manufacturer.contains("oppo")) {
            intent.setComponent(new ComponentName("com.coloros.safecenter",
                    "com.coloros.safecenter.permission.PermissionManagerActivity"));
        } else if (manufacturer.contains("vivo")) {
            intent.setComponent(new ComponentName("com.iqoo.secure",
                    "com.iqoo.secure.safeguard.PurviewTabActivity"));
        } else {
            AppUtil.toAppSetting(activity);
            return;
        }
        // The action or component may not exist on a given system version; the resulting exception
        // is caught and the app details page opens instead.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            AppUtil.toAppSetting(activity);
        }
    }
}
