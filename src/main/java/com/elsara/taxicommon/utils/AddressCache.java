/*
 * Stores the home and company addresses as fastjson strings in SPUtils under separate keys and
 * parses them back on each read. clear overwrites both with empty strings, which read treats as no
 * address, so both getters return null afterwards.
 */
package com.elsara.taxicommon.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cynemex.base.utils.SPUtils;
import com.elsara.taxicommon.data.entity.AddressInfo;

/**
 * The passenger's home and company addresses, kept until logout.
 */
public class AddressCache {

    private static final String KEY_HOME = "ADDR_HOME";
    private static final String KEY_COMPANY = "ADDR_COMPANY";

    public static void saveHomeAddress(AddressInfo info) {
        SPUtils.getInstance().putString(KEY_HOME, JSON.toJSONString(info));
    }

    public static void saveCompanyAddress(AddressInfo info) {
        SPUtils.getInstance().putString(KEY_COMPANY, JSON.toJSONString(info));
    }

    public static AddressInfo getHomeAddress() {
        return read(KEY_HOME);
    }

    public static AddressInfo getCompanyAddress() {
        return read(KEY_COMPANY);
    }

    public static void clear() {
        SPUtils.getInstance().putString(KEY_HOME, "");
        SPUtils.getInstance().putString(KEY_COMPANY, "");
    }

    private static AddressInfo read(String key) {
        String json = SPUtils.getInstance().getString(key);
        // Parsed anew on every call, so each caller gets a fresh AddressInfo.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, AddressInfo.class);
    }
}
