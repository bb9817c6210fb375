/*
 * Reply wrapper whose data holds the CMB pay request: the form JSON and the page to post it to.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.request.ResponseBean;
import com.elsara.taxicommon.data.entity.YiwangtongInfo;

public class YiwangtongBean extends ResponseBean {

    private YiwangtongInfo data;

    public YiwangtongInfo getData() {
        return data;
    }

    public void setData(YiwangtongInfo data) {
        this.data = data;
    }
}
