/*
 * Carries a picked location's latitude, longitude, address and title. It is Serializable so it can
 * travel as an Intent or Bundle extra between screens, and all four values are fixed at
 * construction.
 */
package com.tormemex.sharepower.bean;

import java.io.Serializable;

/**
 * 选中的店铺位置（地图选点、附近POI或搜索结果），以 "device_area" 回传
 */
public class PoiBean implements Serializable {

    private double lat;
    private double lon;
    private String address;
    private String title;

    public PoiBean(double lat, double lon, String address, String title) {
        this.lat = lat;
        this.lon = lon;
        this.address = address;
        this.title = title;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }
}
