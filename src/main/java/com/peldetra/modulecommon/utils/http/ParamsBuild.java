package com.peldetra.modulecommon.utils.http;

import java.util.HashMap;

/**
 * MoudleCommon
 *
 * @describe 链式编程帮助类
 */
public class ParamsBuild {

    //参数集合
    private HashMap<String, Object> params = new HashMap<>();

    /**
     * 设置参数
     *
     * @param key
     * @param value
     * @return
     */
    public ParamsBuild setParam(String key, Object value) {
        // A repeated key replaces the earlier value.
        params.put(key, value);
        return this;
    }

    /**
     * 生成参数集合
     *
     * @return
     */
    public HashMap<String, Object> build() {
        // Returns the live map, not a copy, so later setParam calls also change maps already
        // built.
        return params;
    }
}
