/*
 * Reply wrapper whose data is the unread count, an int that stays 0 unless set.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.request.ResponseBean;

/**
 * The passenger's unread message count.
 */
public class MessageCountBean extends ResponseBean {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
