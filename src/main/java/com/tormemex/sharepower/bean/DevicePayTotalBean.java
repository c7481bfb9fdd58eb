/*
 * Splits payment totals by channel: an income and an order count for the Wx channel and for the
 * Ali channel, plus a payType string. The amounts and counts default to "0" and payType defaults
 * to an empty string, so unset values read as zero or blank rather than null.
 */
package com.tormemex.sharepower.bean;

public class DevicePayTotalBean {

    private String incomeWx = "0";
    private String orderNumWx = "0";
    /**
     * payType is the only field that defaults to empty rather than "0", and its accepted values
     * are not defined here.
     */
    private String payType = "";
    private String incomeAli = "0";
    private String orderNumAli = "0";

    public String getIncomeWx() {
        return incomeWx;
    }

    public void setIncomeWx(String incomeWx) {
        this.incomeWx = incomeWx;
    }

    public String getOrderNumWx() {
        return orderNumWx;
    }

    public void setOrderNumWx(String orderNumWx) {
        this.orderNumWx = orderNumWx;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getIncomeAli() {
        return incomeAli;
    }

    public void setIncomeAli(String incomeAli) {
        this.incomeAli = incomeAli;
    }

    public String getOrderNumAli() {
        return orderNumAli;
    }

    public void setOrderNumAli(String orderNumAli) {
        this.orderNumAli = orderNumAli;
    }
}
