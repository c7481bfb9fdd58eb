/*
 * Models a cabinet overview: bound, unbound and total counts, plus a list of per-cabinet rows held
 * in the nested CabinetListBean. The outer counts are ints that default to 0, while each row keeps
 * all of its values as strings. The list is null until it is set, so callers must check it before
 * iterating. Nothing in this class ties the counts to the size of the list.
 */
package com.tormemex.sharepower.bean;

import java.util.List;

public class CabinetBean {

    private int bindNum;
    private int noBindNum;
    private int cabinetNum;
    /**
     * Null until setCabinetList is called. getCabinetList returns this same reference, so any
     * change made through it alters this bean's list.
     */
    private List<CabinetListBean> cabinetList;

    public int getBindNum() {
        return bindNum;
    }

    public void setBindNum(int bindNum) {
        this.bindNum = bindNum;
    }

    public int getNoBindNum() {
        return noBindNum;
    }

    public void setNoBindNum(int noBindNum) {
        this.noBindNum = noBindNum;
    }

    public List<CabinetListBean> getCabinetList() {
        return cabinetList;
    }

    public void setCabinetList(List<CabinetListBean> cabinetList) {
        this.cabinetList = cabinetList;
    }

    public int getCabinetNum() {
        return cabinetNum;
    }

    public void setCabinetNum(int cabinetNum) {
        this.cabinetNum = cabinetNum;
    }

    /**
     * Declared static, so rows can be created without an outer CabinetBean instance. Every field
     * is a string, including the counts and the flags.
     */
    public static class CabinetListBean {

        private String cabinetNo;
        private String shopName;
        private String shopAddress;
        private String useStatus;
        /**
         * powerCount, availableCount and lentCount are strings, so compare or sum them only after
         * parsing. Parsing fails on a null or non-numeric value.
         */
        private String powerCount;
        private String availableCount;
        private String lentCount;
        /**
         * isDistribute and isActivation are strings rather than booleans, and this class does not
         * fix the values they accept.
         */
        private String isDistribute;
        private String isActivation;
        private String deviceOwner;
        /**
         * The only row field with a default: it reads as "0" until setPopPermiss replaces it,
         * while every other row field starts null.
         */
        private String popPermiss = "0";

        public String getDeviceOwner() {
            return deviceOwner;
        }

        public void setDeviceOwner(String deviceOwner) {
            this.deviceOwner = deviceOwner;
        }

        public String getCabinetNo() {
            return cabinetNo;
        }

        public void setCabinetNo(String cabinetNo) {
            this.cabinetNo = cabinetNo;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
        public String getShopAddress() {
            return shopAddress;
        }
        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }

        public String getUseStatus() {
            return useStatus;
        }

        public void setUseStatus(String useStatus) {
            this.useStatus = useStatus;
        }

        public String getPowerCount() {
            return powerCount;
        }

        public void setPowerCount(String powerCount) {
            this.powerCount = powerCount;
        }

        public String getAvailableCount() {
            return availableCount;
        }

        public void setAvailableCount(String availableCount) {
            this.availableCount = availableCount;
        }

        public String getLentCount() {
            return lentCount;
        }

        public void setLentCount(String lentCount) {
            this.lentCount = lentCount;
        }

        public String getIsDistribute() {
            return isDistribute;
        }

        public void setIsDistribute(String isDistribute) {
            this.isDistribute = isDistribute;
        }

        public String getIsActivation() {
            return isActivation;
        }

        public void setIsActivation(String isActivation) {
            this.isActivation = isActivation;
        }

        public String getPopPermiss() {
            return popPermiss;
        }

        public void setPopPermiss(String popPermiss) {
            this.popPermiss = popPermiss;
        }
    }
}
