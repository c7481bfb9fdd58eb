/*
 * Wraps a single code string given to the constructor, with no setter to change it. getStatus
 * returns that code, and toString labels it as status.
 */
package com.tormemex.sharepower.bean;

public class StatusBean {
    private String code;

    public StatusBean(String code) {
        super();
        this.code = code;
    }

    public String getStatus() {
        return code;
    }

    @Override
    public String toString() {
        return "StatusBean [status=" + code + "]";
    }
}
