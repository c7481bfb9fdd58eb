/*
 * Plain data holder for one company's detail: text fields such as name, phone, level, proportion
 * and add time, plus integer counts and float income and rent-time figures, each with a getter and
 * setter and no logic or validation.
 */
package com.tormemex.sharepower.teammanage.bean;

public class CompanyDetailBean {

    /**
     * addTime is kept as the text received, not parsed into a date, so any formatting or
     * comparison is left to the caller.
     */
    private String addTime;
    /**
     * Counts are primitive ints, so an unset count reads as 0 and cannot be told apart from a real
     * zero.
     */
    private int cabinetNum;
    private String headImgUrl;
    private int hisPartnerNum;
    private String level;
    private String name;
    private String phone;
    /**
     * proportion is a String while the figures below are numeric, so it must be parsed before any
     * calculation.
     */
    private String proportion;
    /**
     * Incomes and rent time are primitive floats; like the counts, a missing value reads as 0.
     */
    private float todayIncome;
    private float totalIncome;
    private int totalOrderNum;
    private float totalRentTime;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getCabinetNum() {
        return cabinetNum;
    }

    public void setCabinetNum(int cabinetNum) {
        this.cabinetNum = cabinetNum;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getHisPartnerNum() {
        return hisPartnerNum;
    }

    public void setHisPartnerNum(int hisPartnerNum) {
        this.hisPartnerNum = hisPartnerNum;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public float getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(float todayIncome) {
        this.todayIncome = todayIncome;
    }

    public float getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(float totalIncome) {
        this.totalIncome = totalIncome;
    }

    public int getTotalOrderNum() {
        return totalOrderNum;
    }

    public void setTotalOrderNum(int totalOrderNum) {
        this.totalOrderNum = totalOrderNum;
    }

    public float getTotalRentTime() {
        return totalRentTime;
    }

    public void setTotalRentTime(float totalRentTime) {
        this.totalRentTime = totalRentTime;
    }
}
