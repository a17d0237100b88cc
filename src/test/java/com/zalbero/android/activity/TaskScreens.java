package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.fragment.CompletedFragment;
import com.zalbero.android.fragment.ExecutingFragment;
import com.zalbero.android.fragment.ReleasedFragment;
import com.zalbero.android.fragment.StopedFragment;
import com.zalbero.android.net.util.Preference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.Backend;

/** What the task (release and pay) screen tests share: a company on the backend, typing, clicking, screen results. */
final class TaskScreens {

    /** The task tab's lists are shared instances: made anew for a test's app. */
    static void freshTaskLists() throws Exception {
        for (Class<?> tab : new Class<?>[]{ExecutingFragment.class, StopedFragment.class, CompletedFragment.class, ReleasedFragment.class}) {
            for (Field field : tab.getDeclaredFields()) {
                if (field.getType() == tab) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    private TaskScreens() {
    }

    /** A company the backend holds, logged in as the app stores it after a login. */
    static JSONObject company(Backend backend) {
        JSONObject user;
        synchronized (backend.store()) {
            user = backend.store().addUser("1390000" + backend.store().nextId("phone"), "abc123", "5");
        }
        Preference pref = Preference.getYtAppPreferenceInstance(RuntimeEnvironment.getApplication());
        pref.saveString("USERID", user.getString("uid"));
        pref.saveString("USERTYPE", "5");
        return user;
    }

    static void type(View root, int id, String text) {
        EditText field = (EditText) root.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root showing this text (a picker's or a keypad's button). */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen `from` started, which must be `to`, opened with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> to) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(to.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(to, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Hands what `screen` answered to `from`, which started it for a result. */
    static void answer(Activity from, Activity screen) {
        assertEquals(true, screen.isFinishing());
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Answers the request `from` made last (a system screen: camera crop, file chooser, picture picker). */
    static void answer(Activity from, int resultCode, Intent data) {
        Intent request = shadowOf(from).getNextStartedActivity();
        shadowOf(from).receiveResult(request, resultCode, data);
    }

    static void awaitToast(String text) {
        await("the toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
