/*
 * Holds eight profile fields as strings with getters only and no defaults, so any field missing
 * from the reply reads as null. The codes for sex, level and the two binding flags stay raw
 * strings for callers to compare.
 */
package com.tormemex.sharepower.bean;

/**
 * Personal profile (person/info): sex "1" male; level "1"/"2"/"3"; isBindAliPay and
 * isBindWechat "1" when that payout account is bound.
 */
public class UserCenterInfo {

    private String phone;
    private String headImgUrl;
    private String name;
    private String sex;
    /**
     * Birthday is kept as the reply's text; it is never parsed as a date here.
     */
    private String birthday;
    private String level;
    private String isBindAliPay;
    private String isBindWechat;

    public String getPhone() {
        return phone;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getLevel() {
        return level;
    }

    public String getIsBindAliPay() {
        return isBindAliPay;
    }

    public String getIsBindWechat() {
        return isBindWechat;
    }
}
