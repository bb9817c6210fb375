/*
 * Returns the title, or a fixed default when it is null or empty.
 */
package com.cynemex.base.utils;

import android.text.TextUtils;

/**
 * The config text a common page is opened with; for now the title its header shows.
 */
public class CommonConfigUtil {

    public static String fromTitle(String title) {
        return TextUtils.isEmpty(title) ? "详情" : title;
    }
}
