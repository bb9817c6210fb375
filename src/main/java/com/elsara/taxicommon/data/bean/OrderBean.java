/*
 * Reply wrapper whose data is a single order with its status, places, driver and price.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.request.ResponseBean;
import com.elsara.taxicommon.data.entity.OrderInfo;

public class OrderBean extends ResponseBean {

    private OrderInfo data;

    public OrderInfo getData() {
        return data;
    }

    public void setData(OrderInfo data) {
        this.data = data;
    }
}
