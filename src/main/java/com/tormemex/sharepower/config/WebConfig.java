/*
 * Builds every server endpoint URL by appending a path to a base address, and lists the request
 * parameter names and HTTP method aliases used with them. The base is read from the
 * sharepower.server system property, with a default, when the interface is first initialized;
 * SERVER_APP and all URLs derived from it are fixed at that moment, so setting the property
 * afterwards changes nothing. Plain key constants are compile-time constants inlined into callers,
 * while the URL constants are computed at runtime.
 */
package com.tormemex.sharepower.config;

import com.renvibex.ken_util.web.webutil.RequestProperty;

/**
 * All fields are implicitly public static final; a class implementing this interface reads them by
 * simple name.
 */
public interface WebConfig {

    /**
     * Aliases of RequestProperty methods, with GET named as the default.
     */
    RequestProperty.RequestMethod DEFAULT_METHOLD = RequestProperty.RequestMethod.GET;

    RequestProperty.RequestMethod POST = RequestProperty.RequestMethod.POST;

    RequestProperty.RequestMethod DELETE = RequestProperty.RequestMethod.DELETE;

    String CONFIRM_NUMBER = "confirmNumber";

    /**
     * Falls back to the default only when the property is absent.
     */
    String SERVER_NAME = System.getProperty("sharepower.server", "https://api.example/amuse/");

    /**
     * SERVER names the same string as SERVER_NAME; the derived URLs below use SERVER.
     */
    String SERVER = SERVER_NAME;

    /**
     * Most endpoints below are this base plus a path with no leading slash, for example SERVER_APP
     * plus team/modifyName.
     */
    String SERVER_APP = SERVER + "/open/api/";

    /**
     * The login server is a separate HTTPS host with its own port, not derived from SERVER.
     */
    String UNLOGIN = "https://gate.example:8081/uaa/oauth";// 用于登录时的服务器

    String PHONE_MODEL = "phoneModel";

    String OS_VERSION = "osVersion";

    String CODE_TYPE = "codeType";

    String MAX_RENT = "maxRent";

    String RENT_HOURS = "rentHours";

    String STATUS = "status";

    String USE_STATUS = "useStatus";

    String PHONE = "phone";

    String PASSWORD = "password";

    String CODE = "code";

    String SYS_TYPE = "sysType";

    String TOKEN_ID = "tokenId";

    String APP_TYPE = "appType";

    String VERSION_NO = "versionNo";

    String SCOPE = "SCOPE";

    String USER_NAME = "username";

    /**
     * grant_type, username, password and access_token use OAuth 2.0 parameter names in snake case,
     * unlike the camelCase keys around them.
     */
    String GRANT_TYPE = "grant_type";

    String ACCESS_TOKEN = "access_token";

    /**
     * SEARCHKEY below holds the same text, so either constant sends the identical key.
     */
    String SEARCH_KEY = "searchKey";

    String NAME = "name";

    String LIMIT = "limit";

    String ISMY = "isMy";

    String AMOUNT = "amount";

    /**
     * URL constants begin with SERVER_APP; the plain strings mixed among them are parameter names,
     * not paths.
     */
    String MODIFY_COMPANY_NAME = SERVER_APP + "team/modifyName";

    String ADD_COMPANEY = SERVER_APP + "team/addPartner";

    String CABINET_NO = "cabinetNo";

    String ASSIGN_DEVICE_LIST = SERVER_APP + "team/selectCabinet";

    String GET_CABINET_DETAIL = SERVER_APP + "cabinet/cabinetDetail";

    String MODIFY_SHOP_INFO = SERVER_APP + "cabinet/updBusiness";

    /**
     * Constant also declares ORDER_ID, DEVICE_NO, USER_TYPE and COMPANY_TYPE; a class implementing
     * both interfaces must qualify these names, since a bare reference is ambiguous and fails to
     * compile.
     */
    String ORDER_ID = "orderId";

    String BUSINESS_STAR_TIME = "businessStarTime";

    String BUSINESS_END_TIME = "businessEndTime";

    String BUSINESS_START_DATE = "businessStartDate";

    String BUSINESS_END_DATE = "businessEndDate";

    String SHOP_ID = "shopId";

    String SHOP_NAME = "shopName";

    String SHOP_REGION = "shopRegion";

    String SHOP_ADDRESS = "shopAddress";

    String SHOP_PHONE = "shopPhone";

    String SHOP_DESC = "shopDesc";

    String SHOP_IMG = "shopImg";

    String ASSIGN_COMPANY_DEVICE = SERVER_APP + "team/addPartnerCabinet";

    String ADD_CABINEY = SERVER_APP + "cabinet/addCabinet";
    String SHOP_LONGITUDE = "shopLongitude";
    String SHOP_LATITUDE = "shoplatitude";
    String PROPORTION = "proportion";

