/*
 * Holds the caller's team summary: their level, the gold and platinum partner order counts, and
 * the team total as strings, plus the partner list. Each partner is a nested bean. All values come
 * from the parsed reply through getters only, with no defaults, so a missing string field reads as
 * null.
 */
package com.tormemex.sharepower.teammanage.bean;

import java.util.List;

/**
 * 我的团队（team/myTeam）：我的等级、黄金/铂金合伙人订单数、团队总收益和合伙人列表
 */
public class TeamInfo {

    private String myLevel;
    private String goldPartnerOrderNum;
    private String platinumPartnerOrderNum;
    private String teamTotalAmount;
    /**
     * Null when the reply has no list; callers must check before iterating.
     */
    private List<TeamListBean> teamList;

    public String getMyLevel() {
        return myLevel;
    }

    public String getGoldPartnerOrderNum() {
        return goldPartnerOrderNum;
    }

    public String getPlatinumPartnerOrderNum() {
        return platinumPartnerOrderNum;
    }

    public String getTeamTotalAmount() {
        return teamTotalAmount;
    }

    public List<TeamListBean> getTeamList() {
        return teamList;
    }

    /**
     * Per-partner row of the team list. Its getters mirror the outer summary and add a cabinet
     * count.
     */
    public static class TeamListBean {

        private String agentNo;
        private String name;
        private String level;
        private String headImgUrl;
        /**
         * The only int field. A missing value reads as 0 rather than null, and it cannot hold
         * non-numeric text.
         */
        private int cabinetNum;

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

        public int getCabinetNum() {
            return cabinetNum;
        }
    }
}
