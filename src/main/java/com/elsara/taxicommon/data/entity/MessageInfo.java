/*
 * One message-center notice; the fields are public and are also read through getters. isShare is a
 * boxed Integer, so it is null when unset and must not be unboxed without a check.
 */
package com.elsara.taxicommon.data.entity;

/**
 * A notice of the message center: a picture, or a title with content; with a url it opens as a
 * web page, shared (isShare 1) with the reader's details.
 */
public class MessageInfo {

    public String id;
    public String title;
    public String content;
    public String pic;
    public String url;
    public Integer isShare;
    public String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public Integer getIsShare() {
        return isShare;
    }
}
