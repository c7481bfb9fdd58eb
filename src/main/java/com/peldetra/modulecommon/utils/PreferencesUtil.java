/*
 * Reads and writes single values in one private SharedPreferences file named by CommonConstant,
 * fetched from the application context on every call. put picks the typed setter from the runtime
 * type of the value, and get picks the typed getter from the runtime type of the default. A key
 * must therefore be read with a default of the same type it was written with, or SharedPreferences
 * throws ClassCastException.
 */
package com.peldetra.modulecommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldetra.modulecommon.ModuleCommonApplication;
import com.peldetra.modulecommon.configs.CommonConstant;

/**
 * 应用配置文件读写（SharedPreferences），值的类型由默认值/存入值决定
 */
public class PreferencesUtil {

    private static SharedPreferences getSp() {
        Context context = ModuleCommonApplication.getInstance().getAppContext().getApplicationContext();
        return context.getSharedPreferences(CommonConstant.SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, Double included, is stored as its string form. A null value stores
            // null, which removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply writes to disk in the background and returns at once.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = getSp();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
