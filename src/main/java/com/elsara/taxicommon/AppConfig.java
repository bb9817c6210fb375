/*
 * Keeps the service phone read from the app's string resources and tells requests whether the
 * driver app is running. init must run before getServicePhone, which returns null until then.
 */
package com.elsara.taxicommon;

import com.cynemex.base.BaseApplication;
import com.cynemex.base.utils.ConfigUtils;
import com.elsara.passenger.R;

/**
 * App-wide settings shared by the passenger and driver apps.
 */
public class AppConfig {

    private static String servicePhone;

    public static void init() {
        servicePhone = BaseApplication.getInstance().getString(R.string.service_phone);
    }

    public static String getServicePhone() {
        return servicePhone;
    }

    /**
     * The isDriver parameter of requests: "1" in the driver app, "0" in the passenger app.
     */
    public static String isDriver() {
        // Reads the mode from ConfigUtils on every call, so nothing is cached.
        return ConfigUtils.isDriverMode() ? "1" : "0";
    }
}
