/*
 * One member row in a team list: agent name and number, income, order count and a log text. All
 * fields are Strings defaulting to "". Getters never return null unless a setter stored null.
 * Unlike the list beans it does not extend BaseBean, so it has no init hook.
 */
package com.tormemex.sharepower.bean;

public class TeamListBean {

    private String agentName = "";
    private String agentNo = "";
    /**
     * income and orderNum are kept as text, and an unset one is "" rather than "0". Parsing it
     * without a check fails on an empty value.
     */
    private String income = "";
    private String log = "";
    private String orderNum = "";

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentNo() {
        return agentNo;
    }

    public void setAgentNo(String agentNo) {
        this.agentNo = agentNo;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
