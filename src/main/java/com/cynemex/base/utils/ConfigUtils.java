/*
 * Holds static settings that the app writes at startup and the library reads: its login and home
 * screen classes, a driver-mode flag and a nickname. Nothing is stored persistently, and the
 * getters return null or false until the matching setter runs.
 */
package com.cynemex.base.utils;

/**
 * What the app tells the library about itself: its login and home screens, and whose app it is.
 */
public class ConfigUtils {

    private static Class<?> loginActivity;
    private static Class<?> homeActivity;
    private static boolean driverMode;
    private static String nickName;

    public static Class<?> getLoginActivity() {
        return loginActivity;
    }

    public static void setLoginActivity(Class<?> activity) {
        loginActivity = activity;
    }

    public static void setHomeActivity(Class<?> activity) {
        homeActivity = activity;
    }

    public static boolean isDriverMode() {
        return driverMode;
    }

    public static void setDriverMode(boolean isDriver) {
        driverMode = isDriver;
    }

    public static void setNickName(String name) {
        nickName = name;
    }
}
