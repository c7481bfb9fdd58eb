/*
 * Integer codes for the locating, success and failure states of city location; the three values
 * are distinct.
 */
package com.tormemex.sharepower.citypicker.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 定位状态常量类
 */
public class LocateState {

    /**
     * 定位成功
     */
    public final static int SUCCESS = 132;

    /**
     * 定位中
     */
    public final static int LOCATING = 123;

    /**
     * 定位失败
     */
    public final static int FAILURE = 321;

    /**
     * Marker annotation kept only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {

    }

}
