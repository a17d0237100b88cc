package com.zalbero.android.chat.permission;

import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps what the user last answered to each runtime permission. Every screen's
 * onRequestPermissionsResult hands its results here first.
 */
public class PermissionsManager {
    private static PermissionsManager mInstance = null;

    private final Map<String, Permissions> mResults = new HashMap<String, Permissions>();

    private PermissionsManager() {
    }

    public static synchronized PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    /**
     * permissions and grantResults are the parallel arrays onRequestPermissionsResult gets; an
     * empty pair means the request was cancelled and changes nothing.
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        int size = Math.min(permissions.length, grantResults.length);
        for (int n = 0; n < size; n++) {
            mResults.put(permissions[n], grantResults[n] == PackageManager.PERMISSION_GRANTED
                    ? Permissions.GRANTED : Permissions.DENIED);
        }
    }
}
