/*
 * Flat record for one order's detail view. Every field is a String, including amounts, shares and
 * times, and none has an initializer. An unset field therefore reads as null, unlike OrderListBean
 * whose fields start as "" or a digit. No value is parsed, checked or derived here. Each getter
 * returns exactly what its matching setter stored.
 */
package com.tormemex.sharepower.bean;

public class OrderDetailBean {

    private String cabinetNo;
    /**
     * createTime and endTime are stored in whatever text format arrives. endTime may be null or
     * empty while an order is still open, so display code should not assume it parses.
     */
    private String createTime;
    private String endTime;
    /**
     * gainProfit, proportion and totalRent are numeric text. Any arithmetic needs a parse step
     * that handles null and non-numeric values, since nothing here guarantees a number.
     */
    private String gainProfit;
    /**
     * The field is spelled nikeName and its accessors follow that spelling. Renaming the field or
     * accessors changes the names other code calls.
     */
    private String nikeName;
    private String orderId;
    private String orderOwner;
    private String orderStatus;
    private String partner;
    private String partnerLevel;
    private String powerId;
    private String proportion;
    private String revertCabinetName;
    private String shopName;
    private String totalRent;
    private String useTime;
    private String userType;
    /**
     * payNo is appended after the other fields and has its own getter/setter pair at the end. It
     * is set and read like every other String field here, with no default.
     */
    private String payNo;

    public String getCabinetNo() {
        return cabinetNo;
    }

    public void setCabinetNo(String cabinetNo) {
        this.cabinetNo = cabinetNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGainProfit() {
        return gainProfit;
    }

    public void setGainProfit(String gainProfit) {
        this.gainProfit = gainProfit;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderOwner() {
        return orderOwner;
    }

    public void setOrderOwner(String orderOwner) {
        this.orderOwner = orderOwner;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getPartnerLevel() {
        return partnerLevel;
    }

    public void setPartnerLevel(String partnerLevel) {
        this.partnerLevel = partnerLevel;
    }

    public String getPowerId() {
        return powerId;
    }

    public void setPowerId(String powerId) {
        this.powerId = powerId;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public String getRevertCabinetName() {
        return revertCabinetName;
    }

    public void setRevertCabinetName(String revertCabinetName) {
        this.revertCabinetName = revertCabinetName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getTotalRent() {
        return totalRent;
    }

    public void setTotalRent(String totalRent) {
        this.totalRent = totalRent;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }
}
