/*
 * Stores itself in a static field in onCreate, so code without a Context can reach the
 * application. getInstance returns null until onCreate has run.
 */
package com.cynemex.base;

import android.app.Application;

/**
 * The application of an app built on this library; the utilities reach the app's context here.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
