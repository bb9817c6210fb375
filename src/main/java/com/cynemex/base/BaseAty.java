/*
 * Gives every screen a shared base. The top bar's left and right buttons are wired each time
 * content is set. One loading dialog per screen is reused across requests and is closed in
 * onDestroy, and toasts go through ToastUtil. As a RequestHost it inherits request sending, and
 * the host's answer handlers call its showLoading and dismissLoading around each request.
 */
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
import com.cynemex.base.utils.ToastUtil;

/**
 * Base of the app's screens: requests with their loading dialog and error toast, fragments, and
 * the top bar (imgTopLeft, tvTitle, tvTopRight) when the layout has one.
 */
public class BaseAty extends FragmentActivity implements RequestHost {

    /**
     * Every screen, fragment and holder shares this through isFastClick. Starting at -1000 makes
     * the first check "not fast" even when elapsedRealtime is near 0, since 0 - (-1000) = 1000,
     * which is at least 500.
     */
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
        // Only an accepted click moves lastClickTime, so rapid taps are measured from the last
        // accepted one: taps at 0, 300 and 600 ms give false, true, false.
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
        // onContentChanged runs after each setContentView, so the top bar buttons of each new
        // layout get their listeners without subclasses calling initTopBar.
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

    public void showLoading() {
        showLoading(getString(R.string.base_loading));
    }

    public void showLoading(boolean cancelable) {
        showLoading();
        loadingDialog.setCancelable(cancelable);
    }

    public void showLoading(String message) {
        // A finishing screen shows nothing, since its window is going away.
        if (isFinishing()) {
            return;
        }
        // One dialog per screen is built on first use and then reused; only its message changes
        // between requests.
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
        // Closes the dialog before the screen goes, so it does not outlive the window.
        dismissLoading();
        super.onDestroy();
    }
}
