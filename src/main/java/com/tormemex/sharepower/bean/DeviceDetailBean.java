/*
 * Holds the details of one device and its shop, including rental terms, owner and location, all as
 * strings. Each field starts as an empty string rather than null, so the getters on a fresh object
 * return "" and can be shown without a null check. A setter can still store null. No value is
 * computed or validated here.
 */
package com.tormemex.sharepower.bean;

public class DeviceDetailBean {

    /**
     * With empty-string defaults, a count such as availableCount reads "" when unset. Parsing ""
     * as a number fails, so check for empty first.
     */
    private String availableCount = "";
    private String businessHours = "";
    private String cabinetNo = "";
    private String canReturn = "";
    private String freeMinute = "";
    /**
     * maxRent and rentHours are strings here, unlike the float fields of CabinetDetailBean, so
     * values moved between the two types need conversion.
     */
    private String maxRent = "";
    /**
     * ownerAgentType and proportion are kept as raw strings, and their allowed values are not
     * defined in this class.
     */
    private String ownerAgentType = "";
    private String ownerName = "";
    private String proportion = "";
    private String rentHours = "";
    private String shopAddress= "";
    private String shopDesc= "";
    /**
     * Named shopLatitude with a capital L, unlike shoplatitude in CabinetDetailBean. Code that
     * maps one type onto the other by name must handle the difference.
     */
    private String shopLatitude= "";
    private String shopLog= "";
    private String shopLongitude= "";
    private String shopName= "";
    private String shopPhone= "";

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

    public String getCanReturn() {
        return canReturn;
    }

    public void setCanReturn(String canReturn) {
        this.canReturn = canReturn;
    }

    public String getFreeMinute() {
        return freeMinute;
    }

    public void setFreeMinute(String freeMinute) {
        this.freeMinute = freeMinute;
    }

    public String getMaxRent() {
        return maxRent;
    }

    public void setMaxRent(String maxRent) {
        this.maxRent = maxRent;
    }

    public String getOwnerAgentType() {
        return ownerAgentType;
    }

    public void setOwnerAgentType(String ownerAgentType) {
        this.ownerAgentType = ownerAgentType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public String getRentHours() {
        return rentHours;
    }

    public void setRentHours(String rentHours) {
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

    public String getShopLatitude() {
        return shopLatitude;
    }

    public void setShopLatitude(String shopLatitude) {
        this.shopLatitude = shopLatitude;
    }

    public String getShopLog() {
        return shopLog;
    }

    public void setShopLog(String shopLog) {
        this.shopLog = shopLog;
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
}
