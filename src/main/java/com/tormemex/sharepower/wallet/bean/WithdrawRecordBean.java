/*
 * Holds one row of the withdrawal list as read from JSON, with its fields matched by name to the
 * reply's keys and read only through getters.
 */
package com.tormemex.sharepower.wallet.bean;

/**
 * One withdrawal (wallet/withdrawRecord). type "0" WeChat, "1" Alipay; status "2" failed.
 */
public class WithdrawRecordBean {

    private String withdrawId;
    /**
     * Kept as a string code, so compare it as text.
     */
    private String type;
    private String nickName;
    private String amount;
    private String arrivalTime;
    private String status;

    public String getWithdrawId() {
        return withdrawId;
    }

    public String getType() {
        return type;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAmount() {
        return amount;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getStatus() {
        return status;
    }
}
