/*
 * Reply wrapper for the unfinished-order check; callers must handle a null data, which means no
 * order is open.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.request.ResponseBean;
import com.elsara.taxicommon.data.entity.OrderInfo;

/**
 * The passenger's unfinished order; data is null when there is none.
 */
public class OrderStatusBean extends ResponseBean {

    private OrderInfo data;

    public OrderInfo getData() {
        return data;
    }

    public void setData(OrderInfo data) {
        this.data = data;
    }
}
