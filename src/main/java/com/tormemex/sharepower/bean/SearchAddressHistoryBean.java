/*
 * Holds one history string; only a getter exists, so the value comes from parsed data.
 */
package com.tormemex.sharepower.bean;

/**
 * 地址搜索历史
 */
public class SearchAddressHistoryBean {

    private String history;

    public String getHistory() {
        return history;
    }
}
