package com.tormemex.sharepower.bean;

/**
 * Profile of the logged-in agent (user/userInfo), kept in AppStore.userBean and as "user_info".
 * agentLevel: "1" diamond, "2" platinum, "3" gold; proportion: the agent's own commission %.
 */
public class UserInfoBean {

    private String agentLevel;
    private String agentNo;
    private String phone;
    private String proportion;

    public String getAgentLevel() {
        return agentLevel;
    }

    public String getAgentNo() {
        return agentNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getProportion() {
        return proportion;
    }
}
