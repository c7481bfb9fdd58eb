/*
 * Holds a pending-review count and a list of FreeCardCheckListBean entries, and extends BaseBean.
 * init is overridden with an empty body, so this class adds no JSON handling of its own there. The
 * count defaults to "0", and the list getter never returns null.
 */
package com.tormemex.sharepower.bean;

import com.peldetra.modulecommon.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONObject;

public class FreeCardCheckBean extends BaseBean {

    private String peddingReviewNum = "0";
    /**
     * May be null until it is set. getUserFreeCardList replaces null with a new empty list and
     * stores it, so callers always get a list they can iterate or add to.
     */
    private ArrayList<FreeCardCheckListBean> userFreeCardList;

    @Override
    protected void init(JSONObject jsonObject) {

    }

    public String getPeddingReviewNum() {
        return peddingReviewNum;
    }

    public void setPeddingReviewNum(String peddingReviewNum) {
        this.peddingReviewNum = peddingReviewNum;
    }

    public ArrayList<FreeCardCheckListBean> getUserFreeCardList() {
        if(userFreeCardList==null){
            userFreeCardList=new ArrayList<>();
        }
        return userFreeCardList;
    }

    public void setUserFreeCardList(ArrayList<FreeCardCheckListBean> userFreeCardList) {
        this.userFreeCardList = userFreeCardList;
    }
}
