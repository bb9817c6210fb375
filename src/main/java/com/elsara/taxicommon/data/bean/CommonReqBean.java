/*
 * Reply wrapper for calls whose data has no fixed shape; it is kept as an untyped Object.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.request.ResponseBean;

/**
 * A reply whose data is a plain value.
 */
public class CommonReqBean extends ResponseBean {

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
