/*
 * Checks whether either of two map apps is installed and opens its driving route screen through
 * the app's URI scheme. When both start coordinates are 0, the start is left out so the app plans
 * from its own position. Both open methods build the URI, pin the intent to the app's package and
 * start it as a new task.
 */
package com.tormemex.sharepower.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.peldetra.modulecommon.ModuleCommonApplication;

/**
 * 地图导航：检查高德/百度地图是否安装，并打开路线规划（起点为 0,0 时用当前位置）
 */
public class MapUtils {

    /**
     * Each package name serves both the installed check and pinning the intent to that app.
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";

    public static boolean isGdMapInstalled() {
        return isInstalled(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PN_BAIDU_MAP);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which becomes false; the
     * application context comes from ModuleCommonApplication, so callers pass no Context.
     */
    private static boolean isInstalled(String packageName) {
        try {
            ModuleCommonApplication.getInstance().getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 高德地图路线规划（驾车）
     */
    public static void openGaoDeNavi(Context context, double sLat, double sLon, String sName, double dLat, double dLon, String dName) {
        StringBuilder uri = new StringBuilder("amapuri://route/plan/?sourceApplication=").append(context.getPackageName());
        // The start is added only when either coordinate is non-zero; with (0,0) the route begins
        // at the user's current location in the map app.
        if (sLat != 0 || sLon != 0) {
            // Names are percent-encoded so spaces, ampersands or Chinese text stay inside one
            // query value; a null name becomes empty.
            uri.append("&slat=").append(sLat).append("&slon=").append(sLon).append("&sname=").append(Uri.encode(sName == null ? "" : sName));
        }
        uri.append("&dlat=").append(dLat).append("&dlon=").append(dLon).append("&dname=").append(Uri.encode(dName == null ? "" : dName))
                .append("&dev=0&t=0");
        // If the app is not installed, startActivity throws ActivityNotFoundException;
        // isGdMapInstalled answers that beforehand.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        intent.setPackage(PN_GAODE_MAP);
        // NEW_TASK lets a non-Activity context such as the application start the map app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 百度地图路线规划（驾车，坐标为国测局坐标）
     */
    public static void openBaiDuNavi(Context context, double sLat, double sLon, String sName, double dLat, double dLon, String dName) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        if (sLat != 0 || sLon != 0) {
            // The origin is written as name:…|latlng:lat,lon and ends with "&", so the destination
            // follows as the next parameter.
            uri.append("origin=name:").append(Uri.encode(sName == null ? "" : sName)).append("|latlng:").append(sLat).append(",").append(sLon).append("&");
        }
        // coord_type=gcj02 declares the given coordinates as GCJ-02; src carries this app's
        // package name.
        uri.append("destination=name:").append(Uri.encode(dName == null ? "" : dName)).append("|latlng:").append(dLat).append(",").append(dLon)
                .append("&coord_type=gcj02&mode=driving&src=").append(context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        intent.setPackage(PN_BAIDU_MAP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
