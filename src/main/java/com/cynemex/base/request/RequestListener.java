/*
 * Receives one of the three outcomes of a request from RequestHelper.
 */
package com.cynemex.base.request;

public interface RequestListener {

    void onSuccess(ResponseBean result, RequestConfig config);

    void onFail(ResponseBean result, RequestConfig config);

    void onError(String tag, RequestConfig config);
}
