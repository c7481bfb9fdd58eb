/*
 * Account record whose fields are snake_case Strings with no initializers, so each reads null
 * until set. Accessor names copy the field names exactly, such as getUser_id, and renaming a field
 * changes the accessor names that other code calls. Getters and setters only store and return
 * values. Nothing is split, parsed or checked.
 */
package com.tormemex.sharepower.bean;

public class UserBean {
    private String cardealer_id;
    private String fire_code;
    private String im_username;
    private String mnd_code;
    private String open_status;
    /**
     * role_ids is a single String. If it holds several ids, splitting them is left to the caller.
     */
    private String role_ids;
    private String user_code;
    private String user_dealstate;
    private String user_id;
    private String user_phone;
    /**
     * user_real_status, user_dealstate and open_status are stored as given text codes. Their
     * values are not defined or checked in this class.
     */
    private String user_real_status;

    public String getFire_code() {
        return fire_code;
    }

    public void setFire_code(String fire_code) {
        this.fire_code = fire_code;
    }

    public String getOpen_status() {
        return open_status;
    }

    public void setOpen_status(String open_status) {
        this.open_status = open_status;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getMnd_code() {
        return mnd_code;
    }

    public void setMnd_code(String mnd_code) {
        this.mnd_code = mnd_code;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_real_status() {
        return user_real_status;
    }

    public void setUser_real_status(String user_real_status) {
        this.user_real_status = user_real_status;
    }

    public String getUser_dealstate() {
        return user_dealstate;
    }

    public void setUser_dealstate(String user_dealstate) {
        this.user_dealstate = user_dealstate;
    }

    public String getRole_ids() {
        return role_ids;
    }

    public void setRole_ids(String role_ids) {
        this.role_ids = role_ids;
    }

    /**
     * The accessor order differs from the field order, which has no effect. Each pair still reads
     * and writes only its own field.
     */
    public String getCardealer_id() {
        return cardealer_id;
    }

    public void setCardealer_id(String cardealer_id) {
        this.cardealer_id = cardealer_id;
    }

    /**
     * Like every field here, im_username is null until its setter runs, so callers must null-check
     * before using it.
     */
    public String getIm_username() {
        return im_username;
    }

    public void setIm_username(String im_username) {
        this.im_username = im_username;
    }
}
