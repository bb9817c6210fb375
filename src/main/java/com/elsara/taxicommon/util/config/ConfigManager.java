/*
 * Keeps the server's app config in memory and, as JSON, in SPUtils under "APP_CONFIG".
 * requestConfig posts the isDriver flag to the config endpoint, and onSuccess replaces both copies
 * when the answer holds data. getConfig reads the stored JSON back on first use, so a config from
 * an earlier run is there before any request answers. Failed or empty answers leave the kept
 * config as it is.
 */
package com.elsara.taxicommon.util.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cynemex.base.BaseApplication;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestHelper;
import com.cynemex.base.request.RequestListener;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.utils.SPUtils;
import com.elsara.taxicommon.AppConfig;
import com.elsara.taxicommon.api.ApiUrls;
import com.elsara.taxicommon.data.entity.MyConfig;

/**
 * The app's config from the server, kept until the next one arrives.
 */
public class ConfigManager implements RequestListener {

    private static final String KEY_CONFIG = "APP_CONFIG";

    public static class ConfigBean extends ResponseBean {
        private MyConfig data;

        public MyConfig getData() {
            return data;
        }

        public void setData(MyConfig data) {
            this.data = data;
        }
    }

    private static ConfigManager instance;
    private MyConfig config;

    public static ConfigManager getInstance() {
        // Created on first use; every caller shares this one instance and its cached config.
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * The last config received, or null before the first.
     */
    public MyConfig getConfig() {
        // The stored copy is parsed only while nothing is held in memory; later calls return the
        // same object.
        if (config == null) {
            String json = SPUtils.getInstance().getString(KEY_CONFIG);
            if (!TextUtils.isEmpty(json)) {
                config = JSON.parseObject(json, MyConfig.class);
            }
        }
        return config;
    }

    public void requestConfig() {
        // Sent in the background without loading UI; InitManager.init is the shown caller.
        RequestHelper.request(RequestHelper.getQueue(BaseApplication.getInstance()), "config",
                ApiUrls.DOWNLOAD_CONFIG_ANDROID, RequestMethod.POST, ConfigBean.class,
                new RequestParams.Builder().put("isDriver", AppConfig.isDriver()).build(), this,
                new RequestConfig(false, false));
    }

    @Override
    public void onSuccess(ResponseBean result, RequestConfig requestConfig) {
        MyConfig received = ((ConfigBean) result).getData();
        if (received != null) {
            config = received;
            // Persisted so the next app start has it before the request answers.
            SPUtils.getInstance().putString(KEY_CONFIG, JSON.toJSONString(received));
        }
    }

    /**
     * Failures are ignored; the last config stays in use.
     */
    @Override
    public void onFail(ResponseBean result, RequestConfig requestConfig) {
    }

    @Override
    public void onError(String tag, RequestConfig requestConfig) {
    }
}
