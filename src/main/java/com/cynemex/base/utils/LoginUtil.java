/*
 * Treats a non-empty saved token as the logged-in state and starts the login activity named by
 * ConfigUtils when it is missing.
 */
package com.cynemex.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public class LoginUtil {

    public static boolean isLogin() {
        // No saved token and an empty one both count as logged out, since getString answers "" for
        // a missing key.
        return !TextUtils.isEmpty(SPUtils.getInstance().getToken());
    }

    public static void toLogin(Activity activity) {
        // The login screen is started on top of the given activity, which stays open.
        activity.startActivity(new Intent(activity, ConfigUtils.getLoginActivity()));
    }

    /**
     * True when logged in; otherwise opens the login screen and answers false.
     */
    public static boolean checkLogin(Activity activity) {
        if (isLogin()) {
            return true;
        }
        toLogin(activity);
        return false;
    }
}
