/*
 * Represents one free-card review entry with seven string fields. Each starts as an empty string,
 * so the getters on a fresh object return "" rather than null. The class extends BaseBean but
 * overrides init with an empty body, so this override reads nothing from the JSONObject passed to
 * it. Values change here only through the setters, which store whatever they are given, including
 * null.
 */
package com.tormemex.sharepower.bean;

import com.peldetra.modulecommon.bean.BaseBean;

import org.json.JSONObject;

public class FreeCardCheckListBean extends BaseBean {

    private String applyName= "";
    /**
     * auditStatus and status are separate strings, and this class does not define their values or
     * how they relate.
     */
    private String auditStatus= "";
    private String cabinetNo= "";
    /**
     * id is kept as a string, so compare ids with equals rather than as numbers.
     */
    private String id= "";
    private String shopLog= "";
    private String shopName= "";
    private String status= "";

    /**
     * The body is empty, so a call to init leaves every field at its current value.
     */
    @Override
    protected void init(JSONObject jsonObject) {

    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getCabinetNo() {
        return cabinetNo;
    }

    public void setCabinetNo(String cabinetNo) {
        this.cabinetNo = cabinetNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopLog() {
        return shopLog;
    }

    public void setShopLog(String shopLog) {
        this.shopLog = shopLog;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
