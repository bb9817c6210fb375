/*
 * Reply wrapper listing the free cars near the passenger, each with an id and a position.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.request.ResponseBean;
import com.elsara.taxicommon.data.entity.DriverLocationInfo;

import java.util.List;

public class DriverLocationBean extends ResponseBean {

    private List<DriverLocationInfo> data;

    public List<DriverLocationInfo> getData() {
        return data;
    }

    public void setData(List<DriverLocationInfo> data) {
        this.data = data;
    }
}
