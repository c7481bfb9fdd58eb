package com.tormemex.sharepower.citypicker.model;

/**
 * 热门城市实体类
 */
public class HotCity extends City {

    /**
     * 构造方法
     *
     * @param name      热门城市名称
     * @param province  热门城市所属省份
     * @param code      热门城市编码
     */
    public HotCity(String name, String province, String code) {
        // The third constructor argument is always the fixed text "热门城市", whatever the caller
        // passes, so every hot city carries the same value there.
        super(name, province, "热门城市", code);
    }
}
