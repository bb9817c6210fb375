/*
 * Arrival payload of an order event. Only the order id has a getter; lat and lng are read
 * directly.
 */
package com.elsara.taxicommon.data.entity;

import java.io.Serializable;

/**
 * The driver of an order has arrived at the pickup.
 */
public class MsgArriveInfo implements Serializable {

    public String orderId;
    public Double lat;
    public Double lng;

    public String getOrderId() {
        return orderId;
    }
}
