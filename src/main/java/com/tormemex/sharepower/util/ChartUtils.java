package com.tormemex.sharepower.util;

/**
 * The charts were written against a hellocharts build whose ChartUtils also had the app's two
 * line colours. The served hellocharts 1.5.8 lacks them, so they are kept here. Red is the app's
 * main_red.
 */
public class ChartUtils {
    public static final int PROJECT_MAIN_RED = 0xFFE53935;
    public static final int PROJECT_MAIN_PURPLE = 0xFF8E24AA;
}
