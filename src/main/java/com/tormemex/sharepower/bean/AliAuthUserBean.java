/*
 * Holds a user's nickname and user id as plain strings. Both are null until set, and the getters
 * return exactly what was last set, with no checks.
 */
package com.tormemex.sharepower.bean;

public class AliAuthUserBean {
    private String alipayNickName;
    private String alipayUserId;

    public String getAlipayNickName() {
        return alipayNickName;
    }

    public void setAlipayNickName(String alipayNickName) {
        this.alipayNickName = alipayNickName;
    }

    public String getAlipayUserId() {
        return alipayUserId;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }
}
