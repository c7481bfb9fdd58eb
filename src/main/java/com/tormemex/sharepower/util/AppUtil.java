/*
 * Collects static helpers used across screens: a device id cached in AppStore, call and permission
 * dialogs, an app-settings intent, a runtime permission check, WebView navigation, a mobile number
 * check, copying JSON assets into shared preferences, and a list of up to four billing prices kept
 * as JSON under a caller-chosen key. The price methods share one lifecycle: createPrice writes an
 * empty JSON array, addPrice only acts once that string exists, getPrice parses it, and
 * removePrice blanks it so addPrice stops storing until createPrice runs again.
 */
package com.tormemex.sharepower.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvibex.ken_util.activity.IKenBaseActivity;
import com.renvibex.ken_util.info.AppUtils;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.PhoneInfo;
import com.renvibex.ken_util.info.PhoneUtil;
import com.renvibex.ken_util.save_and_load.SharedPreferencesUnit;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormemex.sharepower.activity.WebViewActivity;
import com.tormemex.sharepower.bean.BillingUnitPriceBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

public class AppUtil {
    /**
     * 获得设备id
     *
     * @return
     */
    public static String getDeviceId(Context context) {
        // Only a non-null id is cached, so a null result is queried again on the next call.
        if (AppStore.deviceId != null) return AppStore.deviceId;
        String deviceId = PhoneInfo.getDeviceId(context);
        if (deviceId != null) AppStore.deviceId = deviceId;
        return deviceId;
    }

    /**
     * 调用客服电话
     */
    public static void callCustomService(Activity activity) {
        callPhone(activity, "客服电话",
                "4000000000");
    }

