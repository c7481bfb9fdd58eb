/*
 * Holds the details of one cabinet and its shop: address, phone, hours, description, image,
 * location, counts and rental terms. Most values are strings that start null, while rentHours and
 * maxRent are floats that start at 0. No method computes anything, and each getter returns the
 * last value set, so defaults and formatting are left to the caller.
 */
package com.tormemex.sharepower.bean;

public class CabinetDetailBean {

    private String shopAddress;
    /**
     * lentCount, powerCount and availableCount are strings, as in CabinetBean.CabinetListBean, so
     * they must be parsed before any arithmetic.
     */
    private String lentCount;
    private String cabinetNo;
    private String powerCount;
    private String shopPhone;
    private String businessHours;
    private String useStatus;

    /**
     * rentHours and maxRent are the only numeric fields. When unset they read 0.0, which cannot be
     * told apart from a real zero.
     */
    private float rentHours;
    private String shopId;
    private String shopArea;
    private float maxRent;
    /**
     * The coordinates stay as strings and must be parsed before they are used as numbers.
     */
    private String shopLongitude;
    private String shopDesc;
    /**
     * Spelled with a lowercase l, unlike shopLongitude. The accessors getShoplatitude and
     * setShoplatitude follow this spelling, which matters to any code that matches fields by name.
     */
    private String shoplatitude;
    private String shopImg;

    private String availableCount;
    /**
     * deviceOwner is a raw string, and this class does not define its format.
     */
    private String deviceOwner;
    private String shopName;

    public String getDeviceOwner() {
        return deviceOwner;
    }

    public void setDeviceOwner(String deviceOwner) {
        this.deviceOwner = deviceOwner;
    }

    public String getShopArea() {
        return shopArea;
    }

    public void setShopArea(String shopArea) {
        this.shopArea = shopArea;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(String availableCount) {
        this.availableCount = availableCount;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public String getCabinetNo() {
        return cabinetNo;
    }

    public void setCabinetNo(String cabinetNo) {
        this.cabinetNo = cabinetNo;
    }

    public String getLentCount() {
        return lentCount;
    }

    public void setLentCount(String lentCount) {
        this.lentCount = lentCount;
    }

    public float getMaxRent() {
        return maxRent;
    }

    public void setMaxRent(float maxRent) {
        this.maxRent = maxRent;
    }

    public String getPowerCount() {
        return powerCount;
    }

    public void setPowerCount(String powerCount) {
        this.powerCount = powerCount;
    }

    public float getRentHours() {
        return rentHours;
    }

    public void setRentHours(float rentHours) {
        this.rentHours = rentHours;
    }


    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public String getShopLongitude() {
        return shopLongitude;
    }

    public void setShopLongitude(String shopLongitude) {
        this.shopLongitude = shopLongitude;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public String getShoplatitude() {
        return shoplatitude;
    }

    public void setShoplatitude(String shoplatitude) {
        this.shoplatitude = shoplatitude;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }
}
