/*
 * Holds a single Context for code that has none of its own; the one instance from getInstance
 * keeps whatever setContext stored last.
 */
package com.elsara.taxicommon.utils.manager;

import android.content.Context;

/**
 * The application context, for parts that run without a screen.
 */
public class AppContextManager {

    private static AppContextManager instance;
    private Context context;

    public static AppContextManager getInstance() {
        if (instance == null) {
            instance = new AppContextManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
