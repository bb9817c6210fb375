/*
 * Checks 11-digit numbers that start with 1 and then 3 to 9, and starts call or dialer intents,
 * turning a failed start into a toast.
 */
package com.cynemex.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class PhoneUtils {

    public static boolean isMobile(String phone) {
        // matches needs the whole string to fit, so 13812345678 passes, while a leading + or any
        // spaces fail.
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Places the call at once.
     */
    public static void call(Context context, String phone) {
        // ACTION_CALL needs the CALL_PHONE permission; without it startActivity throws
        // SecurityException, which start catches as a RuntimeException.
        start(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void dial(Context context, String phone) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    private static void start(Context context, Intent intent) {
        // NEW_TASK lets a non-Activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            ToastUtil.getInstance().show("无法拨打电话");
        }
    }
}
