/*
 * Holds five strings for the Ali auth step: two private-key strings, an app id, a target id and a
 * pid. Fields are filled either through the all-args constructor or through the empty constructor
 * and the setters. Nothing is checked or transformed, and a field that is never set stays null.
 */
package com.tormemex.sharepower.bean;

public class AliAuthBean {

    private String rsa2_private;
    private String rsa_private;
    private String appid;
    private String target_id;
    private String pid;

    public AliAuthBean() {
    }

    /**
     * Arguments are assigned in the order they are declared. Every argument is a String, so
     * passing the two key strings in swapped order still compiles but stores each key in the
     * other's field.
     */
    public AliAuthBean(String rsa2_private, String rsa_private, String appid, String target_id, String pid) {
        this.rsa2_private = rsa2_private;
        this.rsa_private = rsa_private;
        this.appid = appid;
        this.target_id = target_id;
        this.pid = pid;
    }

    public String getRsa2_private() {
        return rsa2_private;
    }

    public void setRsa2_private(String rsa2_private) {
        this.rsa2_private = rsa2_private;
    }

    public String getRsa_private() {
        return rsa_private;
    }

    public void setRsa_private(String rsa_private) {
        this.rsa_private = rsa_private;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
