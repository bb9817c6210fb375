/*
 * Gives fragments the same request handling as screens. context and activity are captured in
 * onAttach and stay null before it. Loading calls go to the host screen only when that screen is a
 * BaseAty. Clicks, toasts and fast-click checks reuse the shared helpers, and uploads and
 * cancelling go through the same token handling and Volley queue as ordinary requests.
 */
package com.cynemex.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.cynemex.base.request.RequestHelper;
import com.cynemex.base.upload.UploadFile;
import com.cynemex.base.upload.Uploader;
import com.cynemex.base.utils.ToastUtil;

import java.util.Map;

/**
 * Base of the app's fragments: requests answered through requestSuccess / requestFail /
 * requestError, with the host screen's loading dialog and an error toast as the config says.
 */
public class BaseFrg extends Fragment implements RequestHost, View.OnClickListener {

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

    /**
     * Posts the files as a multipart form; the callback hears the raw reply.
     */
    public void upload(String url, Map<String, String> params, UploadFile[] files, Uploader.Callback callback) {
        // upload does not close the dialog itself, so the callback has to call dismissLoading.
        showLoading();
        Uploader.upload(url, RequestHelper.withToken(params), files, callback);
    }

    /**
     * Cancels the requests sent to the URL.
     */
    public void cancelRequest(final String url) {
        // Before onAttach there is no context, so nothing is cancelled.
        if (context != null) {
            RequestHelper.getQueue(context).cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return request.getUrl().split("\\?")[0].equals(url);
                }
            });
        }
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
