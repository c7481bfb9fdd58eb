package com.tormemex.sharepower.wallet.bean;

/**
 * Bound payout accounts (wallet/myAccount). accountStatus: "0" none, "1" WeChat only, "2" Alipay
 * only, "3" both.
 */
public class MyAccountBean {

    private String accountStatus;
    private String alipayNickName;
    private String wechatNickName;

    public String getAccountStatus() {
        return accountStatus;
    }

    public String getAlipayNickName() {
        return alipayNickName;
    }

    public String getWechatNickName() {
        return wechatNickName;
    }
}
