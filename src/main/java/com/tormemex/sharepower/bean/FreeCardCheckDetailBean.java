/*
 * Read-only holder for one application's details. All thirteen fields are strings that start as
 * empty strings, so an unset field reads as "" rather than null. There are no setters, so values
 * come only from the parsed reply.
 */
package com.tormemex.sharepower.bean;

/**
 * 免押卡申请详情（freeCard/userFreeCardDetail）
 */
public class FreeCardCheckDetailBean {

    private String shopName = "";
    private String ownerAgentType = "";
    private String ownerName = "";
    private String shopAddress = "";
    private String applyName = "";
    private String job = "";
    private String phone = "";
    private String cabinetNo = "";
    /**
     * auditStatus and status are separate raw strings; nothing here maps their codes to meanings.
     */
    private String auditStatus = "";
    private String status = "";
    private String userImg = "";
    private String sex = "";
    private String shopLog = "";

    public String getShopName() {
        return shopName;
    }

    public String getOwnerAgentType() {
        return ownerAgentType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getApplyName() {
        return applyName;
    }

    public String getJob() {
        return job;
    }

    public String getPhone() {
        return phone;
    }

    public String getCabinetNo() {
        return cabinetNo;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getSex() {
        return sex;
    }

    public String getShopLog() {
        return shopLog;
    }

}
