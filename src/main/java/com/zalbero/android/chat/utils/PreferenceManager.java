/*
 * Keeps the chat user's name, nick and avatar in a private shared-preferences file, through one
 * instance that init creates and getInstance hands out. getInstance throws until init has run, and
 * calling init again replaces the instance over the same file.
 */
package com.zalbero.android.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat user's own settings: the chat user name and the nick and avatar shown for that user.
 * DemoHelper.init calls init before anything reads them.
 */
public class PreferenceManager {
    private static final String PREFERENCE_NAME = "saveInfo";
    private static final String KEY_CURRENTUSER_USERNAME = "SHARED_KEY_CURRENTUSER_USERNAME";
    private static final String KEY_CURRENTUSER_NICK = "SHARED_KEY_CURRENTUSER_NICK";
    private static final String KEY_CURRENTUSER_AVATAR = "SHARED_KEY_CURRENTUSER_AVATAR";

    private static PreferenceManager mPreferenceManager;
    private final SharedPreferences mSharedPreferences;

    private PreferenceManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        // The application context is kept, so the instance does not hold on to an activity passed
        // in.
        mPreferenceManager = new PreferenceManager(context.getApplicationContext());
    }

    public static synchronized PreferenceManager getInstance() {
        if (mPreferenceManager == null) {
            // Fails at once, rather than returning null, when read before init.
            throw new IllegalStateException("PreferenceManager.init has not run");
        }
        return mPreferenceManager;
    }

    public void setCurrentUserName(String username) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the new value.
        mSharedPreferences.edit().putString(KEY_CURRENTUSER_USERNAME, username).apply();
    }

    public String getCurrentUsername() {
        // null when no user name has been stored yet.
        return mSharedPreferences.getString(KEY_CURRENTUSER_USERNAME, null);
    }

    public void setCurrentUserNick(String nick) {
        mSharedPreferences.edit().putString(KEY_CURRENTUSER_NICK, nick).apply();
    }

    public String getCurrentUserNick() {
        return mSharedPreferences.getString(KEY_CURRENTUSER_NICK, null);
    }

    public void setCurrentUserAvatar(String avatar) {
        mSharedPreferences.edit().putString(KEY_CURRENTUSER_AVATAR, avatar).apply();
    }
}
