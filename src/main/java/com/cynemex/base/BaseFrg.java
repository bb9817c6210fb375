package com.cynemex.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestHelper;
import com.cynemex.base.request.RequestListener;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.upload.UploadFile;
import com.cynemex.base.upload.Uploader;
import com.cynemex.base.utils.ToastUtil;

import java.util.Map;

/**
 * Base of the app's fragments: requests answered through requestSuccess / requestFail /
 * requestError, with the host screen's loading dialog and an error toast as the config says.
 */
public class BaseFrg extends Fragment implements RequestListener, View.OnClickListener {

    protected View rootView;
    protected Context context;
    protected FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onClick(View view) {
    }

    public void request(String tag, String url, RequestMethod method, Class<? extends ResponseBean> clazz,
                        Map<String, String> params) {
        request(tag, url, method, clazz, params, new RequestConfig());
    }

    public void request(String tag, String url, RequestMethod method, Class<? extends ResponseBean> clazz,
                        Map<String, String> params, boolean showLoading) {
        request(tag, url, method, clazz, params, new RequestConfig().setShowLoading(showLoading));
    }

    public void request(String tag, String url, RequestMethod method, Class<? extends ResponseBean> clazz,
                        Map<String, String> params, RequestConfig config) {
        if (config.isShowLoading()) {
            showLoading();
        }
        RequestHelper.request(RequestHelper.getQueue(context), tag, url, method, clazz, params, this, config);
    }

    /**
     * Posts the files as a multipart form; the callback hears the raw reply.
     */
    public void upload(String url, Map<String, String> params, UploadFile[] files, Uploader.Callback callback) {
        showLoading();
        Uploader.upload(url, RequestHelper.withToken(params), files, callback);
    }

    /**
     * Cancels the requests sent to the URL.
     */
    public void cancelRequest(final String url) {
        if (context != null) {
            RequestHelper.getQueue(context).cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return request.getUrl().split("\\?")[0].equals(url);
                }
            });
        }
    }

    @Override
    public void onSuccess(ResponseBean result, RequestConfig config) {
        dismissLoading();
        requestSuccess(result, config);
    }

    @Override
    public void onFail(ResponseBean result, RequestConfig config) {
        dismissLoading();
        if (config.isShowError()) {
            showToast(result.getMessage());
        }
        requestFail(result, config);
    }

    @Override
    public void onError(String tag, RequestConfig config) {
        dismissLoading();
        if (config.isShowError()) {
            showToast(R.string.base_network_error);
        }
        requestError(tag, config);
    }

    public void requestSuccess(ResponseBean response, RequestConfig config) {
    }

    public void requestFail(ResponseBean response, RequestConfig config) {
    }

    public void requestError(String tag, RequestConfig config) {
    }

    public void showLoading() {
        if (activity instanceof BaseAty) {
            ((BaseAty) activity).showLoading();
        }
    }

    public void dismissLoading() {
        if (activity instanceof BaseAty) {
            ((BaseAty) activity).dismissLoading();
        }
    }

    public void showToast(String text) {
        ToastUtil.getInstance().show(text);
    }

    public void showToast(int resId) {
        ToastUtil.getInstance().show(resId);
    }

    protected boolean isFastClick() {
        return BaseAty.isFastClick();
    }

    public void finish() {
        if (activity != null) {
            activity.finish();
        }
    }
}
