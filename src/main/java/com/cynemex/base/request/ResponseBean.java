/*
 * Holds the fields every reply shares. deliver sets requestTag and compares errCode with 0 to
 * choose onSuccess or onFail.
 */
package com.cynemex.base.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.cynemex.base.bean.BaseBean;

/**
 * A server reply: errCode 0 is success, anything else a failure whose message is shown.
 */
public class ResponseBean extends BaseBean {

    private String requestTag;
    /**
     * An int the parser leaves unset stays 0, so a reply without errCode counts as success.
     */
    private int errCode;
    private String message;

    /**
     * Kept out of JSON in both directions; it is set after parsing.
     */
    @JSONField(serialize = false, deserialize = false)
    public String getRequestTag() {
        return requestTag;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
