/*
 * Holds the CMB pay request: requestJson is the form body and url is the page it is posted to.
 */
package com.elsara.taxicommon.data.entity;

/**
 * The CMB (一网通) pay request: the form data to post and the page to post it to.
 */
public class YiwangtongInfo {

    public String requestJson;
    public String url;

    public String getRequestJson() {
        return requestJson;
    }

    public String getUrl() {
        return url;
    }
}
