/*
 * Static server settings: base URLs, request parameter keys, response status codes, page size and
 * the method paths of the API endpoints, grouped by resource prefix.
 */
package com.tormemex.sharepower.util.amos.configs;

public class ConfigServer {




    public static final boolean IS_DEBUG = true;

    public static final boolean IS_MUST_LOGIN = true;

    public static final String SERVER_API = "https://api.example/amuse/";

    /**
     * Read once at class initialization from the system property sharepower.server, with the
     * literal URL as the default when the property is unset.
     */
    public static final String SERVER_BACKEND = System.getProperty("sharepower.server", "https://backend.example/amuse/");



    public static final String SERVER_API_URL = SERVER_API + "/open/api/";

    public static final String SERVER_LANGUAGE_KEY = "language";

    public static final String SERVER_METHOD_KEY = "method";

    /**
     * Statuses are strings and must be compared with equals; HttpRequestCallBack treats the
     * success code as success, sends a token-expired broadcast for 9000, and uses 99999 for
     * failures it builds itself.
     */
    public static final String RESPONSE_STATUS_SUCCESS = "0000";

    public static final String RESPONSE_STATUS_TOKEN_ERROR = "9000";

    public static final String RESPONSE_STATUS_FAIL = "99999";

    /**
     * Page size is kept as a string rather than an int.
     */
    public static final String PAGE_COUNT = "10";

    /**
     * Endpoint paths are relative strings with no leading slash.
     */
    public static final String METHOD_FREECARD_AUDIT = "freeCard/userFreeCardAudit";
    public static final String METHOD_FREECARD_DETAIL = "freeCard/userFreeCardDetail";
    public static final String METHOD_FREECARD_LIST = "freeCard/userFreeCardList";


    public static final String METHOD_CABINET_CABINETPOWERBANK = "cabinet/cabinetPowerBank";
    public static final String METHOD_CABINET_POPCABINET = "cabinet/popCabinet";


    public static final String METHOD_CABINETDATA_CABINETDATALIST = "cabinetData/cabinetDataList";
    public static final String METHOD_CABINETDATA_CABINETORDERLIST = "cabinetData/cabinetOrderList";
    public static final String METHOD_CABINETDATA_CABINETDATADETAIL = "cabinetData/cabinetDataDetail";
    public static final String METHOD_CABINETDATA_CABINETPAY = "cabinetData/cabinetPay";
    public static final String METHOD_CABINETDATA_CABINETRENT = "cabinetData/cabinetRent";


    public static final String METHOD_TEAM_DATA_PAY_LIST = "team/data/member/pay/count";
    public static final String METHOD_TEAM_DATA_RENT_LIST = "team/data/member/rent/count";
    public static final String METHOD_TEAM_DATA_MEMBER_LIST = "team/data/member/list";
    public static final String METHOD_TEAM_DATA_ORDER_LIST = "team/data/member/order/list";
    public static final String METHOD_TEAM_DATA_MEMBER_INFO = "team/data/member/info";

}
