/*
 * Name and value pair for a wheel picker item. toString returns the name, so any widget that
 * renders items through toString shows the label.
 */
package com.tormemex.sharepower.bean;

/**
 * 滚轮选择项：显示名称和对应的值
 */
public class TypeBean {

    private String name;
    private String value;
    private String is_car_model_loads;

    public TypeBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getIs_car_model_loads() {
        return is_car_model_loads;
    }

    /**
     * ArrayAdapter and similar widgets call toString, so this makes them display the name instead
     * of the object's default text.
     */
    @Override
    public String toString() {
        return name;
    }
}
