/*
 * Wraps the reply whose data is the signed Alipay order string, passed on unchanged.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.request.ResponseBean;

/**
 * The server's signed Alipay order string.
 */
public class AlipayInfo extends ResponseBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
