/*
 * Reply wrapper whose data is a plain list of tag texts, one String per tag.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.request.ResponseBean;

import java.util.List;

/**
 * The comment tags a passenger can give a driver.
 */
public class CommentListBean extends ResponseBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
