/*
 * Describes one shop's device placement: the shop name, the total, placed and waiting counts, one
 * device number and an integer status. The only constructor sets every value at once, because
 * there is no no-args constructor. The counts are kept as strings, so a caller must parse them
 * before doing any arithmetic.
 */
package com.tormemex.sharepower.bean;

public class BindDeviceBean {

    /**
     * 店铺名称
     */
    private String shopName;
    /**
     * 总投放数
     */
    private String deviceTotalNum;
    /**
     * 投放中
     */
    private String hasRenderedNum;
    /**
     * 待投放
     */
    private String leftDeviceNum;
    /**
     * 设备编号
     */
    private String deviceNo;
    /**
     * 设备状态
     */
    private int deviceStaus;



    /**
     * Takes its values in the order shop name, total, placed, waiting, device number, status. The
     * three counts are adjacent strings, so mixing up their order compiles but swaps their
     * meanings.
     */
    public BindDeviceBean(String shopName, String deviceTotalNum, String hasRenderedNum, String leftDeviceNum,String deviceNo,int deviceStaus) {
        this.shopName = shopName;
        this.deviceTotalNum = deviceTotalNum;
        this.hasRenderedNum = hasRenderedNum;
        this.leftDeviceNum = leftDeviceNum;
        this.deviceNo = deviceNo;
        this.deviceStaus = deviceStaus;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getDeviceTotalNum() {
        return deviceTotalNum;
    }

    public void setDeviceTotalNum(String deviceTotalNum) {
        this.deviceTotalNum = deviceTotalNum;
    }

    public String getHasRenderedNum() {
        return hasRenderedNum;
    }

    public void setHasRenderedNum(String hasRenderedNum) {
        this.hasRenderedNum = hasRenderedNum;
    }

    public String getLeftDeviceNum() {
        return leftDeviceNum;
    }

    public void setLeftDeviceNum(String leftDeviceNum) {
        this.leftDeviceNum = leftDeviceNum;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    /**
     * The status is an int whose meaning is not defined in this class. The getter and setter keep
     * the field's spelling, deviceStaus.
     */
    public int getDeviceStaus() {
        return deviceStaus;
    }

    public void setDeviceStaus(int deviceStaus) {
        this.deviceStaus = deviceStaus;
    }
}
