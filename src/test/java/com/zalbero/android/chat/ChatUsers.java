package com.zalbero.android.chat;

import static com.zalbero.android.TestSupport.await;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.zalbero.android.chat.utils.ChatLoginUtils;
import com.zalbero.android.net.util.Preference;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import backend.Backend;
import backend.Store;

/** Shared by the people and chat tests: users of the backend replacement, signed in as the login screen does it. */
public final class ChatUsers {

    /** The chat stand-in lives as long as the JVM while each test class has a new backend, so uids never repeat. */
    private static int nextUid = 1000;

    private ChatUsers() {
    }

    /** A user of the backend with this nickname, "5" company or "6" BD. */
    public static JSONObject user(Backend backend, String nickname, String uModelid) {
        Store store = backend.store();
        synchronized (store) {
            while (Integer.parseInt(store.nextId("user")) < nextUid - 1) {
                // skip the uids an earlier backend handed out
            }
            JSONObject user = store.addUser(String.format("139%08d", nextUid), "123456", uModelid);
            nextUid = user.getIntValue("uid") + 1;
            user.put("nickname", nickname);
            return user;
        }
    }

    /** The user's id, type and name in the preferences, then the chat login with the uid as name and password. */
    public static void signIn(JSONObject user) {
        Preference pref = Preference.getYtAppPreferenceInstance(RuntimeEnvironment.getApplication());
        pref.saveString("USERID", user.getString("uid"));
        pref.saveString("USERTYPE", user.getString("uModelid"));
        pref.saveString("REALNAME", user.getString("nickname"));
        chatLogin(user.getString("uid"));
    }

    public static void chatLogin(String uid) {
        AtomicBoolean done = new AtomicBoolean();
        new ChatLoginUtils().loginChat(uid, uid, new ChatLoginUtils.MyLoginCallBack() {
            @Override
            public void onSuccesses() {
                done.set(true);
            }

            @Override
            public void onProgres() {
            }

            @Override
            public void onFailer() {
            }
        });
        await("the chat login of " + uid, done::get);
    }

    public static void signOut() {
        AtomicBoolean done = new AtomicBoolean(!EMClient.getInstance().isLoggedInBefore());
        DemoHelper.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                done.set(true);
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        await("the chat logout", done::get);
    }

    /** Makes a and b contacts on the chat server: a invites b, b accepts. */
    public static void befriend(JSONObject a, JSONObject b) throws Exception {
        chatLogin(a.getString("uid"));
        EMClient.getInstance().contactManager().addContact(b.getString("uid"), "");
        signOut();
        chatLogin(b.getString("uid"));
        EMClient.getInstance().contactManager().acceptInvitation(a.getString("uid"));
        signOut();
    }
}
