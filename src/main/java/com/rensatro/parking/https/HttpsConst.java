/*
 * Holds the server addresses and endpoint paths for the client as static strings, and has no
 * methods. The ACTION_* constants are the relative paths that HttpsApiService names in its request
 * annotations. The URL_* constants are absolute addresses, each built once by prepending
 * URL_DEFAULT to a path literal. URL_DEFAULT, URL_TERMS_DEFAULT and URL_ADD are non-final statics,
 * so the whole process shares one value that any code can reassign.
 */
package com.rensatro.parking.https;

/**
 * Static initializers run top to bottom on first use of the class, so URL_DEFAULT is already set
 * when the URL_* lines below read it. Moving a URL_* line above URL_DEFAULT would not compile,
 * because Java rejects that forward reference.
 */
public class HttpsConst {

    // set web server.
    public static String URL_ADD = "";

    //웹사이트 항목
    public static String URL_TERMS_DEFAULT = "http://203.0.113.10:7080/policy";
    /**
     * Ends in "/", so a relative path appended to it forms a valid address without an extra
     * separator. For example, URL_DEFAULT plus "login.json" gives the base path followed directly
     * by login.json. The field is not final, so the URL_* constants copy its value once at class
     * initialization. Assigning a new value later leaves every URL_* unchanged.
     */
    public static String URL_DEFAULT = "http://203.0.113.10:7080/api/v1/m/";

    //Action list
    public static final String ACTION_LOGIN = "login.json";
    public static final String ACTION_LOGOUT = "logout.json";
    public static final String ACTION_DUPL_ID = "checkId.json";
    public static final String ACTION_DUPL_CAR_NUM = "duplCarNum.json";
    public static final String ACTION_FIND_ID = "findUserId.json";
    public static final String ACTION_FIND_PW = "findUserPwd.json";
    public static final String ACTION_GET_USER_INFO = "getUserInfo.json";
    public static final String ACTION_INSERT_MY_CAR = "insertCarInfo.json";
    public static final String ACTION_JOIN = "join.json";
    public static final String ACTION_GET_SALES_CODE = "getSalesCodeList.json";
    /**
     * A path with a subdirectory such as area/list.json keeps the segment when resolved, giving
     * the base path plus area/list.json.
     */
    public static final String ACTION_GET_AREA_LIST = "area/list.json";
    public static final String ACTION_GET_ZONE_LIST = "zone/list.json";
    public static final String ACTION_GET_STATION_LIST = "station/list.json";
    public static final String ACTION_CMD_BLOCK_BAR = "bar/cmd.json";
    public static final String ACTION_GET_COMMON_CODE = "code/list.json";
    public static final String ACTION_GET_AGENCY_LIST = "agency/list.json";
    public static final String ACTION_GET_IN_CAR_LIST = "incar/list.json";
    public static final String ACTION_GET_OUT_CAR_LIST = "outcar/list.json";
    /**
     * Served under pay/mbr/, like the billing history, billing key and season-ticket payment paths
     * below. HttpsApiService sends a POST with a JSON body to each of them.
     */
    public static final String ACTION_MY_PARKING_PRICE = "pay/mbr/search.json";
    public static final String ACTION_GET_MY_BILLING_HISTORY = "pay/mbr/paymentHist.json";
    public static final String ACTION_GET_SALES_LIST = "sales/list.json";
    public static final String ACTION_GET_COUPON_CAR_LIST = "coupon/car/list.json";
    public static final String ACTION_GET_COUPON_AGENCY_LIST = "coupon/agencyCoupon/list.json";
    public static final String ACTION_ADD_COUPON = "coupon/issue.json";
    public static final String ACTION_GET_COUPON_ADD_LIST = "coupon/issue/list.json";
    public static final String ACTION_GET_NON_PAYMENT_LIST = "nonPayment/list.json";
    public static final String ACTION_GET_CAR_NO_BUG_LIST = "carNobug/list.json";
    public static final String ACTION_MODIFY_CAR_NO_BUG_LIST = "carNobug/modify.json";
    public static final String ACTION_DELETE_MY_CAR = "mbr/car/delete.json";
    public static final String ACTION_GET_REGIDENT_HISTORY_LIST = "regident/history/list.json";
    public static final String ACTION_GET_REGIDENT_VIOLATION_LIST = "regident/violation/list.json";
    public static final String ACTION_SEND_SMS = "regident/violation/sms.json";
    public static final String ACTION_INSERT_INVITE = "invite/car/create.json";
    public static final String ACTION_GET_INVITE_LIST = "invite/car/list.json";
    public static final String ACTION_GET_FEE_CAR_LIST = "feeAdj/car/list.json";
    public static final String ACTION_GET_FEE_DISCOUNT_LIST = "feeAdj/discount/list.json";
    public static final String ACTION_APPLY_DISCOUNT = "feeAdj/discount/create.json";
    /**
     * Add, list, modify and delete for season tickets share the user/seasonTkt/ prefix and differ
     * only in the last segment.
     */
    public static final String ACTION_ADD_SUBSCRIBER = "user/seasonTkt/create.json";
    public static final String ACTION_GET_SUBSCRIBERS_LIST = "user/seasonTkt/list.json";
    public static final String ACTION_MODIFY_SUBSCRIBER = "user/seasonTkt/modify.json";
    public static final String ACTION_DELETE_SUBSCRIBER = "user/seasonTkt/delete.json";
    public static final String ACTION_GET_SUBSCRIBE_PRODUCT_LIST = "seasonTktType/list.json";
    public static final String ACTION_REQUEST_PAY_SUBSCRIBE = "pay/mbr/seasonTkt/search.json";
    public static final String ACTION_IS_MEMBER = "mbr/isMember.json";
    public static final String ACTION_GET_MY_BILLING_KEY = "pay/mbr/bill/search.json";
    /**
     * There are three password paths, each bound to its own HttpsApiService method. This one has
     * no subdirectory, while the master and user variants sit under user/ and mbr/. Each takes an
     * api_key header.
     */
    public static final String ACTION_CHANGE_PASSWORD_NOT_LOGIN = "modifyUserPwd.json";
    public static final String ACTION_CHANGE_PASSWORD_ONLY_MASTER = "user/password.json";
    public static final String ACTION_CHANGE_PASSWORD_ONLY_USER = "mbr/password.json";
    public static final String ACTION_VERIFY_IDENTITY = "verifyIdentity.json";

