/*
 * Converts JSON text to maps, beans and lists with org.json, where a bean is filled only if it
 * extends BaseBean, through its own init(String). Beans come from the no-argument constructor, and
 * json2Bean and both json2ListBean forms let parse and reflection errors reach the caller, while
 * the map and optString helpers print and fall back.
 */
package com.peldetra.modulecommon.utils.json;

import android.text.TextUtils;

import com.peldetra.modulecommon.bean.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description  Json解析工具类
 */

public class OrgJsonUtil {

    public static HashMap<String, Object> jsonStr2Map(String jsonStr) {
        try {
            // Malformed text throws here, and the catch turns that into an empty map.
            JSONObject jsonObject = new JSONObject(jsonStr);
            return jsonObject2Map(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    public static HashMap<String, Object> jsonObject2Map(JSONObject jsonObject) {
        HashMap<String, Object> hashMap = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            try {
                // Values are stored as org.json returns them, so nested objects and arrays stay
                // JSONObject and JSONArray.
                hashMap.put(key, jsonObject.get(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hashMap;
    }

    public static String map2JsonStr(HashMap<String, Object> hashMap) {
        return new JSONObject(hashMap).toString();
    }

    public static JSONObject map2JsonObject(HashMap<String, Object> hashMap) {
        return new JSONObject(hashMap);
    }

    public static String optString(JSONObject jsonObject, String key, String defaultValue) {
        // The check also catches a stored value whose text is "null" in any case, e.g. "Null"
        // gives defaultValue.
        String str = jsonObject.optString(key, defaultValue);
        if (TextUtils.isEmpty(str) || str.toLowerCase().equals("null")) {
            str = defaultValue;
        }
        return str;
    }

    public static String optString(JSONObject jsonObject, String key) {
        return optString(jsonObject, key, "");
    }

    public static String optString(String jsonStr, String key, String defaultValue) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return optString(jsonObject, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static String optString(String jsonStr, String key) {
        return optString(jsonStr, key, "");
    }

    public static <T> T json2Bean(String data, Class<T> clazz) throws Exception {
        // Empty or "null" data becomes "{}", so a BaseBean is still built and initialised with an
        // empty object.
        if (TextUtils.isEmpty(data) || data.toLowerCase().equals("null")) {
            data = new JSONObject().toString();
        }
        // A probe instance picks the path: a BaseBean is rebuilt and filled by newInstance, and
        // any other type comes back freshly constructed with data ignored.
        T obj = clazz.newInstance();
        if (obj instanceof BaseBean) {
            return newInstance(clazz, data);
        }
        return obj;
    }

    public static <T> ArrayList<T> json2ListBean(String data, Class<T> clazz, String fieldJsonArrayName) throws Exception {
        if (!TextUtils.isEmpty(fieldJsonArrayName)) {
            JSONObject jsonObject = new JSONObject(data);
            // The named field's value is taken as text, so a missing field throws and an array
            // field passes its JSON on.
            data = jsonObject.getString(fieldJsonArrayName);
        }
        return json2ListBean(data, clazz);
    }

    public static <T> ArrayList<T> json2ListBean(String data, Class<T> clazz) throws Exception {
        ArrayList<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(data) || clazz == null) {
            return list;
        }
        JSONArray jsonArray = new JSONArray(data);
        // One probe instance picks the element handling; String.class gives "", so strings are
        // read as text, each BaseBean element gets its own new instance, and any other type leaves
        // the list empty.
        T obj = clazz.newInstance();
        for (int i = 0; i < jsonArray.length(); i++) {
            if (obj instanceof String) {
                list.add((T) jsonArray.getString(i));
            } else if (obj instanceof BaseBean) {
                list.add(newInstance(clazz, jsonArray.getJSONObject(i).toString()));
            }
        }
        return list;
    }

    private static <T> T newInstance(Class<T> clazz, String jsonStr) throws Exception {
        if (jsonStr == null) {
            return null;
        }
        T obj = clazz.newInstance();
        if (obj instanceof BaseBean) {
            ((BaseBean) obj).init(jsonStr);
        }
        return obj;
    }
}
