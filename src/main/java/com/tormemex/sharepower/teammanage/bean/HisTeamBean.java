/*
 * Holds a partner's own team: the gold partner order count and team total as strings, plus a list
 * of that partner's partners. Each list row is a nested bean with an agent number, name, level
 * code and avatar url. There are getters only, so everything comes from the parsed reply.
 */
package com.tormemex.sharepower.teammanage.bean;

import java.util.List;

/**
 * A partner's own team (team/hisPartnerCabinet).
 */
public class HisTeamBean {

    private String goldPartnerOrderNum;
    private String teamTotalAmount;
    /**
     * Null when the reply has no list; callers must check before iterating.
     */
    private List<TeamListBean> teamList;

    public String getGoldPartnerOrderNum() {
        return goldPartnerOrderNum;
    }

    public String getTeamTotalAmount() {
        return teamTotalAmount;
    }

    public List<TeamListBean> getTeamList() {
        return teamList;
    }

    /**
     * A partner of the partner: level "2" platinum, else gold.
     */
    public static class TeamListBean {

        private String agentNo;
        private String name;
        /**
         * The level is a raw string; this class does not map it to a rank.
         */
        private String level;
        private String headImgUrl;

        public String getAgentNo() {
            return agentNo;
        }

        public String getName() {
            return name;
        }

        public String getLevel() {
            return level;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }
    }
}
