package com.zalbero.android.manager;

import android.content.Context;

/**
 * The app's notifications. YtApplication sets it up in the main process; it holds the system
 * notification service for the app.
 */
public class NotificationManager {
    private static NotificationManager instance;

    private android.app.NotificationManager mNotificationManager;

    private NotificationManager() {
    }

    public static synchronized NotificationManager getInstance() {
        if (instance == null) {
            instance = new NotificationManager();
        }
        return instance;
    }

    public void init(Context context) {
        mNotificationManager = (android.app.NotificationManager) context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