    String WEIXIN_NICKNAME = "weixinNickName";
    String HEADIMG_URL = "headImgUrl";
    String SEX = "sex";
    String OPEN_ID = "openId";
    String BIRTHDAY = "birthday";

    String UNBIND_MY_ACCOUNT = SERVER_APP + "wallet/unBindAccount";

    /**
     * Company constants send the server's agent and partner keys: agentNo and agentType here,
     * partnerName and partnerLevel below.
     */
    String COMPANY_NO = "agentNo";
    String COMPANY_TYPE = "agentType";
    String CABINET_NO_LIST = "cabinetNoList";

    String COMPANY_NAME = "partnerName";

    String PAGE = "page";

    String ORDERBY = "orderBy";

    String TIME_TYPE = "timeType";

    String ALIPAY_USERID = "alipayUserId";

    String ALIPAY_NICKNAME = "alipayNickName";

    String ACCOUNT_TYPE = "accountType";

    String YEAR_MONTH = "yearMonth";

    String ACCOUNT = "account";

    String ORDER_PARAM = "orderParam";

    String SEARCHKEY = "searchKey";

    String DEVICE_NO = "deviceNo";

    String START_TIME = "startTime";

    String END_TIME = "endTime";

    String TIME_STAMP = "timestamp";

    String COMPANY_LEVEL = "partnerLevel";

    String USER_TYPE = "user_type";

    // 获取版本信息
    String GET_USER_VERSION = "user/version/manage";

    /**
     * From here on every constant is an endpoint URL under SERVER_APP, apart from GET_TOKEN_LOGIN.
     */
    String COMPANY_DETAIL = SERVER_APP + "team/partnerDetail";

    String GET_USER_INFO = SERVER_APP + "person/info";

    String GET_USER_INFO_BEAN = SERVER_APP + "user/userInfo";

    String GET_TEAM_INFO = SERVER_APP + "team/myTeam";

    String GET_COMPANY_ORDER_LIST = SERVER_APP + "order/partnerOrderList";

    String GET_ORDER_LIST = SERVER_APP + "order/orderList";

    String GET_ORDER_DETAIL = SERVER_APP + "order/orderDetail";

    String GET_INCOME_DETAIL = SERVER_APP + "wallet/incomeDetail";

    String GET_INCOME_LIST = SERVER_APP + "wallet/income";

    String GET_MY_WALLET_INFO = SERVER_APP + "wallet/myWallet";

    String GET_WITHDRAW_RECORD = SERVER_APP + "wallet/withdrawRecord";

    String GET_WITHDRAW_DETAIL = SERVER_APP + "wallet/withdrawDetail";

    String GET_WITHDRAW = SERVER_APP + "wallet/withdraw";

    /**
     * Built on SERVER rather than SERVER_APP, so the token path is not under /open/api/.
     */
    String GET_TOKEN_LOGIN = SERVER + "/uaa/oauth/token";

    String GET_LOGIN_PHONE_CODE = SERVER_APP + "user/phone/code";

    String VERIFY_CODE = SERVER_APP + "user/code/verify";

    String ACTIVE_DEVICE = SERVER_APP + "cabinet/activationCabinet";// 激活设备

    String BIND_CABINEY = SERVER_APP + "cabinet/bindCabinet";

    String GET_CABINET_LIST = SERVER_APP + "cabinet/cabinetList";

    String GET_ALI_AUTH = SERVER_APP + "ali/getAlipayPrivateKey";

    String GET_ALI_USER_INFO = SERVER_APP + "ali/appAuth";

    String GET_MY_ACCOUNT_INFO = SERVER_APP + "wallet/myAccount";

    String BIND_ACCOUNT = SERVER_APP + "wallet/bindAccount";

    String GET_WX_ID = SERVER_APP + "pcauth";

    String HIS_DEVICES = SERVER_APP + "team/hisCabinet";

    String GET_HIS_TEAM=SERVER_APP+"team/hisPartnerCabinet";

    String CHECK_DEVICE_NO = SERVER_APP + "cabinet/verifyCabinet";

    String GET_HOME_DATA = SERVER_APP + "home/homeData";

    String SET_EARN_RATE = SERVER_APP + "team/setProportion";

    String RELEASE_RELATIONSHIP = SERVER_APP + "team/releaseRelationship";

    /**
     * Uses cabinet/untiedCabinet, a different path from DELETE_UNBIND_DEVICE's
     * cabinet/deleteCabinet, so the two are separate server operations.
     */
    String DELETE_DEVICE = SERVER_APP + "cabinet/untiedCabinet";

    String UPDATE_USER_PHONE=SERVER_APP+"person/updatePhone";

    String UPDATE_USER_INFO=SERVER_APP+"person/updatePerson";

    String DELETE_UNBIND_DEVICE=SERVER_APP+"cabinet/deleteCabinet";

    String GET_TODAY_ORDERS_LIST=SERVER_APP+"order/todayOrder";

    String CANCEL_ASSIGN=SERVER_APP+"cabinet/unassignCabinet";
}
