/*
 * Reply wrapper whose data holds the BestPay order parameters for one payment.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.request.ResponseBean;
import com.elsara.taxicommon.data.entity.BestPayInfo;

public class BestPayBean extends ResponseBean {

    private BestPayInfo data;

    public BestPayInfo getData() {
        return data;
    }

    public void setData(BestPayInfo data) {
        this.data = data;
    }
}
