/*
 * Holds a team member's name, agentType, phone, log, team count, cabinet count and proportion. All
 * seven are strings that start empty rather than null, with getters only.
 */
package com.tormemex.sharepower.bean;

/**
 * 团队成员详情（team/data/member/info）
 */
public class TeamDetailBean {

    private String agentName = "";
    private String agentType = "";
    private String phone = "";
    private String log = "";
    private String teamNum = "";
    private String cabinetNum = "";
    private String proportion = "";

    public String getAgentName() {
        return agentName;
    }

    public String getAgentType() {
        return agentType;
    }

    public String getPhone() {
        return phone;
    }

    public String getLog() {
        return log;
    }

    public String getTeamNum() {
        return teamNum;
    }

    public String getCabinetNum() {
        return cabinetNum;
    }

    public String getProportion() {
        return proportion;
    }

}
