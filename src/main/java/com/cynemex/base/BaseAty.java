package com.cynemex.base;

import android.app.Dialog;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.dialog.BaseDialog;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestHelper;
import com.cynemex.base.request.RequestListener;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.utils.ToastUtil;

import java.util.Map;

/**
 * Base of the app's screens: requests with their loading dialog and error toast, fragments, and
 * the top bar (imgTopLeft, tvTitle, tvTopRight) when the layout has one.
 */
public class BaseAty extends FragmentActivity implements RequestListener {

    private static long lastClickTime = -1000;

    private final Handler handler = new Handler();
    private Dialog loadingDialog;

    public Handler getHandler() {
        return handler;
    }

    /**
     * True for a click less than half a second after the one before.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    public void addFragment(int containerId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag).commit();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initTopBar();
    }

    public void initTopBar() {
        View left = findViewById(R.id.imgTopLeft);
        if (left != null) {
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topLeftClick(v);
                }
            });
        }
        View right = findViewById(R.id.tvTopRight);
        if (right != null) {
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topRightClick(v);
                }
            });
        }
    }

    public void setTopTitle(String title) {
        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void topLeftClick(View view) {
        finish();
    }

    public void topRightClick(View view) {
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
        RequestHelper.request(RequestHelper.getQueue(this), tag, url, method, clazz, params, this, config);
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
        showLoading(getString(R.string.base_loading));
    }

    public void showLoading(boolean cancelable) {
        showLoading();
        loadingDialog.setCancelable(cancelable);
    }

    public void showLoading(String message) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            View content = LayoutInflater.from(this).inflate(R.layout.dlg_loading, null);
            loadingDialog = new BaseDialog(this, content);
        }
        ((TextView) loadingDialog.findViewById(R.id.dlgMessage)).setText(message);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String text) {
        ToastUtil.getInstance().show(text);
    }

    public void showToast(int resId) {
        ToastUtil.getInstance().show(resId);
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
