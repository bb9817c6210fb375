/*
 * Reply wrapper listing the common phrases a passenger can pick as a note to the driver.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.request.ResponseBean;
import com.elsara.taxicommon.data.entity.WordInfo;

import java.util.List;

public class WordBean extends ResponseBean {

    private List<WordInfo> data;

    public List<WordInfo> getData() {
        return data;
    }

    public void setData(List<WordInfo> data) {
        this.data = data;
    }
}
