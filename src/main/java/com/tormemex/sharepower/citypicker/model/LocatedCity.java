package com.tormemex.sharepower.citypicker.model;

/**
 * 定位城市实体类
 */
public class LocatedCity extends City {

    /**
     * 构造方法
     *
     * @param name      定位城市
     * @param province  定位城市所属省份
     * @param code      定位城市编码
     */
    public LocatedCity(String name, String province, String code) {
        // The third constructor argument is always the fixed text "定位城市", so every located city
        // carries the same value there.
        super(name, province, "定位城市", code);
    }

}
