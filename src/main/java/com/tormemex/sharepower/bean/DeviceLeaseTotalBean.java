/*
 * Holds lease statistics for one period in four groups: income, rental orders, returned orders and
 * total income. Each group has a value, a rate and a rate type, making twelve strings in all. Each
 * defaults to "0", so a fresh object shows zeros rather than null. Only getters and setters exist,
 * and nothing derives one field from another.
 */
package com.tormemex.sharepower.bean;

public class DeviceLeaseTotalBean {

    /**
     * The defaults are the string "0", not the number 0, so arithmetic still needs parsing. Any
     * setter may replace a default with null.
     */
    private String income = "0";// 本期-实际用户支付 总额
    /**
     * Each Rate field pairs with the value declared just above it, and each RateType with both.
     * The meaning of the type codes is not set in this class.
     */
    private String incomeRate = "0";
    private String incomeRateType = "0";
    private String orderNum = "0";// 本期-租借订单 总数
    private String orderNumRate = "0";
    private String orderNumRateType = "0";
    private String payOrderNum = "0";// 本期-归还订单 总数
    private String payOrderNumRate = "0";
    private String payOrderNumRateType = "0";
    /**
     * totalIncome follows the same value, rate and type pattern as income, orderNum and
     * payOrderNum.
     */
    private String totalIncome = "0";
    private String totalIncomeRate = "0";
    private String totalIncomeRateType = "0";

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getIncomeRate() {
        return incomeRate;
    }

    public void setIncomeRate(String incomeRate) {
        this.incomeRate = incomeRate;
    }

    public String getIncomeRateType() {
        return incomeRateType;
    }

    public void setIncomeRateType(String incomeRateType) {
        this.incomeRateType = incomeRateType;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderNumRate() {
        return orderNumRate;
    }

    public void setOrderNumRate(String orderNumRate) {
        this.orderNumRate = orderNumRate;
    }

    public String getOrderNumRateType() {
        return orderNumRateType;
    }

    public void setOrderNumRateType(String orderNumRateType) {
        this.orderNumRateType = orderNumRateType;
    }

    public String getPayOrderNum() {
        return payOrderNum;
    }

    public void setPayOrderNum(String payOrderNum) {
        this.payOrderNum = payOrderNum;
    }

    public String getPayOrderNumRate() {
        return payOrderNumRate;
    }

    public void setPayOrderNumRate(String payOrderNumRate) {
        this.payOrderNumRate = payOrderNumRate;
    }

    public String getPayOrderNumRateType() {
        return payOrderNumRateType;
    }

    public void setPayOrderNumRateType(String payOrderNumRateType) {
        this.payOrderNumRateType = payOrderNumRateType;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getTotalIncomeRate() {
        return totalIncomeRate;
    }

    public void setTotalIncomeRate(String totalIncomeRate) {
        this.totalIncomeRate = totalIncomeRate;
    }

    public String getTotalIncomeRateType() {
        return totalIncomeRateType;
    }

    public void setTotalIncomeRateType(String totalIncomeRateType) {
        this.totalIncomeRateType = totalIncomeRateType;
    }
}
