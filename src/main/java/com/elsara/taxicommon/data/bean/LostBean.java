/*
 * Reply wrapper for one page of lost-and-found notices.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.request.ResponseBean;

import java.util.List;

/**
 * One page of the lost-and-found notices.
 */
public class LostBean extends ResponseBean {

    private List<LostInfo> data;

    public List<LostInfo> getData() {
        return data;
    }

    public void setData(List<LostInfo> data) {
        this.data = data;
    }

    /**
     * One notice. The fields are public with no getters, and createTime is kept as the server's
     * text.
     */
    public static class LostInfo {
        public String id;
        public String title;
        public String content;
        public String pic;
        public String createTime;
    }
}
