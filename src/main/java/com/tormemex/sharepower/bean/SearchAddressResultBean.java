/*
 * Holds one address suggestion's title, address, distance text and coordinates. All of them are
 * set by the constructor and never changed. It is Serializable so it can be returned as an Intent
 * extra.
 */
package com.tormemex.sharepower.bean;

import java.io.Serializable;

/**
 * 地址搜索结果（输入提示），以 "search_address_result" 回传
 */
public class SearchAddressResultBean implements Serializable {

    private String title;
    private String address;
    /**
     * Distance is a String, so it is stored as given and never computed on.
     */
    private String distance;
    private double lat;
    private double lng;

    public SearchAddressResultBean(String title, String address, String distance, double lat, double lng) {
        this.title = title;
        this.address = address;
        this.distance = distance;
        this.lat = lat;
        this.lng = lng;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
