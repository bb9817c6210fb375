/*
 * Collects the absolute addresses of the server's endpoints and pages. Most are grouped by the
 * path segment after /api: lostArticle, order, userinfo, passenger, driver, pay and common. A few
 * pages sit directly under the host root. Each constant is a complete literal on the same host and
 * port rather than a concatenation of the prefix constants, so changing the server means editing
 * every string. The class has no methods and builds no address at runtime.
 */
package com.elsara.taxicommon.api;

/**
 * Every public field is a compile-time constant, so Java inlines its value into each class that
 * reads it. After editing one, recompile those classes too, or they keep the old text.
 */
public class ApiUrls {
    /**
     * The lostArticle group runs from here to LOST_ARTICLE_SET_STATUS. Each entry is
     * LOST_ARTICLE_BASE_URL followed by a slash and the endpoint name.
     */
    public static final String LOST_ARTICLE_LIST="https://www.ridehail.example:8080/api/lostArticle/list";
    public static final String LOST_ARTICLE_FIND_BY_TITLE="https://www.ridehail.example:8080/api/lostArticle/findLostByTitle";
    public static final String LOST_ARTICLE_INFO="https://www.ridehail.example:8080/api/lostArticle/info";
    public static final String LOST_ARTICLE_MY_LIST="https://www.ridehail.example:8080/api/lostArticle/getMyList";
    public static final String LOST_ARTICLE_SAVE="https://www.ridehail.example:8080/api/lostArticle/saveArticle";
    public static final String LOST_ARTICLE_UPDATE="https://www.ridehail.example:8080/api/lostArticle/updateArticle";
    public static final String LOST_ARTICLE_SET_STATUS="https://www.ridehail.example:8080/api/lostArticle/setLostStatus";
    /***
     * 创建订单
     */
    public static final String ORDER_CREATE = "https://www.ridehail.example:8080/api/order/create";
    /***
     * 取消订单
     */
    public static final String ORDER_CANCEL = "https://www.ridehail.example:8080/api/order/cancel";
    /***
     * 订单详情
     */
    public static final String ORDER_DETAIL = "https://www.ridehail.example:8080/api/order/orderDetail";
    /***
     * 设置订单状态
     */
    public static final String ORDER_SET_STATUS = "https://www.ridehail.example:8080/api/order/setStatus";
    /***
     * 订单列表
     */
    public static final String ORDER_LIST = "https://www.ridehail.example:8080/api/order/list";
    /***
     * 删除订单
     */
    public static final String ORDER_DELETE = "https://www.ridehail.example:8080/api/order/delOrder";
    /***
     * 抢单
     */
    public static final String ORDER_GRAB = "https://www.ridehail.example:8080/api/order/grabSingle";
    /***
     * 插入费用
     */
    public static final String ORDER_INSERT_FARE = "https://www.ridehail.example:8080/api/order/insFare";
    /***
     * 获取订单状态
     */
    public static final String ORDER_GET_STATUS = "https://www.ridehail.example:8080/api/order/getOrderStatus";
    /***
     * 根据订单ID获取状态
     */
    public static final String ORDER_GET_STATUS_BY_ID = "https://www.ridehail.example:8080/api/order/getStatusById";
    /***
     * 刷新订单
     */
    public static final String ORDER_REFRESH = "https://www.ridehail.example:8080/api/order/refreshOrder";
    /***
     * 获取用户信息
     */
    public static final String USER_GET_INFO = "https://www.ridehail.example:8080/api/userinfo/getInfo";
    /**
     * Counterpart of USER_GET_INFO: the same userinfo prefix, with setInfo in place of getInfo.
     */
    public static final String USER_SET_INFO = "https://www.ridehail.example:8080/api/userinfo/setInfo";
    public static final String USER_AVATAR = "https://www.ridehail.example:8080/api/userinfo/avatar";
    /**
     * 获取评价信息
     */
    public static final String USER_GET_COMMENT_MSG = "https://www.ridehail.example:8080/api/userinfo/getCommentMsg";
    /**
     * Pairs with USER_GET_COMMENT_MSG the way USER_COMPLAINT pairs with USER_GET_COMPLAINT_MSG. In
     * each pair one path is get...Msg and the other is the bare verb, both under the userinfo
     * prefix.
     */
    public static final String USER_COMMENT = "https://www.ridehail.example:8080/api/userinfo/comment";
    /**
     * 投诉
     */
    public static final String USER_GET_COMPLAINT_MSG = "https://www.ridehail.example:8080/api/userinfo/getComplaintMsg";
    public static final String USER_COMPLAINT = "https://www.ridehail.example:8080/api/userinfo/complaint";
    /**
     * 兑现
     */
    public static final String USER_CASH_ON = "https://www.ridehail.example:8080/api/userinfo/cashOn";
    /**
     * Only a scheme. The endpoint constants here all start with the HTTPS_PREFIX scheme instead,
     * and WEBSOCKET_URL starts with the WS_PREFIX one.
     */
    public static final String HTTP_PREFIX = "http://";
    /**
     * 获取乘客交易记录
     */
    public static final String PASSENGER_BILL_LIST = "https://www.ridehail.example:8080/api/passenger/getBillList";
    /**
     * Pay paths nest one level deeper than the other groups, with a payment-method segment between
     * pay and the action: Balancepay, then pay here, and cmbpay, then tradeUrl on the next line.
     */
    public static final String PAY_BALANCE = "https://www.ridehail.example:8080/api/pay/Balancepay/pay";
    public static final String PAY_CMB_TRADE_URL = "https://www.ridehail.example:8080/api/pay/cmbpay/tradeUrl";
    public static final String PASSENGER_UPLOAD_CITY_NAME = "https://www.ridehail.example:8080/api/passenger/uploadCityName";
    /**
     * These private prefixes equal the start of each group's public addresses. They are not
     * combined into those addresses, so editing one changes nothing else.
     */
    private static final String COMMON_BASE_URL = "https://www.ridehail.example:8080/api/common";
    private static final String ORDER_BASE_URL = "https://www.ridehail.example:8080/api/order";
    private static final String USER_BASE_URL = "https://www.ridehail.example:8080/api/userinfo";
    private static final String PASSENGER_BASE_URL = "https://www.ridehail.example:8080/api/passenger";
    private static final String DRIVER_BASE_URL = "https://www.ridehail.example:8080/api/driver";
    private static final String LOST_ARTICLE_BASE_URL = "https://www.ridehail.example:8080/api/lostArticle";
    private static final String PAY_BASE_URL = "https://www.ridehail.example:8080/api/pay";
    /**
     * Declarations are not kept in groups: userinfo, driver, order and pay constants reappear
     * further down, so search by prefix before adding a duplicate.
     */
    public static final String USER_FEEDBACK = "https://www.ridehail.example:8080/api/userinfo/feedback";
    /**
     * Shares the driver prefix. The driver group continues through DRIVER_FORCE_TURNIN_VEHICLE,
     * and DRIVER_GET_MAP sits further down.
     */
    public static final String DRIVER_GET_STATUS_BY_ID = "https://www.ridehail.example:8080/api/driver/getStatuById";
    public static final String DRIVER_LOGIN = "https://www.ridehail.example:8080/api/driver/driverLogin";
    public static final String DRIVER_RESET_PWD = "https://www.ridehail.example:8080/api/driver/resetPwd";
    public static final String DRIVER_MY_INCOME = "https://www.ridehail.example:8080/api/driver/myIncome";
    public static final String DRIVER_HOME_PAGE_MESSAGE = "https://www.ridehail.example:8080/api/driver/homePageMessage";
    public static final String DRIVER_SET_LISTEN_MODE = "https://www.ridehail.example:8080/api/driver/setListenMode";
    public static final String DRIVER_SET_ORDER_LISTEN = "https://www.ridehail.example:8080/api/driver/setOrderListen";
    public static final String DRIVER_TURNOUT_VEHICLE = "https://www.ridehail.example:8080/api/driver/turnoutVehicle";
    public static final String DRIVER_FORCE_TURNOUT_VEHICLE = "https://www.ridehail.example:8080/api/driver/forceTurnoutVehicle";
    public static final String DRIVER_FORCE_TURNIN_VEHICLE = "https://www.ridehail.example:8080/api/driver/forceTurninVehicle";
    public static final String EMPTY_URL = "";
    /**
     * Uses the ws scheme on the same host and port as the HTTPS endpoints. It equals WS_BASE_URL
     * followed by /api/webSocketServer.
     */
    public static final String WEBSOCKET_URL = "ws://www.ridehail.example:8080/api/webSocketServer";
    /**
     * This and the next two lines are trade-URL endpoints under pay, each ending in tradeUrl,
     * alongside PAY_CMB_TRADE_URL above.
     */
    public static final String PAY_BESTPAY_TRADE_URL = "https://www.ridehail.example:8080/api/pay/bestpay/tradeUrl";
    public static final String PAY_ALIPAY_TRADE_URL = "https://www.ridehail.example:8080/api/pay/alipay/tradeUrl";
    public static final String PAY_WX_TRADE_URL = "https://www.ridehail.example:8080/api/pay/wx/tradeUrl";
    public static final String PAY_COUPON_URL = "https://www.ridehail.example:8080/api/pay/coupon";
    /**
     * These two help pages, and the passenger and driver .htm pages below, sit at the host root
     * rather than under /api.
     */
    public static final String DRIVER_HELP_PAGE = "https://www.ridehail.example:8080/driHelp.html";
    public static final String PASSENGER_HELP_PAGE = "https://www.ridehail.example:8080/parHelp.html";
    public static final String DOWNLOAD_CONFIG_ANDROID = "https://www.ridehail.example:8080/api/download/config/android";
    /**
     * Belongs to the order group even though it is declared here, apart from the other ORDER_
     * constants.
     */
    public static final String ORDER_END = "https://www.ridehail.example:8080/api/order/endOrder";
    public static final String USER_GET_FILL_MONEY = "https://www.ridehail.example:8080/api/userinfo/getFillMoney";
    /**
     * Each fill trade URL mirrors PAY_ALIPAY_TRADE_URL, PAY_BESTPAY_TRADE_URL or PAY_WX_TRADE_URL
     * with fill prefixed to the method segment; for example, alipay becomes fillAlipay.
     */
    public static final String PAY_FILL_ALIPAY_TRADE_URL = "https://www.ridehail.example:8080/api/pay/fillAlipay/tradeUrl";
    public static final String PAY_FILL_BESTPAY_TRADE_URL = "https://www.ridehail.example:8080/api/pay/fillBestpay/tradeUrl";
    public static final String PAY_FILL_WX_TRADE_URL = "https://www.ridehail.example:8080/api/pay/fillWx/tradeUrl";
    public static final String PASSENGER_GET_MY_ICOM = "https://www.ridehail.example:8080/api/passenger/getMyIcom";
    /**
     * Together with HTTPS_PREFIX and HOST, this holds the pieces of the two base addresses. HOST
     * already carries the port, so none should be added after it.
     */
    public static final String WS_PREFIX = "ws://";
    public static final String HTTPS_PREFIX = "https://";
    public static final String HOST = "www.ridehail.example:8080";
    /**
     * Worked example: HTTPS_PREFIX followed by HOST gives exactly this string, and WS_PREFIX
     * followed by HOST gives WS_BASE_URL.
     */
    public static final String BASE_URL = "https://www.ridehail.example:8080";
    public static final String WS_BASE_URL = "ws://www.ridehail.example:8080";
    /**
     * Lives outside /api, under a lottery path at the host root.
     */
    public static final String LOTTERY_INDEX_URL = "https://www.ridehail.example:8080/lottery/index";
    /**
     * ACTIVITY_URL and HELP_URL belong to the common group, like the COMMON_ constants that
     * follow.
     */
    public static final String ACTIVITY_URL = "https://www.ridehail.example:8080/api/common/activity";
    public static final String HELP_URL = "https://www.ridehail.example:8080/api/common/help";
    /**
     * Ends in .htm, unlike the .html help pages above, so copy the extension exactly when editing.
     */
    public static final String PASSENGER_PAGE_URL = "https://www.ridehail.example:8080/passenger.htm";
    public static final String DRIVER_PAGE_URL = "https://www.ridehail.example:8080/driver.htm";
    /**
     * A driver-group endpoint declared apart from the other DRIVER_ constants.
     */
    public static final String DRIVER_GET_MAP = "https://www.ridehail.example:8080/api/driver/getMap";
    /**
     * The common group runs from here to COMMON_VERSION; each entry is COMMON_BASE_URL plus one
     * path segment.
     */
    public static final String COMMON_UPDATE_POSITION = "https://www.ridehail.example:8080/api/common/updatePosition";
    public static final String COMMON_NEW_IDENTIFY = "https://www.ridehail.example:8080/api/common/newIdentify";
    public static final String COMMON_LOGIN = "https://www.ridehail.example:8080/api/common/login";
    public static final String COMMON_LOGOUT = "https://www.ridehail.example:8080/api/common/logout";
    public static final String COMMON_NEW_ADDRESS = "https://www.ridehail.example:8080/api/common/newAddress";
    public static final String COMMON_GET_ADDRESS = "https://www.ridehail.example:8080/api/common/getAddress";
    public static final String COMMON_MESSAGE = "https://www.ridehail.example:8080/api/common/message";
    public static final String COMMON_GET_MESSAGE_SUM = "https://www.ridehail.example:8080/api/common/getMessageSum";
    public static final String COMMON_VERSION = "https://www.ridehail.example:8080/api/common/version";
    /**
     * The last passenger-group entries. The group also includes PASSENGER_BILL_LIST,
     * PASSENGER_UPLOAD_CITY_NAME and PASSENGER_GET_MY_ICOM, which are declared higher up.
     */
    public static final String PASSENGER_COUPON_LIST = "https://www.ridehail.example:8080/api/passenger/getCouponList";
    public static final String PASSENGER_COUPON_USING_LIST = "https://www.ridehail.example:8080/api/passenger/getCouponUsingList";
    public static final String PASSENGER_LITTLE_WORDS = "https://www.ridehail.example:8080/api/passenger/littleWords";
    public static final String PASSENGER_SURCHARGE = "https://www.ridehail.example:8080/api/passenger/surcharge";
    public static final String PASSENGER_CANCEL_COUPON = "https://www.ridehail.example:8080/api/passenger/cancelCoupon";
}
