/*
 * Shows short toasts through the application context, so callers need no Activity; the singleton
 * holds no state.
 */
package com.cynemex.base.utils;

import android.widget.Toast;

import com.cynemex.base.BaseApplication;

public class ToastUtil {

    private static ToastUtil instance;

    public static ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void show(String text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public void show(int resId) {
        // The resource id is resolved to text first, then shown like any other string.
        show(BaseApplication.getInstance().getString(resId));
    }
}
