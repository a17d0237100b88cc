package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.yituiyun.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Shared by the wallet tests: a logged-in user, the toasts and dialogs the screens show, the pay-password keypad. */
final class Wallets {

    private Wallets() {
    }

    /** Registers a user at the backend and stores USERID/USERTYPE as the app does after login. */
    static String logIn(Backend backend, String phone, String type) {
        String uid;
        synchronized (backend.store()) {
            uid = backend.store().addUser(phone, "abc123", type).getString("uid");
        }
        Preference pref = Preference.getYtAppPreferenceInstance(RuntimeEnvironment.getApplication());
        pref.saveString("USERID", uid);
        pref.saveString("USERTYPE", type);
        return uid;
    }

    /** The user's wallet at the backend (read or seeded under the store's lock by the caller). */
    static JSONObject wallet(Backend backend, String uid) {
        synchronized (backend.store()) {
            return backend.store().wallet(uid);
        }
    }

    /** Opens the screen the activity has just started, as the system would, from the intent it started. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands the screen's result back to the activity that started it for a result. */
    static void returnResult(Activity from, Activity screen) {
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The row at position as the list shows it, once the screen is laid out at a phone's size. */
    static View row(AdapterView<?> list, int position) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static void awaitToast(String text) {
        await("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a DialogUtil dialog with this message and taps its ok button. */
    static void tapDialogOk(String message) {
        await("the dialog " + message, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.dialog_message) != null
                    && message.equals(((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
    }

    /** Types the digits on the keypad of the pay-password dialog now showing. */
    static void typePassword(String digits) {
        await("the pay password dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pwd_keypad) != null);
        ViewGroup keypad = ShadowDialog.getLatestDialog().findViewById(R.id.pwd_keypad);
        for (char digit : digits.toCharArray()) {
            key(keypad, String.valueOf(digit)).performClick();
        }
    }

    private static View key(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = key((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
