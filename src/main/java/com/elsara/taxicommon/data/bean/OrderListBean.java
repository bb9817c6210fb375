/*
 * Reply wrapper for one page of orders; the list keeps the order in which it arrived, with no
 * sorting here.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.request.ResponseBean;
import com.elsara.taxicommon.data.entity.OrderInfo;

import java.util.List;

/**
 * One page of the passenger's orders, newest first.
 */
public class OrderListBean extends ResponseBean {

    private List<OrderInfo> data;

    public List<OrderInfo> getData() {
        return data;
    }

    public void setData(List<OrderInfo> data) {
        this.data = data;
    }
}
