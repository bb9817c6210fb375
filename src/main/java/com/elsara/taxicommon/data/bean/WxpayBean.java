/*
 * Reply wrapper whose data holds the WeChat pay parameters for one order.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.request.ResponseBean;
import com.elsara.taxicommon.data.entity.WxpayInfo;

public class WxpayBean extends ResponseBean {

    private WxpayInfo data;

    public WxpayInfo getData() {
        return data;
    }

    public void setData(WxpayInfo data) {
        this.data = data;
    }
}
