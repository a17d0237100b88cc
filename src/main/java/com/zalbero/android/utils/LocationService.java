/*
 * Wraps one location client built from the application context, so every listener, option and
 * start or stop goes to that same client. Listeners and the option are set before start(); stop()
 * ends updates for all registered listeners together, since they share the client.
 */
package com.zalbero.android.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One Baidu LocationClient shared by the listeners a screen registers. start() asks for a fix:
 * it starts the client, or asks again when it is already running.
 */
public class LocationService {
    private final LocationClient client;

    public LocationService(Context context) {
        // The application context is handed to the client, so it holds no reference to the screen
        // context passed in.
        client = new LocationClient(context.getApplicationContext());
    }

    /**
     * A null listener is refused with false and nothing is registered; true means it was given to
     * the client.
     */
    public boolean registerListener(BDLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * A null option is refused with false and the client keeps its current option.
     */
    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        client.setLocOption(option);
        return true;
    }

    public LocationClientOption getDefaultLocationClientOption() {
        // A new option with the library's defaults on each call; the caller changes it and passes
        // it to setLocationOption.
        return new LocationClientOption();
    }

    public void start() {
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    public void stop() {
        // The isStarted check makes stop() a no-op on a stopped client, so repeated calls do
        // nothing.
        if (client.isStarted()) {
            client.stop();
        }
    }
}
