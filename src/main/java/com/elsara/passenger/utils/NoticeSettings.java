/*
 * Remembers whether push notices are on and applies that to the push service. The flag is stored
 * as the string true or false under ifNotice. It is read from storage once and cached, and
 * setNoticeEnabled updates both the cache and storage.
 */
package com.elsara.passenger.utils;

import android.content.Context;

import com.cynemex.base.utils.SPUtils;

import cn.jpush.android.api.JPushInterface;

public class NoticeSettings {

    /**
     * Boolean rather than boolean so that null can mean not yet read from storage.
     */
    Boolean enabled;
    private static NoticeSettings instance;

    private NoticeSettings() {
    }

    public static NoticeSettings getInstance() {
        if (instance == null) {
            instance = new NoticeSettings();
        }
        return instance;
    }

    public boolean isNoticeEnabled()
    {
        if(enabled == null){
            enabled = readNoticeFlag();
        }
        return enabled;
    }

    private boolean readNoticeFlag(){
        String flag = SPUtils.getInstance().getString("ifNotice");
        // Only the exact string false turns notices off; any other stored value counts as on.
        if(flag.equals("false")){
            return false;
        }
        return true;
    }

    public void setNoticeEnabled(boolean isEnabled){
        enabled = isEnabled;
        String flag = enabled ? "true" : "false";
        SPUtils.getInstance().putString("ifNotice", flag);
    }

    /**
     * Tells the push service to stop or resume as the flag says.
     */
    public void applyTo(Context context) {
        if (isNoticeEnabled()) {
            JPushInterface.resumePush(context);
        } else {
            JPushInterface.stopPush(context);
        }
    }
}
