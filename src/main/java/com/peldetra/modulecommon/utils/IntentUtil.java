/*
 * Static helpers that build and fire Intents to open screens, finish them, place calls, open
 * wireless settings, and launch the camera or gallery. Helpers that accept a plain Context add
 * FLAG_ACTIVITY_NEW_TASK when it is not an Activity, because starting an activity from a
 * non-activity context requires a new task. The photo helpers deliver their results to the calling
 * Activity's onActivityResult, using request codes from CommonConstant.
 */
package com.peldetra.modulecommon.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.peldetra.modulecommon.configs.CommonConstant;

import java.io.File;

/**
 * 页面跳转工具类
 */
public class IntentUtil {

    /**
     * 跳转页面
     */
    public static void gotoActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 关闭页面
     */
    public static void finish(Activity activity) {
        activity.finish();
    }

    /**
     * 拨打电话（需 CALL_PHONE 权限）
     */
    @SuppressLint("MissingPermission")
    public static void gotoCallPhoneActivity(Activity activity, String phone) {
        // ACTION_CALL dials at once without asking the user. CALL_PHONE must already be granted,
        // or startActivity throws a SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /**
     * 打开网络设置
     */
    public static void gotoWifiActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 拍照，照片存到 outputPath，结果在 onActivityResult 中以 REQUEST_CODE_TAKE_PHOTO 返回
     */
    public static void takePhoto(Activity activity, String outputPath) {
        File file = new File(outputPath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //Android7.0以上使用FileProvider获取Uri
            // The authority must match a FileProvider declared as the package name plus
            // .fileprovider, or getUriForFile throws.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the photo through the provider Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CommonConstant.REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * 从相册选择图片，结果在 onActivityResult 中以 REQUEST_CODE_CHOSE_PHOTO 返回
     */
    public static void chosePhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Replaces the data set in the constructor with the same Uri and adds an image MIME type.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, CommonConstant.REQUEST_CODE_CHOSE_PHOTO);
    }
}