    //전체 주소
    public static final String URL_LOGIN = URL_DEFAULT + "login.json";
    /**
     * Each URL_* repeats its path as a new literal rather than referencing the matching ACTION_*
     * constant. Editing a path in the ACTION_* block therefore does not change the URL_* address
     * built from the same literal.
     */
    public static final String URL_LOGOUT = URL_DEFAULT + "logout.json";
    public static final String URL_CHECK_ID = URL_DEFAULT + "checkId.json";
    public static final String URL_CHECK_CAR_NUMBER = URL_DEFAULT +"duplCarNum.json";
    public static final String URL_FIND_ID = URL_DEFAULT + "findUserId.json";
    public static final String URL_FIND_PW = URL_DEFAULT + "findUserPwd.json";
    public static final String URL_GET_USER_INFO = URL_DEFAULT + "getUserInfo.json";
    public static final String URL_INSERT_MY_CAR = URL_DEFAULT + "insertCarInfo.json";
    public static final String URL_JOIN = URL_DEFAULT + "join.json";
    public static final String URL_GET_SALES_CODE = URL_DEFAULT + "getSalesCodeList.json";
    public static final String URL_GET_AREA_LIST = URL_DEFAULT + "area/list.json";
    public static final String URL_GET_ZONE_LIST = URL_DEFAULT + "zone/list.json";
    public static final String URL_GET_STATION_LIST = URL_DEFAULT + "station/list.json";
    public static final String URL_CMD_BLOCK_BAR = URL_DEFAULT + "bar/cmd.json";
    public static final String URL_GET_COMMON_CODE = URL_DEFAULT + "code/list.json";
    public static final String URL_GET_AGENCY_LIST = URL_DEFAULT + "agency/list.json";
    public static final String URL_GET_IN_CAR_LIST = URL_DEFAULT + "incar/list.json";
    public static final String URL_GET_OUT_CAR_LIST = URL_DEFAULT + "outcar/list.json";
    public static final String URL_GET_SALES_LIST = URL_DEFAULT + "sales/list.json";
    public static final String URL_GET_COUPON_CAR_LIST = URL_DEFAULT + "coupon/car/list.json";
    public static final String URL_GET_COUPON_AGENCY_LIST = URL_DEFAULT + "coupon/agencyCoupon/list.json";
    public static final String URL_ADD_COUPON = URL_DEFAULT + "coupon/issue.json";
    public static final String URL_GET_COUPON_ADD_LIST = URL_DEFAULT + "coupon/issue/list.json";
    /**
     * Despite the shorter name, this is the same path as ACTION_GET_REGIDENT_HISTORY_LIST,
     * regident/history/list.json.
     */
    public static final String URL_GET_REGIDENT_LIST = URL_DEFAULT + "regident/history/list.json";
    public static final String URL_GET_REGIDENT_VIOLATION_LIST = URL_DEFAULT + "regident/violation/list.json";
    public static final String URL_GET_NON_PAYMENT_LIST = URL_DEFAULT + "nonPayment/list.json";
    public static final String URL_GET_CAR_NO_BUG_LIST = URL_DEFAULT + "carNobug/list.json";
    public static final String URL_MODIFY_CAR_NO_BUG_LIST = URL_DEFAULT + "carNobug/modify.json";
    public static final String URL_SEND_SMS = URL_DEFAULT + "regident/violation/sms.json";
    public static final String URL_INSERT_INVITE = URL_DEFAULT + "invite/car/create.json";
    public static final String URL_GET_INVITE_LIST = URL_DEFAULT + "invite/car/list.json";
    public static final String URL_GET_FEE_CAR_LIST = URL_DEFAULT + "feeAdj/car/list.json";
    public static final String URL_GET_FEE_DISCOUNT_LIST = URL_DEFAULT + "feeAdj/discount/list.json";
    /**
     * Built from the same path as ACTION_APPLY_DISCOUNT, feeAdj/discount/create.json, though its
     * name ends in _LIST.
     */
    public static final String URL_APPLY_DISCOUNT_LIST = URL_DEFAULT + "feeAdj/discount/create.json";
    public static final String URL_ADD_SUBSCRIBER = URL_DEFAULT + "user/seasonTkt/create.json";
    public static final String URL_GET_SUBSCRIBERS_LIST = URL_DEFAULT + "user/seasonTkt/list.json";
    public static final String URL_MODIFY_SUBSCRIBER = URL_DEFAULT + "user/seasonTkt/modify.json";
    public static final String URL_DELETE_SUBSCRIBER = URL_DEFAULT + "user/seasonTkt/delete.json";
    /**
     * Uses the same path as ACTION_GET_SUBSCRIBE_PRODUCT_LIST. In HttpsApiService that endpoint is
     * a GET that takes only query parameters and no api_key header.
     */
    public static final String URL_GET_SUBSCRIBE_PRODUCT_LIST = URL_DEFAULT + "seasonTktType/list.json";
}
