/*
 * Thin wrappers over android.util.Log at debug, info and error level, with tag "base" when no tag
 * is given.
 */
package com.cynemex.base.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "base";

    public static void debug(String msg) {
        // String.valueOf turns a null message into the text "null", so Log always gets a message.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
