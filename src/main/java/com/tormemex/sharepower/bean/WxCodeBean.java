package com.tormemex.sharepower.bean;

/**
 * WeChat account of the agent: from pcauth, or filled from the WeChat sign-in.
 */
public class WxCodeBean {

    private String openId;
    private String wechatNickName;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getWechatNickName() {
        return wechatNickName;
    }

    public void setWechatNickName(String wechatNickName) {
        this.wechatNickName = wechatNickName;
    }
}
