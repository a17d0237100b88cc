package com.zalbero.android.net.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings (logged-in user, chosen city, flags...), in one SharedPreferences
 * file. Writes are committed at once, so a value saved while the process is dying (the crash
 * handler) is kept.
 */
public class Preference {
    private static final String PREFERENCE_NAME = "yt_app_preference";
    private final SharedPreferences mPreferences;

    private Preference(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The wrapper is cheap: the platform keeps one SharedPreferences per file name.
     */
    public static Preference getYtAppPreferenceInstance(Context context) {
        Context appContext = context.getApplicationContext();
        return new Preference(appContext != null ? appContext : context);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        mPreferences.edit().putString(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void saveInt(String key, int value) {
        mPreferences.edit().putInt(key, value).commit();
    }
}
