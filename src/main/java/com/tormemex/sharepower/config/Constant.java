/*
 * Groups app-wide string keys, request codes, screen-origin markers, chart styling values, file
 * paths, account types and error texts as interface fields.
 */
package com.tormemex.sharepower.config;

/**
 * Interface fields are implicitly public static final compile-time constants, so callers hold
 * copied values and must be recompiled after a change.
 */
public interface Constant {

    /**
     * Equals JUMP_TO_SEARCH_ADDRESS_CODE and JUMP_TO_SCAN_REQUEST_CODE, so an activity result
     * carrying 1 does not by itself tell these requests apart.
     */
    int JUMP_REQUEST_CODE = 1;// 总跳转值

    int LINE_STROKE_WIDTH = 1;// 表格内线宽
    int LABEL_SIZE = 10;// 表格文字大小
    int POINT_RADIUS = 4;// 表格点直径


    String MAX_COUNT = "MaxCount";// 时间选择
    String USER_TYPE = "user_type";


    String LOGIN_INFO = "login_info";
    String USER_INFO = "user_info";

    String ROLE_ID = "role_id";
    String COMPANY_TYPE = "company_type";
    String DEVICE_AREA = "device_area";// 区域定位


    String DEVICE_NO = "device_no";
    String FIRE_CODE = "fire_code";
    String CARDEALER_ID = "cardealer_id";
    String EARN_RATE = "earn_rate";

    String NICKNAME = "nick_name";
    String PRICE = "price";
    String AGENT_NO = "agentNo";
    String AGENT_TYPE = "agentType";

    String APP_KEY = "app_key";

    /**
     * Tier codes are strings compared with equals; diamond is 1, platinum 2, gold 3, not their
     * declaration order.
     */
    String PLATINUM_COMPANY = "2";// 白金代理商
    String GOLD_COMPANY = "3";//金牌镇守合伙人
    String DIAMOND_COMPANY = "1";//钻石代理商

    int JUMP_TO_SEARCH_ADDRESS_CODE = 1;

    String ORDER_RENTNG = "1"; //租借中
    String OREDR_RETURNED = "2"; //已归还
    String JUMP_TO_COMPANY_DETAIL = "jump_to_company_detail"; //跳转到公司详情
    String JUMP_TO_TODAY_ORDER = "jump_to_today_order"; //跳转到今日订单
    String JUMP_TO_ASSIGN_TYPE = "jump_to_assign_type"; //跳转到分配方式
    String JUMP_TO_SET_EARN_RATE = "jump_to_assign_type"; //跳转到设置比例
    String JUMP_TO_DEVICE_DETAIL = "jump_to_device_detail"; //跳转到设备详情


    /**
     * Origin markers 0 through 10 are all distinct, so a receiving screen can branch on which
     * caller opened it.
     */
    String JUMP_FORM_ADD_COMPANY = "0";
    String JUMP_FORM_HIS_DEVICES = "1";
    String JUMP_FORM_COMPANY_DETAIL = "2";
    String JUMP_FORM_HOME_DEVICE = "3";
    String JUMP_FORM_TEAM_DEVICE = "4";
    String FROM_MAIN_FRAGMENT="5";
    String FROM_COMPANY_TODAY_INCOME="6";
    String FROM_HOME="7";
    String FROM_COMPANY_DETAIL="8";
    String FROM_TEAM_MANAGE="9";
    String FROM_HIS_TEAM_MANAGE="10";


    /**
     * Scanning uses 1 to launch the scan and 2 for the return after the scanned code is checked.
     */
    int JUMP_TO_SCAN_REQUEST_CODE = 1; //扫码的requestCode
    int JUMP_TO_SCAN_CHECK_CODE = 2; //扫码成功检验成功后再跳回code



    String KEY_APP_URL = "app_url";
    String LINK_URL = "link_url";// 图集点击后跳转链接的参数


    /**
     * Bind status codes are strings: 1 for bound, 0 for unbound.
     */
    String DEVICE_HAS_BIND = "1";
    String DEVICE_UNBIND = "0";
    String ORDER_STATUS = "order_status";
    String REGIONS = "regions";
    String RATE = "rate";
    String CITY = "city";


    String TOKEN_INVALID_RELOGIN = "token_invalid_relogin";
    String ORDER_ID = "order_id";

    String LOCATION = "location";


    String SEARCH_ADDRESS_RESULT = "search_address_result";

    String WITHDRAW_ID = "withdrawId";// 提现信息id
    String WITHDRAW_ACCOUNT_TYPE = "withdraw_account_type";// 提现账户类型

    String TO_LINE_CHART = "to_line_chart";// 折线图

    String TMP_IMAGE_NAME = "tmp.jpg";
    String CLIP_CACHE_NAME = "clip_cache.jpeg";
    String BLM_IMAGE_PATH = "sharePower/Image";
    String TACK_PICTURE_PATH = "SharePower/Picture";


    /**
     * Account types are strings: 0 for WeChat, 1 for Alipay.
     */
    String WX = "0";// 微信
    String ZFB = "1";// 支付宝


    String HTML_STRING = "html_string";
    String KEY_WEB_IMAGES = "web_images";
    String WEBVIEW_TITLE = "webview_title";
    /**
     * Full-width spaces and the newline lay the message out on two lines.
     */
    String WEB_NG = "　网络貌似不给力～　\n请检查你的网络后重试";

    String ALI_APP_ID="YOUR_ALI_APP_ID";
    String ALI_P_ID="YOUR_ALI_PID";


    String ZOOM_CONTROL_ABLE = "zoom_control_able";

    String CUSTOM_SERVICE_PHONE="4000000000";



    /**
     * 错误回调
     */
    String Error_00 = "网络数据处理异常e00";
    String Error_01 = "网络数据处理异常e01";
    String Error_02 = "网络数据处理异常e02";

}
