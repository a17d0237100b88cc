package com.zalbero.android.net.util;

import android.content.Context;
import android.os.Build;

import com.zalbero.android.base.util.Log;

/**
 * The device the app runs on; YtApplication calls init once in the main process, which logs it.
 */
public class DeviceUtil {
    private static final String TAG = "DeviceUtil";

    public static void init(Context context) {
        Log.i(TAG, "device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + "), package " + context.getPackageName());
    }
}
