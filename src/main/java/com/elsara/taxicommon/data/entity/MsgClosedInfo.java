/*
 * Close payload of an order event: the order that was closed and the company phone the passenger
 * can call.
 */
package com.elsara.taxicommon.data.entity;

import java.io.Serializable;

/**
 * The taxi company closed an order.
 */
public class MsgClosedInfo implements Serializable {

    public String orderId;
    public String companyPhone;

    public String getOrderId() {
        return orderId;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }
}
