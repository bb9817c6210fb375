/*
 * An order event parsed from a push. type selects which payload field carries the event, and the
 * getter returns type as it was sent.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.bean.BaseBean;
import com.elsara.taxicommon.data.entity.MsgArriveInfo;
import com.elsara.taxicommon.data.entity.MsgClosedInfo;
import com.elsara.taxicommon.data.entity.OrderInfo;

/**
 * An order event: type "3" a driver took the order (orderInfo), "4" the driver arrived
 * (arriveInfo), "11" the trip began (orderId), "12" the company closed the order (closedInfo).
 */
public class MsgBaseBean extends BaseBean {

    public String type;
    public OrderInfo orderInfo;
    public MsgArriveInfo arriveInfo;
    public String orderId;
    public MsgClosedInfo closedInfo;

    public String getType() {
        return type;
    }
}
