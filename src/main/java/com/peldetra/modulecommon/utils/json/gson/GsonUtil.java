/*
 * Converts between JSON text, beans, lists and maps with one shared Gson that reads and writes
 * String values through NullStringTypeAdapter, so null and "null" strings become "". Lists are
 * read through ParameterizedTypeImpl so Gson builds typed elements instead of maps. The optString
 * overloads end in the JsonObject form, which treats missing keys and JSON null alike.
 */
package com.peldetra.modulecommon.utils.json.gson;

import android.text.TextUtils;

import com.peldetra.modulecommon.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description  Json解析工具类
 */

public class GsonUtil {
    /**
     * Built once at class load and shared by every method here.
     */
    private static Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new NullStringTypeAdapter()).create();

    public static <T> T json2Bean(String data, Class<T> clazz) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        T obj = null;
        if (gson != null) {
            obj = gson.fromJson(data, clazz);
        }
        return obj;
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> json2ListBean(String data, Class<T> clazz, String fieldJsonArrayName) {
        ArrayList<T> dataArray = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return dataArray;
        }
        try {
            JsonParser parser = new JsonParser();
            if (!TextUtils.isEmpty(fieldJsonArrayName)) {
                // A missing field makes get return null and the chain throw; the catch below then
                // leaves the empty list.
                JsonArray jsonArray = parser.parse(data).getAsJsonObject().get(fieldJsonArrayName).getAsJsonArray();
                data = jsonArray.toString();
            }
            if (gson != null) {
                // Describes List<clazz>, e.g. List<Foo> for Foo.class, so each element is bound as
                // clazz.
                Type param = new ParameterizedTypeImpl(clazz);
                dataArray = gson.fromJson(data, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataArray;
    }

    public static <T> String bean2json(T object) {
        String jsonStr = gson.toJson(object);
        // object must be non-null, since its class name is read for the log.
        LogUtil.json("bean2json===>" + object.getClass().getName(), jsonStr);
        return jsonStr;
    }

    public static <T> String listBean2json(ArrayList<T> object) {
        String jsonStr = gson.toJson(object);
        // An empty list has no element 0, so the log tag carries no class name.
        LogUtil.json("listBean2json===>" + (object.isEmpty() ? "" : object.get(0).getClass().getName()), jsonStr);
        return jsonStr;
    }

    public static HashMap<String, Object> jsonStr2Map(String jsonStr) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Gson reads untyped numbers as Double, so {"n":1} gives the value 1.0.
        hashMap.putAll(gson.fromJson(jsonStr, Map.class));
        return hashMap;
    }

    public static String map2JsonStr(HashMap<String, Object> hashMap) {
        return gson.toJson(hashMap);
    }

    public static JsonObject map2JsonObject(HashMap<String, Object> hashMap) {
        String jsonStr = map2JsonStr(hashMap);
        return new JsonParser().parse(jsonStr).getAsJsonObject();
    }

    public static String optString(JsonObject jsonObject, String key, String defaultValue) {
        JsonElement jsonElement = jsonObject.get(key);
        if (jsonElement == null) {
            return defaultValue;
        }
        // A string or other plain value comes back as its text, so {"a":"x"} gives "x"; an object
        // or array keeps its JSON form.
        String str = jsonElement.isJsonPrimitive() ? jsonElement.getAsString() : jsonElement.toString();
        // A JSON null is not a primitive, so its toString "null" also falls back here, as does an
        // empty string.
        if (TextUtils.isEmpty(str) || str.toLowerCase().equals("null")) {
            str = defaultValue;
        }
        return str;
    }

    public static String optString(JsonObject jsonObject, String key) {
        return optString(jsonObject, key, "");
    }

    public static String optString(String jsonStr, String key, String defaultValue) {
        if (TextUtils.isEmpty(jsonStr)) {
            return defaultValue;
        }
        // Text that is not a JSON object makes getAsJsonObject throw to the caller.
        JsonObject jsonObject = new JsonParser().parse(jsonStr).getAsJsonObject();
        return optString(jsonObject, key, defaultValue);
    }

    public static String optString(String jsonStr, String key) {
        return optString(jsonStr, key, "");
    }

    /**
     * Minimal ParameterizedType for List<clazz>: the raw type is List, the single argument is
     * clazz, and there is no owner since List is a top-level type.
     */
    private static class ParameterizedTypeImpl implements ParameterizedType {
        Class clazz;

        ParameterizedTypeImpl(Class clz) {
            clazz = clz;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{clazz};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }

}
