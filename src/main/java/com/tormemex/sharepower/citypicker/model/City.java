/*
 * Keeps only the name passed to the constructor; getName is its only accessor.
 */
package com.tormemex.sharepower.citypicker.model;

/**
 * 城市实体类；省份、拼音和编码只随构造传入，显示和回调只用名称
 */
public class City {

    private String name;

    public City(String name, String province, String pinyin, String code) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
