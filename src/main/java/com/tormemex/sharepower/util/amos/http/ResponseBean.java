/*
 * Holds one reply of the amos API as a status, a message and the data as text. BaseBean's init
 * fills the fields from a JSONObject, and checkSuccess compares the status with ConfigServer's
 * success code.
 */
package com.tormemex.sharepower.util.amos.http;

import com.peldetra.modulecommon.bean.BaseBean;
import com.tormemex.sharepower.util.amos.configs.ConfigServer;

import org.json.JSONObject;

/**
 * amos 接口的返回：{"code":"0000","msg":"…","data":…}，data 保留为 JSON 文本
 */
public class ResponseBean extends BaseBean {

    /**
     * Defaults to the failure status, so a bean never filled from JSON reports failure.
     */
    private String status = ConfigServer.RESPONSE_STATUS_FAIL;
    private String info = "";
    private Object object = "";

    public ResponseBean() {
    }

    public ResponseBean(String status, String info, Object object) {
        this.status = status;
        this.info = info;
        this.object = object;
    }

    @Override
    protected void init(JSONObject jsonObject) {
        // A missing code is read as failure; a missing msg gives "".
        status = jsonObject.optString("code", ConfigServer.RESPONSE_STATUS_FAIL);
        info = jsonObject.optString("msg");
        // Objects and arrays are kept as their JSON text; missing or null data becomes "" rather
        // than null, so getObject does not return null after init.
        object = jsonObject.isNull("data") ? "" : jsonObject.opt("data").toString();
    }

    public boolean checkSuccess() {
        return ConfigServer.RESPONSE_STATUS_SUCCESS.equals(status);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Object getObject() {
        return object;
    }
}
