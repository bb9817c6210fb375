/*
 * Lets any screen or page send requests by implementing only the loading and toast methods.
 * request shows the dialog if asked, then queues through RequestHelper with this host as listener.
 * The three on-methods close the dialog, toast on failure when allowed, and pass on to the
 * request* hooks that implementers override. Every overload ends in the config version.
 */
package com.cynemex.base;

import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestHelper;
import com.cynemex.base.request.RequestListener;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.ResponseBean;

import java.util.Map;

/**
 * A screen or page that sends requests, with the loading dialog as the config says: each answer
 * closes the dialog, a failure or a lost request shows its toast where the config says so, and the
 * answer goes on to requestSuccess / requestFail / requestError.
 */
public interface RequestHost extends RequestListener {

    void showLoading();

    void dismissLoading();

    void showToast(String text);

    void showToast(int resId);

    default void request(String tag, String url, RequestMethod method, Class<? extends ResponseBean> clazz,
                         Map<String, String> params) {
        // A bare config shows both the loading dialog and error toasts.
        request(tag, url, method, clazz, params, new RequestConfig());
    }

    default void request(String tag, String url, RequestMethod method, Class<? extends ResponseBean> clazz,
                         Map<String, String> params, boolean showLoading) {
        request(tag, url, method, clazz, params, new RequestConfig().setShowLoading(showLoading));
    }

    default void request(String tag, String url, RequestMethod method, Class<? extends ResponseBean> clazz,
                         Map<String, String> params, RequestConfig config) {
        if (config.isShowLoading()) {
            showLoading();
        }
        // The queue comes from BaseApplication's instance, so the app's Application must be a
        // BaseApplication that has already been created.
        RequestHelper.request(RequestHelper.getQueue(BaseApplication.getInstance()), tag, url, method, clazz,
                params, this, config);
    }

    @Override
    default void onSuccess(ResponseBean result, RequestConfig config) {
        // Dismissing first closes the dialog before the hook runs, even if the hook throws.
        dismissLoading();
        requestSuccess(result, config);
    }

    @Override
    default void onFail(ResponseBean result, RequestConfig config) {
        dismissLoading();
        if (config.isShowError()) {
            // A failure shows the server's message, while a network or parse error shows the fixed
            // string below.
            showToast(result.getMessage());
        }
        requestFail(result, config);
    }

    @Override
    default void onError(String tag, RequestConfig config) {
        dismissLoading();
        if (config.isShowError()) {
            showToast(R.string.base_network_error);
        }
        requestError(tag, config);
    }

    default void requestSuccess(ResponseBean response, RequestConfig config) {
    }

    default void requestFail(ResponseBean response, RequestConfig config) {
    }

    default void requestError(String tag, RequestConfig config) {
    }
}
