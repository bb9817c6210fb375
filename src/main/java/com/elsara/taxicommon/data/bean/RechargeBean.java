/*
 * Reply wrapper listing the recharge offers, each an id with the amount paid and the bonus added.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.request.ResponseBean;
import com.elsara.taxicommon.data.entity.RechargeInfo;

import java.util.List;

public class RechargeBean extends ResponseBean {

    private List<RechargeInfo> data;

    public List<RechargeInfo> getData() {
        return data;
    }

    public void setData(List<RechargeInfo> data) {
        this.data = data;
    }
}
