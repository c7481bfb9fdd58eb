/*
 * Holds one withdrawal's detail as read from a JSON reply, with its amounts, fee, status, failure
 * reason and the time of each step; it has no setters, so its fields are filled only through their
 * names.
 */
package com.tormemex.sharepower.wallet.bean;

import java.util.List;

/**
 * Detail of one withdrawal (wallet/withdrawDetail); status "2" failed; progressList holds the steps
 * reached so far.
 */
public class WithdrawDetailBean {

    private String withdrawId;
    private String nickName;
    /**
     * Amounts are kept as text, like every field here, and need parsing before any arithmetic.
     */
    private String arrivalAmount;
    private String handlingFee;
    private String createTime;
    private String failReason;
    private String status;
    /**
     * Stays null when the reply has no such key; each step carries only its createTime, so the
     * list's order tells which step it is.
     */
    private List<ProgressListBean> progressList;

    public String getWithdrawId() {
        return withdrawId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getArrivalAmount() {
        return arrivalAmount;
    }

    public String getHandlingFee() {
        return handlingFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getStatus() {
        return status;
    }

    public List<ProgressListBean> getProgressList() {
        return progressList;
    }

    /**
     * A step reached: applied, processing, arrived.
     */
    public static class ProgressListBean {

        private String createTime;

        public String getCreateTime() {
            return createTime;
        }
    }
}
