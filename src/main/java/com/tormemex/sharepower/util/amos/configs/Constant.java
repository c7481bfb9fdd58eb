/*
 * Shared app constants: language choices, module route paths, verification type codes,
 * string-encoded flags, application step codes and order status codes.
 */
package com.tormemex.sharepower.util.amos.configs;

public class Constant {

    /**
     * Language settings are ints, where 0 means follow the system language and 1 and 2 pick a
     * fixed language.
     */
    public static final int LANGUAGE_SYSTEM = 0;

    public static final int LANGUAGE_CHINESE = 1;

    public static final int LANGUAGE_ENGLISH = 2;

    /**
     * Route paths have a leading slash, with the module name as the first segment.
     */
    public static final String ROUTE_PATH_MODULE_DEMO_WELCOME_ACTIVITY = "/demo/welcome/activity";

    public static final String ROUTE_PATH_MODULE_EMPTY_INDEX_ACTIVITY = "/empty/index/activity";

    public static final String ROUTE_PATH_MODULE_EMPTY_INDEX_FRAGMENT = "/empty/index/fragment";

    public static final String ROUTE_PATH_MODULE_PAY_INDEX_ACTIVITY = "/pay/index/activity";

    public static final String ROUTE_PATH_MODULE_PAY_INDEX_FRAGMENT = "/pay/index/fragment";

    public static final String ROUTE_PATH_MODULE_USER_INDEX_FRAGMENT = "/user/index/fragment";

    /**
     * Distinguishes registration from password recovery by int code.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_FIND_PASSWORD = 2;

    /**
     * Booleans encoded as the strings "0" and "1", so they must be compared with equals.
     */
    public static final String FALSE = "0";
    public static final String TRUE = "1";


    /**
     * Application steps run as string codes from "0" to "5".
     */
    public static final String APPLY_STEP_0 = "0";
    public static final String APPLY_STEP_1 = "1";
    public static final String APPLY_STEP_2 = "2";
    public static final String APPLY_STEP_3 = "3";
    public static final String APPLY_STEP_4 = "4";
    public static final String APPLY_STEP_5 = "5";


    /**
     * Order statuses are string codes "0" to "7" and are compared as strings, not numbers.
     */
    public static final String ORDER_STATUS_INFO = "0";
    public static final String ORDER_STATUS_AUDIT = "1";
    public static final String ORDER_STATUS_FAIL = "2";
    public static final String ORDER_STATUS_WAIT_PAY_FIRST = "3";
    public static final String ORDER_STATUS_WAIT_CONTRACT = "4";
    public static final String ORDER_STATUS_PAY_FIRST = "5";
    public static final String ORDER_STATUS_REPAY = "6";
    public static final String ORDER_STATUS_FINISH = "7";

}
