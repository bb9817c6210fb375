/*
 * A singleton over the application's private SharedPreferences file "base_sp", fetched again from
 * BaseApplication on every call. Writes use commit, so they finish on the calling thread before
 * returning. Beans are stored as the JSON text the caller passes. They are read back with
 * fastjson, and the exact text is kept on the bean's beanJson field.
 */
package com.cynemex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cynemex.base.BaseApplication;
import com.cynemex.base.bean.BaseBean;

/**
 * The app's saved settings: strings, the login token and beans kept as their JSON text.
 */
public class SPUtils {

    private static final String KEY_TOKEN = "token";
    private static SPUtils instance;

    public static SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        // The file is looked up on each call, so BaseApplication must already exist before any
        // read or write.
        return BaseApplication.getInstance().getSharedPreferences("base_sp", Context.MODE_PRIVATE);
    }

    /**
     * "" when nothing is saved under the key.
     */
    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        // commit writes synchronously and blocks until the value is stored.
        prefs().edit().putString(key, value).commit();
    }

    public String getToken() {
        return getString(KEY_TOKEN);
    }

    public void saveToken(String token) {
        putString(KEY_TOKEN, token);
    }

    /**
     * Nothing is serialised here; the caller passes JSON text that is already made.
     */
    public void putBean(String key, String beanJson) {
        putString(key, beanJson);
    }

    /**
     * The bean saved under the key, parsed again from its JSON; null when none is saved.
     */
    public BaseBean getBean(String key, Class<? extends BaseBean> clazz) {
        String json = getString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Parsed into the requested subclass, not into BaseBean itself.
        BaseBean bean = JSON.parseObject(json, clazz);
        if (bean != null) {
            // The saved text stays on the bean next to its parsed fields.
            bean.beanJson = json;
        }
        return bean;
    }
}
