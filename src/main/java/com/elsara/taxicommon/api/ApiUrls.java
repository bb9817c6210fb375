package com.elsara.taxicommon.api;

public class ApiUrls {
    public static final String LOST_ARTICLE_LIST="http://www.ridehail.example:8080/api/lostArticle/list";
    public static final String LOST_ARTICLE_FIND_BY_TITLE="http://www.ridehail.example:8080/api/lostArticle/findLostByTitle";
    public static final String LOST_ARTICLE_INFO="http://www.ridehail.example:8080/api/lostArticle/info";
    public static final String LOST_ARTICLE_MY_LIST="http://www.ridehail.example:8080/api/lostArticle/getMyList";
    public static final String LOST_ARTICLE_SAVE="http://www.ridehail.example:8080/api/lostArticle/saveArticle";
    public static final String LOST_ARTICLE_UPDATE="http://www.ridehail.example:8080/api/lostArticle/updateArticle";
    public static final String LOST_ARTICLE_SET_STATUS="http://www.ridehail.example:8080/api/lostArticle/setLostStatus";
    /***
     * 创建订单
     */
    public static final String ORDER_CREATE = "http://www.ridehail.example:8080/api/order/create";
    /***
     * 取消订单
     */
    public static final String ORDER_CANCEL = "http://www.ridehail.example:8080/api/order/cancel";
    /***
     * 订单详情
     */
    public static final String ORDER_DETAIL = "http://www.ridehail.example:8080/api/order/orderDetail";
    /***
     * 设置订单状态
     */
    public static final String ORDER_SET_STATUS = "http://www.ridehail.example:8080/api/order/setStatus";
    /***
     * 订单列表
     */
    public static final String ORDER_LIST = "http://www.ridehail.example:8080/api/order/list";
    /***
     * 删除订单
     */
    public static final String ORDER_DELETE = "http://www.ridehail.example:8080/api/order/delOrder";
    /***
     * 抢单
     */
    public static final String ORDER_GRAB = "http://www.ridehail.example:8080/api/order/grabSingle";
    /***
     * 插入费用
     */
    public static final String ORDER_INSERT_FARE = "http://www.ridehail.example:8080/api/order/insFare";
    /***
     * 获取订单状态
     */
    public static final String ORDER_GET_STATUS = "http://www.ridehail.example:8080/api/order/getOrderStatus";
    /***
     * 根据订单ID获取状态
     */
    public static final String ORDER_GET_STATUS_BY_ID = "http://www.ridehail.example:8080/api/order/getStatusById";
    /***
     * 刷新订单
     */
    public static final String ORDER_REFRESH = "http://www.ridehail.example:8080/api/order/refreshOrder";
    /***
     * 获取用户信息
     */
    public static final String USER_GET_INFO = "http://www.ridehail.example:8080/api/userinfo/getInfo";
    public static final String USER_SET_INFO = "http://www.ridehail.example:8080/api/userinfo/setInfo";
    public static final String USER_AVATAR = "http://www.ridehail.example:8080/api/userinfo/avatar";
    /**
     * 获取评价信息
     */
    public static final String USER_GET_COMMENT_MSG = "http://www.ridehail.example:8080/api/userinfo/getCommentMsg";
    public static final String USER_COMMENT = "http://www.ridehail.example:8080/api/userinfo/comment";
    /**
     * 投诉
     */
    public static final String USER_GET_COMPLAINT_MSG = "http://www.ridehail.example:8080/api/userinfo/getComplaintMsg";
    public static final String USER_COMPLAINT = "http://www.ridehail.example:8080/api/userinfo/complaint";
    /**
     * 兑现
     */
    public static final String USER_CASH_ON = "http://www.ridehail.example:8080/api/userinfo/cashOn";
    public static final String HTTP_PREFIX = "http://";
    /**
     * 获取乘客交易记录
     */
    public static final String PASSENGER_BILL_LIST = "http://www.ridehail.example:8080/api/passenger/getBillList";
    public static final String PAY_BALANCE = "http://www.ridehail.example:8080/api/pay/Balancepay/pay";
    public static final String PAY_CMB_TRADE_URL = "http://www.ridehail.example:8080/api/pay/cmbpay/tradeUrl";
    public static final String PASSENGER_UPLOAD_CITY_NAME = "http://www.ridehail.example:8080/api/passenger/uploadCityName ";
    private static final String COMMON_BASE_URL = "http://www.ridehail.example:8080/api/common";
    private static final String ORDER_BASE_URL = "http://www.ridehail.example:8080/api/order";
    private static final String USER_BASE_URL = "http://www.ridehail.example:8080/api/userinfo";
    private static final String PASSENGER_BASE_URL = "http://www.ridehail.example:8080/api/passenger";
    private static final String DRIVER_BASE_URL = "http://www.ridehail.example:8080/api/driver";
    private static final String LOST_ARTICLE_BASE_URL = "http://www.ridehail.example:8080/api/lostArticle";
    private static final String PAY_BASE_URL = "http://www.ridehail.example:8080/api/pay";
    public static final String USER_FEEDBACK = "http://www.ridehail.example:8080/api/userinfo/feedback";
    public static final String DRIVER_GET_STATUS_BY_ID = "http://www.ridehail.example:8080/api/driver/getStatuById";
    public static final String DRIVER_LOGIN = "http://www.ridehail.example:8080/api/driver/driverLogin";
    public static final String DRIVER_RESET_PWD = "http://www.ridehail.example:8080/api/driver/resetPwd";
    public static final String DRIVER_MY_INCOME = "http://www.ridehail.example:8080/api/driver/myIncome";
    public static final String DRIVER_HOME_PAGE_MESSAGE = "http://www.ridehail.example:8080/api/driver/homePageMessage";
    public static final String DRIVER_SET_LISTEN_MODE = "http://www.ridehail.example:8080/api/driver/setListenMode";
    public static final String DRIVER_SET_ORDER_LISTEN = "http://www.ridehail.example:8080/api/driver/setOrderListen";
    public static final String DRIVER_TURNOUT_VEHICLE = "http://www.ridehail.example:8080/api/driver/turnoutVehicle";
    public static final String DRIVER_FORCE_TURNOUT_VEHICLE = "http://www.ridehail.example:8080/api/driver/forceTurnoutVehicle";
    public static final String DRIVER_FORCE_TURNIN_VEHICLE = "http://www.ridehail.example:8080/api/driver/forceTurninVehicle";
    public static final String EMPTY_URL = "";
    public static final String WEBSOCKET_URL = "ws://www.ridehail.example:8080/api/webSocketServer";
    public static final String PAY_BESTPAY_TRADE_URL = "http://www.ridehail.example:8080/api/pay/bestpay/tradeUrl";
    public static final String PAY_ALIPAY_TRADE_URL = "http://www.ridehail.example:8080/api/pay/alipay/tradeUrl";
    public static final String PAY_WX_TRADE_URL = "http://www.ridehail.example:8080/api/pay/wx/tradeUrl";
    public static final String PAY_COUPON_URL = "http://www.ridehail.example:8080/api/pay/coupon";
    public static final String DRIVER_HELP_PAGE = "http://www.ridehail.example:8080/driHelp.html";
    public static final String PASSENGER_HELP_PAGE = "http://www.ridehail.example:8080/parHelp.html";
    public static final String DOWNLOAD_CONFIG_ANDROID = "http://www.ridehail.example:8080/api/download/config/android";
    public static final String ORDER_END = "http://www.ridehail.example:8080/api/order/endOrder";
    public static final String USER_GET_FILL_MONEY = "http://www.ridehail.example:8080/api/userinfo/getFillMoney";
    public static final String PAY_FILL_ALIPAY_TRADE_URL = "http://www.ridehail.example:8080/api/pay/fillAlipay/tradeUrl";
    public static final String PAY_FILL_BESTPAY_TRADE_URL = "http://www.ridehail.example:8080/api/pay/fillBestpay/tradeUrl";
    public static final String PAY_FILL_WX_TRADE_URL = "http://www.ridehail.example:8080/api/pay/fillWx/tradeUrl";
    public static final String PASSENGER_GET_MY_ICOM = "http://www.ridehail.example:8080/api/passenger/getMyIcom";
    public static final String WS_PREFIX = "ws://";
    public static final String HTTPS_PREFIX = "https://";
    public static final String HOST = "www.ridehail.example:8080";
    public static final String BASE_URL = "http://www.ridehail.example:8080";
    public static final String WS_BASE_URL = "ws://www.ridehail.example:8080";
    public static final String LOTTERY_INDEX_URL = "http://www.ridehail.example:8080/lottery/index";
    public static final String ACTIVITY_URL = "http://www.ridehail.example:8080/api/common/activity";
    public static final String HELP_URL = "http://www.ridehail.example:8080/api/common/help";
    public static final String PASSENGER_PAGE_URL = "http://www.ridehail.example:8080/passenger.htm";
    public static final String DRIVER_PAGE_URL = "http://www.ridehail.example:8080/driver.htm";
    public static final String DRIVER_GET_MAP = "http://www.ridehail.example:8080/api/driver/getMap";
    public static final String COMMON_UPDATE_POSITION = "http://www.ridehail.example:8080/api/common/updatePosition";
    public static final String COMMON_NEW_IDENTIFY = "http://www.ridehail.example:8080/api/common/newIdentify";
    public static final String COMMON_LOGIN = "http://www.ridehail.example:8080/api/common/login";
    public static final String COMMON_LOGOUT = "http://www.ridehail.example:8080/api/common/logout";
    public static final String COMMON_NEW_ADDRESS = "http://www.ridehail.example:8080/api/common/newAddress";
    public static final String COMMON_GET_ADDRESS = "http://www.ridehail.example:8080/api/common/getAddress";
    public static final String COMMON_MESSAGE = "http://www.ridehail.example:8080/api/common/message";
    public static final String COMMON_GET_MESSAGE_SUM = "http://www.ridehail.example:8080/api/common/getMessageSum";
    public static final String COMMON_VERSION = "http://www.ridehail.example:8080/api/common/version";
    public static final String PASSENGER_COUPON_LIST = "http://www.ridehail.example:8080/api/passenger/getCouponList";
    public static final String PASSENGER_COUPON_USING_LIST = "http://www.ridehail.example:8080/api/passenger/getCouponUsingList";
    public static final String PASSENGER_LITTLE_WORDS = "http://www.ridehail.example:8080/api/passenger/littleWords";
    public static final String PASSENGER_SURCHARGE = "http://www.ridehail.example:8080/api/passenger/surcharge";
    public static final String PASSENGER_CANCEL_COUPON = "http://www.ridehail.example:8080/api/passenger/cancelCoupon";
}
