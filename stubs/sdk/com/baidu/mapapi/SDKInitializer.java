// Stand-in for the Baidu Map SDK's SDKInitializer (com.baidu.mapapi): there is no native engine to
// start; it keeps the application context, which the map classes use to load their images.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    /** The context given to {@link #initialize}, or null before it is called (stand-in only). */
    public static Context getContext() {
        return context;
    }
}
