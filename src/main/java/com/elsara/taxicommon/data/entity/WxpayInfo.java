/*
 * Holds the WeChat pay request fields as strings, with no getters; they are read directly.
 */
package com.elsara.taxicommon.data.entity;

/**
 * The server's WeChat pay parameters for one order.
 */
public class WxpayInfo {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
