/*
 * Holds the fields of a single bill as plain strings with getters only. None of them has a
 * default, so any field the reply leaves out reads as null, and callers must check before they
 * display it.
 */
package com.tormemex.sharepower.bean;

/**
 * Detail of one bill (wallet/incomeDetail): a rental profit (order fields) or a transfer (account
 * fields). tranType "0" is income.
 */
public class IncomeDetailBean {

    private String tranType;
    private String userName;
    private String remark;
    /**
     * gainProfit, tranAmount and totalRent are kept as text; no arithmetic or formatting happens
     * in this class.
     */
    private String gainProfit;
    private String tranAmount;
    private String tranDate;
    private String shopName;
    private String useTime;
    private String totalRent;
    /**
     * The raw proportion text, with no parsing or percent handling here.
     */
    private String proportion;
    private String orderId;
    private String payNo;
    private String singleNumber;
    private String accountName;
    private String accountPhone;

    public String getTranType() {
        return tranType;
    }

    public String getUserName() {
        return userName;
    }

    public String getRemark() {
        return remark;
    }

    public String getGainProfit() {
        return gainProfit;
    }

    public String getTranAmount() {
        return tranAmount;
    }

    public String getTranDate() {
        return tranDate;
    }

    public String getShopName() {
        return shopName;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getTotalRent() {
        return totalRent;
    }

    public String getProportion() {
        return proportion;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayNo() {
        return payNo;
    }

    public String getSingleNumber() {
        return singleNumber;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountPhone() {
        return accountPhone;
    }
}
