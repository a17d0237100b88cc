package com.zalbero.android.core;

import android.app.Application;

/**
 * Base Application of the app. onCreate keeps the instance so code without a Context can reach
 * it through getInstance() / getApplication().
 */
public class YtCoreApplication extends Application {
    private static YtCoreApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static YtCoreApplication getInstance() {
        return sInstance;
    }

    public static Application getApplication() {
        return sInstance;
    }
}
