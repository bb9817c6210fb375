// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which can't be had here.
// WeChat is not installed here unless a test says otherwise.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    private static volatile boolean wxAppInstalled = false;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiImpl(context);
    }

    /** For tests only: pretend WeChat is (or is not) installed. */
    public static void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    static boolean isWXAppInstalled() {
        // A flag tests set; the WeChat SDK instead asks Android whether WeChat is installed.
        return wxAppInstalled;
    }
}
