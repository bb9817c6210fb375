/*
 * Reply wrapper for the message center: one page of MessageInfo items plus count, the total.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.request.ResponseBean;
import com.elsara.taxicommon.data.entity.MessageInfo;

import java.util.List;

/**
 * One page of notices, with the total count.
 */
public class MessageBean extends ResponseBean {

    private MessageWrap data;

    public MessageWrap getData() {
        return data;
    }

    public void setData(MessageWrap data) {
        this.data = data;
    }

    public static class MessageWrap {
        public List<MessageInfo> list;
        /**
         * count is a boxed Integer, so it stays null unless the reply sets it; check before
         * unboxing.
         */
        public Integer count;

        public List<MessageInfo> getList() {
            return list;
        }

        public Integer getCount() {
            return count;
        }
    }
}
