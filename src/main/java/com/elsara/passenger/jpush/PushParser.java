/*
 * Turns the JSON string that a push stores in its extras into a JPushMsgBean, giving null instead
 * of throwing on any failure.
 */
package com.elsara.passenger.jpush;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elsara.taxicommon.data.bean.JPushMsgBean;

import cn.jpush.android.api.JPushInterface;

/**
 * Reads the app's own data out of a push's extras.
 */
public class PushParser {

    /**
     * Null when the bundle carries no push data or unreadable data.
     */
    public static JPushMsgBean parse(Bundle bundle) {
        // The bundle itself must not be null.
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (TextUtils.isEmpty(extra)) {
            return null;
        }
        try {
            // Parse errors surface as runtime exceptions, which are caught so that a malformed
            // push cannot crash its caller.
            return JSON.parseObject(extra, JPushMsgBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
