/*
 * Describes one power bank slot in a cabinet: cabinet id, charge level, bank number, slot number
 * and whether it can be borrowed. It extends BaseBean, but its init override reads nothing. All
 * fields are Strings with non-null defaults and change only through the setters.
 */
package com.tormemex.sharepower.bean;

import com.peldetra.modulecommon.bean.BaseBean;

import org.json.JSONObject;

public class PowerListBean extends BaseBean {
    /**
     * 柜子id
     */
    private String cabientNo = "";
    /**
     * 电量
     */
    private String electricity = "0";
    /**
     * 充电宝编号
     */
    private String powerBankNo = "0";
    /**
     * 格子编号
     */
    private String slotId = "0";
    /**
     * 是否可借
     */
    private String useStatus = "1";

    /**
     * The accessor keeps the field's spelling cabientNo, so callers must use that exact name.
     */
    public String getCabientNo() {
        return cabientNo;
    }

    public void setCabientNo(String cabientNo) {
        this.cabientNo = cabientNo;
    }

    /**
     * electricity defaults to "0" and is text. A caller comparing charge levels must parse it and
     * handle values that are not numbers.
     */
    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public String getPowerBankNo() {
        return powerBankNo;
    }

    public void setPowerBankNo(String powerBankNo) {
        this.powerBankNo = powerBankNo;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * useStatus defaults to "1". Any slot whose status is never set reports that value, so it is
     * taken as borrowable unless a setter changes it.
     */
    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    /**
     * Empty, so the JSON BaseBean passes in leaves every field at its default.
     */
    @Override
    protected void init(JSONObject json_mainObject) {

    }
}
