/*
 * Carries two flags that RequestHost reads: showLoading opens the dialog before sending, and
 * showError allows the failure toast. Both default to true. The setters return this so a config
 * can be chained, as in new RequestConfig().setShowLoading(false).
 */
package com.cynemex.base.request;

/**
 * How a request shows itself: a loading dialog while it runs, a toast when it fails.
 */
public class RequestConfig {

    private boolean showLoading = true;
    private boolean showError = true;

    public RequestConfig() {
    }

    public RequestConfig(boolean showLoading, boolean showError) {
        this.showLoading = showLoading;
        this.showError = showError;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public RequestConfig setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public boolean isShowError() {
        return showError;
    }

    public RequestConfig setShowError(boolean showError) {
        this.showError = showError;
        return this;
    }
}
