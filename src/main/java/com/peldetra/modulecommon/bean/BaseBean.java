/*
 * Base for beans filled from JSON text: init(String) parses the text and passes the object to the
 * overridable init(JSONObject), which does nothing here.
 */
package com.peldetra.modulecommon.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * org.json 解析的实体基类：init(String) 解析json文本，子类在 init(JSONObject) 中取值。
 * 文本不是json对象时，子类收到一个空对象，各字段取其默认值。
 */
public class BaseBean {

    public void init(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = new JSONObject();
        }
        init(jsonObject);
    }

    protected void init(JSONObject jsonObject) {
    }
}
