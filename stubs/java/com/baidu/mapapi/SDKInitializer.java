// Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Nothing to set up: the stand-in map needs no native library or key.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
