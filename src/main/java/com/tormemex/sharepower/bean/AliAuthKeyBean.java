/*
 * Pairs a private-key string with a target id in a plain holder whose fields start null and change
 * only through the setters.
 */
package com.tormemex.sharepower.bean;

public class AliAuthKeyBean {

    private String privateKey;
    private String target_id;

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }
}
