/*
 * Shared request parameter names for paging, sorting, device and app details and the login token,
 * plus an empty JSON array literal.
 */
package com.renvibex.ken_util.web;

public interface WebConfig {
    final static String LIMIT="limit";// 每页显示的条数
    final static String PAGE="page";// 当前显示第几页
    /**
     * Parameter names for sorting; their values are set by callers.
     */
    final static String ORDERBY = "orderBy";
    final static String ORDER_PARAM = "orderParam";

    final static String SYS_TYPE="sysType";//系统类型
    final static String APP_TYPE="appType";//APP类型
    final static String VERSION_NO="versionNo";//版本号
    final static String OS_VERSION="osVersion";//系统版本
    final static String PHONE_MODEL="phoneModel";//手机型号
    final static String TIME_STAMP="timestamp";//时间戳
    final static String DEVICE_NO="deviceNo";//设备号
    final static String TOKEN_ID="tokenId";//登录令牌
    /**
     * Literal empty list text, not a parameter name.
     */
    final static String LIST = "[]";

    final static String CABINET_NO_LIST = "cabinetNoList";
}
