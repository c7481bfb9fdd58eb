package com.tormemex.sharepower.bean;

/**
 * Reply envelope of the main API: {code, msg, data}. code "0000" means success; data is the
 * payload that BaseWebRequestUtil.fromJson hands on.
 */
public class DataBean<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
