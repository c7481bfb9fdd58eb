/*
 * Draws each AMap marker's info window as a rounded dark label holding the marker title. The
 * window opens on marker click only for markers with a title, and closes when the window itself is
 * clicked.
 */
package com.tormemex.sharepower.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;

/**
 * 地图定位指针的信息窗口：显示标记的标题（所在位置名称）
 */
public class WindowAdapter implements AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener {

    private Context context;

    public WindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        TextView tv = new TextView(context);
        // 8 dp in pixels; this value gives the side padding and the corner radius, and half of it
        // gives the top and bottom padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        tv.setPadding(padding, padding / 2, padding, padding / 2);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC333333);
        bg.setCornerRadius(padding);
        tv.setBackground(bg);
        tv.setText(marker.getTitle());
        return tv;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        marker.hideInfoWindow();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!TextUtils.isEmpty(marker.getTitle())) {
            marker.showInfoWindow();
        }
        // Returning true consumes the click, so the map's own marker-click handling does not run.
        return true;
    }
}
