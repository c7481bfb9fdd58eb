/*
 * Holds one device row as eight string fields plus a local check flag, and moves them across
 * Android Parcel boundaries. writeToParcel writes the eight strings and then the flag as one byte,
 * and the Parcel constructor reads them back in exactly that order. The two lists must stay
 * aligned whenever a field is added or moved. Android rebuilds single instances and arrays through
 * CREATOR.
 */
package com.tormemex.sharepower.teammanage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AssignDeviceBean implements Parcelable {

    /**
     * availableCount : 3
     * cabinetNo : 0311G1000003
     * isDistribute : 是
     * lentCount : 1
     * powerCount : 80
     * shopAddress :
     * shopName : 测试柜
     * useStatus : 2
     */

    private String availableCount;
    /**
     * Every value, counts included, is stored as a String, so a caller doing arithmetic has to
     * parse it and handle null or non-numeric text.
     */
    private String cabinetNo;
    private String isDistribute;
    private String lentCount;
    private String powerCount;
    private String shopAddress;
    private String shopName;
    private String useStatus;
    /**
     * isCheck is not among the response fields listed above; it is a selection flag kept beside
     * the data, and it still travels through the parcel as the last value.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(String availableCount) {
        this.availableCount = availableCount;
    }

    public String getCabinetNo() {
        return cabinetNo;
    }

    public void setCabinetNo(String cabinetNo) {
        this.cabinetNo = cabinetNo;
    }

    public String getIsDistribute() {
        return isDistribute;
    }

    public void setIsDistribute(String isDistribute) {
        this.isDistribute = isDistribute;
    }

    public String getLentCount() {
        return lentCount;
    }

    public void setLentCount(String lentCount) {
        this.lentCount = lentCount;
    }

    public String getPowerCount() {
        return powerCount;
    }

    public void setPowerCount(String powerCount) {
        this.powerCount = powerCount;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in the Parcel constructor; reordering one side alone
        // shifts every later string into the wrong field.
        dest.writeString(this.availableCount);
        dest.writeString(this.cabinetNo);
        dest.writeString(this.isDistribute);
        dest.writeString(this.lentCount);
        dest.writeString(this.powerCount);
        dest.writeString(this.shopAddress);
        dest.writeString(this.shopName);
        dest.writeString(this.useStatus);
        // The boolean goes out as a byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.isCheck ? 1 : 0));
    }

    /**
     * Leaves every string null and isCheck false, for filling through the setters.
     */
    public AssignDeviceBean() {
    }

    protected AssignDeviceBean(Parcel in) {
        this.availableCount = in.readString();
        this.cabinetNo = in.readString();
        this.isDistribute = in.readString();
        this.lentCount = in.readString();
        this.powerCount = in.readString();
        this.shopAddress = in.readString();
        this.shopName = in.readString();
        this.useStatus = in.readString();
        // Any nonzero byte reads as true, so the 1 written for a checked row restores isCheck as
        // true.
        this.isCheck = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name when unparceling; createFromParcel delegates to the
     * protected constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<AssignDeviceBean> CREATOR = new Parcelable.Creator<AssignDeviceBean>() {
        @Override
        public AssignDeviceBean createFromParcel(Parcel source) {
            return new AssignDeviceBean(source);
        }

        @Override
        public AssignDeviceBean[] newArray(int size) {
            return new AssignDeviceBean[size];
        }
    };
}
