/*
 * Push extras parsed into two strings: task selects what the push is about, and orderId names the
 * order.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.bean.BaseBean;

/**
 * The extras of a push: task "10"/"12" concern the order orderId, "7" the message center.
 */
public class JPushMsgBean extends BaseBean {

    public String task;
    public String orderId;

    public String getTask() {
        return task;
    }

    public String getOrderId() {
        return orderId;
    }
}
