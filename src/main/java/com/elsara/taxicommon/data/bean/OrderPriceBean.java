/*
 * Reply wrapper whose data is the OrderPrice of one order: fare, surcharge, coupon choice and
 * balance flag.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.request.ResponseBean;
import com.elsara.taxicommon.data.entity.OrderPrice;

/**
 * The price of an order once its fare is saved.
 */
public class OrderPriceBean extends ResponseBean {

    private OrderPrice data;

    public OrderPrice getData() {
        return data;
    }

    public void setData(OrderPrice data) {
        this.data = data;
    }
}
