/*
 * Holds one device row's cabinetNo, shop name, shopLog, order count and income as strings. Each
 * starts as an empty string rather than null, and the class has getters only.
 */
package com.tormemex.sharepower.bean;

/**
 * 设备数据列表的一行（cabinetData/cabinetDataList）
 */
public class DeviceListBean {

    private String cabinetNo = "";
    private String shopName = "";
    private String shopLog = "";
    private String orderNum = "";
    private String orderIncome = "";

    public String getCabinetNo() {
        return cabinetNo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLog() {
        return shopLog;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderIncome() {
        return orderIncome;
    }

}
