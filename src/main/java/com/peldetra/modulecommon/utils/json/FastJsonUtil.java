/*
 * Converts between JSON text, beans, lists and maps through fastjson, and reads single string
 * fields with a fallback. Parsing methods return null or an empty list on empty input, serializing
 * methods log their output through LogUtil, and every optString overload ends in the JSONObject
 * form.
 */
package com.peldetra.modulecommon.utils.json;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.peldetra.modulecommon.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * description  Json解析工具类
 */

public class FastJsonUtil {

    public static <T> T json2Bean(String data, Class<T> clazz) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // The input is parsed to a generic tree and written back out before being bound to clazz,
        // so binding always sees fastjson's own serialized form.
        String text = JSON.toJSONString(JSON.parse(data));
        return JSON.parseObject(text, clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> json2ListBean(String data, Class<T> clazz, String fieldJsonArrayName) {
        ArrayList<T> dataArray = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return dataArray;
        }
        try {
            // With a field name, data must be an object; its named array is re-serialized and
            // parsed in place of data, and a missing array yields the empty list.
            if (!TextUtils.isEmpty(fieldJsonArrayName)) {
                JSONObject jsonObject = JSON.parseObject(data);
                JSONArray jsonArray = jsonObject.getJSONArray(fieldJsonArrayName);
                if (jsonArray == null) {
                    return dataArray;
                }
                data = JSON.toJSONString(jsonArray);
            }
            dataArray = (ArrayList<T>) JSON.parseArray(data, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataArray;
    }

    public static <T> String bean2json(T object) {
        // object must be non-null, since its class name is read for the log; null String fields
        // are written as "".
        String jsonStr = JSON.toJSONString(object, SerializerFeature.WriteNullStringAsEmpty);
        LogUtil.json("bean2json===>" + object.getClass().getName(), jsonStr);
        return jsonStr;
    }

    public static <T> String listBean2json(ArrayList<T> object) {
        String jsonStr = JSON.toJSONString(object, SerializerFeature.WriteNullStringAsEmpty);
        // Element 0, when present, is read to name the logged type.
        LogUtil.json("listBean2json===>" + (object.isEmpty() ? "" : object.get(0).getClass().getName()), jsonStr);
        return jsonStr;
    }

    public static HashMap<String, Object> jsonStr2Map(String jsonStr) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.putAll(JSON.parseObject(jsonStr, Map.class));
        return hashMap;
    }

    public static String map2JsonStr(HashMap<String, Object> hashMap) {
        return JSON.toJSONString(hashMap);
    }

    public static JSONObject map2JsonObject(HashMap<String, Object> hashMap) {
        // The map is serialized and parsed back, so the result is a new JSONObject built from the
        // text.
        String jsonStr = map2JsonStr(hashMap);
        return JSON.parseObject(jsonStr);
    }

    public static String optString(JSONObject jsonObject, String key, String defaultValue) {
        String str = jsonObject.getString(key);
        // A missing key, an empty value or the text "null" in any case, e.g. "NULL", all give
        // defaultValue.
        if (TextUtils.isEmpty(str) || str.toLowerCase().equals("null")) {
            str = defaultValue;
        }
        return str;
    }

    public static String optString(JSONObject jsonObject, String key) {
        return optString(jsonObject, key, "");
    }

    public static String optString(String jsonStr, String key, String defaultValue) {
        // Malformed text makes parseObject throw, and nothing here catches it, unlike
        // json2ListBean.
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        return optString(jsonObject, key, defaultValue);
    }

    public static String optString(String jsonStr, String key) {
        return optString(jsonStr, key, "");
    }

}