    public static void callPhone(final Activity activity, final String title, final String phone) {
        // Devices that cannot place calls get a long toast and no dialog.
        if (!PhoneInfo.checkCanCallPhone(activity)) {
            Toast.makeText(activity, "该设备无法打电话", Toast.LENGTH_LONG).show();
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(phone)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PhoneUtil.callPhone(activity, phone);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    /**
     * 显示摄像头权限的dialog
     */
    public static void showCameraPermissionDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("未授权摄像头权限")
                .setMessage("需同意摄像头权限才可使用此功能")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new PermissionPageUtils(activity).jumpPermissionPage();
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    public static void toAppSetting(Context context) {
        Intent intent = new Intent();
        // Required when context is not an Activity, since starting an activity from another kind
        // of context without a new task fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two branches cover every SDK level: 9 and up opens the app-details screen for a
        // package: URI built from the package name, and older levels use the legacy settings class
        // with the package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }

    /**
     * 检查摄像头权限
     *
     * @param activity
     * @param permission
     * @return
     */
    public static boolean checkCameraPermission(Activity activity, String permission) {
        // Stays 0 if the package lookup fails, which routes the check to PermissionChecker below.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Before Android M permissions are granted at install time, so the check reports true
        // regardless of the permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            // Apps targeting M or later use the runtime grant; lower targets go through
            // PermissionChecker, which also takes app-op state into account. The permission
            // argument is used as passed, so it is not limited to the camera.
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                return activity.checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                return PermissionChecker.checkSelfPermission(activity, permission)
                        == PackageManager.PERMISSION_GRANTED;
            }
        }
    }

    /**
     * 显示通讯录权限的dialog
     */
    public static void showGetAccountsPermissionDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("未授权通讯录权限")
                .setMessage("需同意通讯录权限才可使用此功能")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.toAppSetting(activity);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    public static void toWebView(IKenBaseActivity activity, String url, String title) {
        toWebView(activity, url, title, 0);
    }

    /**
     * 跳转到webView界面
     *
     * @param activity
     * @param url
     * @param title
     */
    public static void toWebView(IKenBaseActivity activity, String url, String title, int requestCode) {
        // An empty or null url does nothing.
        if (TextUtils.isEmpty(url)) return;
        Bundle bundle = new Bundle();
        bundle.putString("link_url", url);
        bundle.putString("webview_title", title);
        // A requestCode of 0 selects the plain start; any other value is handed to the toActivity
        // overload that takes a request code.
        if (requestCode != 0) {
            activity.toActivity(requestCode, WebViewActivity.class, bundle);
        } else {
            activity.toActivity(WebViewActivity.class, bundle);
        }
    }

    /**
     * 验证手机格式
     */
    public static boolean checkPhone(String mobiles) {
        // Eleven digits: a 1, then one of 3 to 9, then nine more; 13812345678 matches, 12812345678
        // fails at the second digit, and a ten-digit number fails on length. A null argument
        // throws from matcher.
        String telRegex = "^[1][3456789][0-9]{9}$";
        return Pattern.compile(telRegex).matcher(mobiles).matches();
    }

    /**
     * 解析地区住所映射等
     *
     * @param context
     */
    public static void parseRegions(final Context context) {
        // Each of the two keys is filled independently: when its stored string is empty, a
        // background thread copies the asset text into it, so a read right after the first call
        // can still find it empty.
        String will = SharedPreferencesUnit.getInstance(context).loadString("regions");
        if (TextUtils.isEmpty(will)) {
            new Thread() {
                @Override
                public void run() {
                    final String will = getStringFromAsset(context, "insbregion.json");
                    SharedPreferencesUnit.getInstance(context).saveString("regions", will);
                }
            }.start();
        } else {
            Li.j("will:" + will);
        }

        String applyCreditCity = SharedPreferencesUnit.getInstance(context).loadString("applyCreditCity");
        if (TextUtils.isEmpty(applyCreditCity)) {
            new Thread() {
                @Override
                public void run() {
                    final String applyCreditCity = getStringFromAsset(context, "applyCreditCity.json");
                    SharedPreferencesUnit.getInstance(context).saveString("applyCreditCity",
                            applyCreditCity);
                }
            }.start();
        } else {
            Li.j("applyCreditCity:" + applyCreditCity);
        }
    }

    public static String getStringFromAsset(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
// context 上下文对象
        AssetManager assetManager = context.getAssets();
//通过管理器打开文件并读取
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"));
            String line;
            // Lines are appended without separators, so line breaks in the asset are dropped.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On an IOException the text read so far, possibly empty, is returned instead of an
            // exception.
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 创建保存单价的文件
     *
     * @param context
     */
    public static void createPrice(Context context, String address) {
        // Only writes when nothing is stored, so an existing list is never reset; Gson turns the
        // empty list into the string [].
        String pricesStr = SharedPreferencesUnit.getInstance(context).loadString(address);
        if (TextUtils.isEmpty(pricesStr)) {
            ArrayList<BillingUnitPriceBean> prices = new ArrayList<>();
            Gson gson = new Gson();
            pricesStr = gson.toJson(prices);

            SharedPreferencesUnit.getInstance(context).saveString(address, pricesStr);
        } else {
            Li.i("充电宝单价已缓存");
        }
    }

    /**
     * 获得本地缓存的4组单价
     *
     * @param context
     * @return
     */
    public static ArrayList<BillingUnitPriceBean> getPrice(Context context, String address) {
        ArrayList<BillingUnitPriceBean> prices = new ArrayList<>();
        String pricesStr = SharedPreferencesUnit.getInstance(context).loadString(address);
        // Returns whatever Gson parses from the stored JSON; an empty stored string gives a new
        // empty list.
        if (!TextUtils.isEmpty(pricesStr)) {
            Gson gson = new Gson();
            return gson.fromJson(pricesStr,
                    new TypeToken<ArrayList<BillingUnitPriceBean>>() {
                    }.getType());
        }
        return prices;
    }

    /**
     * 添加单价到本地
     *
     * @param context
     * @param addPrice
     */
    public static void addPrice(Context context, BillingUnitPriceBean addPrice, String address) {
        ArrayList<BillingUnitPriceBean> prices = new ArrayList<>();
        String pricesStr = SharedPreferencesUnit.getInstance(context).loadString(address);
        // Nothing is stored unless createPrice or an earlier add has left a non-empty string, so
        // calling this after removePrice or before createPrice does nothing.
        if (!TextUtils.isEmpty(pricesStr)) {
            Gson gson = new Gson();
            ArrayList<BillingUnitPriceBean> pricesBeans = gson.fromJson(pricesStr,
                    new TypeToken<ArrayList<BillingUnitPriceBean>>() {
                    }.getType());
            if (pricesBeans != null) {
                prices = pricesBeans;
                // Lists of one to four entries are deduplicated and capped; an empty list takes
                // the price directly; a list longer than four is left untouched.
                if (prices.size() > 0 && prices.size() <= 4) {
                    //最多保存4组，满4组了会自动清楚一组
                    boolean exist = false;
                    //重复的价格不保存
                    for (BillingUnitPriceBean p : prices) {
                        // Compared as parsed floats, so 1 and 1.0 count as the same price; a price
                        // string that is not a number throws NumberFormatException.
                        if (Float.parseFloat(p.getPrice()) == Float.parseFloat(addPrice.getPrice())) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        // At four entries the first element of the stored order is dropped before
                        // adding, keeping the size at four.
                        if (prices.size() == 4) {
                            prices.remove(0);
                            prices.add(addPrice);
                        } else {
                            prices.add(addPrice);
                        }
                    } else {
                        return;
                    }
                } else if (prices.size() == 0) {
                    prices.add(addPrice);
                } else {
                    return;
                }
                Li.i("存入计费单价：" + addPrice.getPrice());
                //单价排序
                Collections.sort(prices);
                String appendedPrices = gson.toJson(prices);
                SharedPreferencesUnit.getInstance(context).saveString(address, appendedPrices);
            }
        }

    }

    /**
     * 移除所有单价
     *
     * @param context
     * @param address
     */
    public static void removePrice(Context context, String address) {
        String pricesStr = SharedPreferencesUnit.getInstance(context).loadString(address);
        if (!TextUtils.isEmpty(pricesStr)) {
            // Blanks the key to an empty string rather than an empty array, which makes addPrice
            // ignore later prices until createPrice runs again.
            SharedPreferencesUnit.getInstance(context).saveString(address, "");
            Li.i("移除所有计费单价");
        }
    }
}
