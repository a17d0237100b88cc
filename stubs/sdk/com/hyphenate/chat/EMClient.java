/*
 * Stand-in for the Hyphenate chat SDK's EMClient. The chat server cannot be had, so this is a small server in
 * this JVM's memory: accounts, the signed-in user, and (in the managers) contacts, invitations, blacklists,
 * groups and conversations, all static for the JVM. What the real SDK does over the network (login, logout,
 * listener events) runs on one chat worker thread, and callbacks arrive there; callers post to the UI thread.
 * A chat account opens on its first login with the password given then.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMClient {
    private static final int INVALID_USER_NAME = 101;
    private static final int USER_ALREADY_LOGIN = 200;
    private static final int USER_AUTHENTICATION_FAILED = 202;

    /** Guards every part of the in-memory chat state. */
    static final Object LOCK = new Object();

    private static final EMClient INSTANCE = new EMClient();

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "chat-worker");
        t.setDaemon(true);
        return t;
    });

    private final Map<String, String> passwords = new HashMap<>();
    private String currentUser;
    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        post(() -> {
            int code = 0;
            String error = null;
            synchronized (LOCK) {
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    code = INVALID_USER_NAME;
                    error = "username or password is empty";
                } else if (currentUser != null) {
                    code = USER_ALREADY_LOGIN;
                    error = "user " + currentUser + " is already logged in";
                } else if (passwords.containsKey(username) && !passwords.get(username).equals(password)) {
                    code = USER_AUTHENTICATION_FAILED;
                    error = "wrong password";
                } else {
                    passwords.put(username, password);
                    currentUser = username;
                }
            }
            if (error != null) {
                callback.onError(code, error);
                return;
            }
            callback.onSuccess();
            contactManager.deliverPending();
        });
    }

    /** unbindToken is about the push token, which this stand-in has none of. */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        post(() -> {
            synchronized (LOCK) {
                currentUser = null;
            }
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public boolean isLoggedInBefore() {
        synchronized (LOCK) {
            return currentUser != null;
        }
    }

    public String getCurrentUser() {
        synchronized (LOCK) {
            return currentUser;
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /** The signed-in user, for calls the server refuses without one. Call holding LOCK. */
    String requireUser() throws HyphenateException {
        if (currentUser == null) {
            throw new HyphenateException("not logged in");
        }
        return currentUser;
    }

    /** Runs work on the chat worker thread, where the SDK's callbacks and listener events arrive. */
    static void post(Runnable work) {
        WORKER.execute(work);
    }
}
