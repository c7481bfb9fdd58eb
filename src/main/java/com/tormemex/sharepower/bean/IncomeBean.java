package com.tormemex.sharepower.bean;

import java.util.List;

/**
 * Bills of one month or date range (wallet/income): balance, today's income, the period's income
 * (amount) and expenses, and one page of rows.
 */
public class IncomeBean {

    private String acntBalance;
    private String todayIncome;
    private String amount;
    private String expenditureAmount;
    private List<IncomeListBean> incomeList;

    public String getAcntBalance() {
        return acntBalance;
    }

    public String getTodayIncome() {
        return todayIncome;
    }

    public String getAmount() {
        return amount;
    }

    public String getExpenditureAmount() {
        return expenditureAmount;
    }

    public List<IncomeListBean> getIncomeList() {
        return incomeList;
    }

    /**
     * One bill row. tranType "0" is income (+), anything else an expense (-); tranMode "7" is rental
     * profit.
     */
    public static class IncomeListBean {

        private String sysSeq;
        private String tranMode;
        private String tranType;
        private String tranAmount;
        private String tranDate;
        private String shopName;
        private String remark;

        public String getSysSeq() {
            return sysSeq;
        }

        public String getTranMode() {
            return tranMode;
        }

        public String getTranType() {
            return tranType;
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

        public String getRemark() {
            return remark;
        }
    }
}
