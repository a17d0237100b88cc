package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.zalbero.android.chat.DemoHelper;
import com.zalbero.android.chat.utils.ChatLoginUtils;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.yituiyun.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Backend;

/** What the account screen tests share: typing, clicking, following the screens, users on the backend. */
final class AccountScreens {

    private AccountScreens() {
    }

    /** Types into a field, which takes the focus (Robolectric's Activity.getCurrentFocus is told so apart). */
    static void type(Activity screen, int id, String text) {
        EditText field = (EditText) screen.findViewById(id);
        field.requestFocus();
        shadowOf(screen).setCurrentFocus(field);
        field.setText(text);
    }

    /** A second's pause (the wall clock's), as between two taps the screens take for one when quicker. */
    static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** The screen `from` started, which must be `to`, opened with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(to, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The home screen's me page, and on it the screen of the row labelled so. */
    static <T extends Activity> T fromMePage(String label, Class<T> screen) {
        MainActivity main = open(MainActivity.class);
        // the home tab asks for the location permission (the system's screen, left unanswered here)
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.tab_me);
        LinearLayout rows = (LinearLayout) main.findViewById(R.id.ll_me_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (label.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
                return next(main, screen);
            }
        }
        throw new AssertionError("no row " + label + " on the me page");
    }

    static void awaitToast(String text) {
        await("the toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** As awaitToast, for a toast the screen shows a while later: the main looper's clock moves on meanwhile. */
    static void awaitLaterToast(String text) {
        await("the toast " + text, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
        });
    }

    /** A user the backend holds: uModelid "5" company, "6" BD. */
    static JSONObject user(Backend backend, String phone, String password, String uModelid) {
        synchronized (backend.store()) {
            return backend.store().addUser(phone, password, uModelid);
        }
    }

    /** Logged in as the app stores it after a login. */
    static void signIn(JSONObject user) {
        Preference pref = Preference.getYtAppPreferenceInstance(RuntimeEnvironment.getApplication());
        pref.saveString("USERID", user.getString("uid"));
        pref.saveString("USERTYPE", user.getString("uModelid"));
    }

    static String pref(String key) {
        return Preference.getYtAppPreferenceInstance(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    /** Logged in to chat as the login screens do it: the user id is the chat account and its password. */
    static void chatLogin(String uid) {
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
        await("the chat login", done::get);
    }

    /** The chat service keeps its user across tests: each starts logged out of it. */
    static void chatLogout() {
        if (!DemoHelper.getInstance().isLoggedIn()) {
            return;
        }
        AtomicBoolean done = new AtomicBoolean();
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
}
