/*
 * Row model for an order list, extending BaseBean. Every field is a String with a non-null
 * default, so a fresh instance reads "" or "0"/"1" rather than null. A setter can still store
 * null. The init override is empty, so whatever JSON BaseBean hands it is ignored and fields
 * change only through setters.
 */
package com.tormemex.sharepower.bean;

import com.peldetra.modulecommon.bean.BaseBean;

import org.json.JSONObject;

public class OrderListBean extends BaseBean {
    private String orderId = "";
    /**
     * amount starts as "0" so an unset row still shows a numeric-looking value. Parsing it yields
     * zero rather than failing on an empty string.
     */
    private String amount = "0";
    private String nikeName = "";
    private String shopName = "";
    private String returnTime = "";
    private String leaseTime = "";
    private String powerBankId = "";
    private String headImgUrl = "";
    /**
     * status, userType and isDeductionSuccess start as the codes "0", "1" and "0". Their meanings
     * are not defined in this class. Code that branches on them sees these values for any row
     * whose setter was never called.
     */
    private String status = "0";
    private String userType = "1";
    private String isDeductionSuccess = "0";
    private String deviceOwner = "";
    /**
     * Added after the other fields but follows the same rule: it defaults to "", not null.
     */
    private String orderOwner = "";//订单所属

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getOrderOwner() {
        return orderOwner;
    }

    public void setOrderOwner(String orderOwner) {
        this.orderOwner = orderOwner;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public String getLeaseTime() {
        return leaseTime;
    }

    public void setLeaseTime(String leaseTime) {
        this.leaseTime = leaseTime;
    }

    public String getPowerBankId() {
        return powerBankId;
    }

    public void setPowerBankId(String powerBankId) {
        this.powerBankId = powerBankId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Left empty, so the JSON object passed in is never read. Filling a row from a response
     * requires calling the setters, or the defaults above remain.
     */
    @Override
    protected void init(JSONObject json_mainObject) {
    }

    public String getDeviceOwner() {
        return deviceOwner;
    }

    public void setDeviceOwner(String deviceOwner) {
        this.deviceOwner = deviceOwner;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getIsDeductionSuccess() {
        return isDeductionSuccess;
    }

    public void setIsDeductionSuccess(String isDeductionSuccess) {
        this.isDeductionSuccess = isDeductionSuccess;
    }
}
