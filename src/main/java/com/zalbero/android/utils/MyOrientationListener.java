/*
 * Registers itself with the system sensor manager for the orientation sensor between start() and
 * stop(), and passes only headings that moved by more than a degree to its single
 * OnOrientationListener. lastX holds the last heading passed on and stop() does not reset it, so
 * after a restart the first reading is reported only if it differs from that value by more than a
 * degree.
 */
package com.zalbero.android.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the compass heading (degrees clockwise from north, 0-360) while started. A device
 * without an orientation sensor reports nothing.
 */
public class MyOrientationListener implements SensorEventListener {

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }

    private final SensorManager sensorManager;
    private OnOrientationListener onOrientationListener;
    /**
     * NaN means nothing was reported yet, so the first reading always passes the filter.
     */
    private float lastX = Float.NaN;

    public MyOrientationListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }

    @SuppressWarnings("deprecation")
    public void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            // SENSOR_DELAY_UI sets how often the system delivers readings; with no orientation
            // sensor nothing is registered.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            // Unregisters this object from every sensor it was registered for.
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * Passes on a heading that moved by more than one degree.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[SensorManager.DATA_X];
        // Example: with lastX 90.0, a reading of 90.8 is dropped and 91.5 is reported and becomes
        // lastX. The difference is plain subtraction, so a turn from 359.5 to 0.4 counts as 359.1
        // degrees and is reported.
        if (Float.isNaN(lastX) || Math.abs(x - lastX) > 1.0f) {
            lastX = x;
            if (onOrientationListener != null) {
                onOrientationListener.onOrientationChanged(x);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
