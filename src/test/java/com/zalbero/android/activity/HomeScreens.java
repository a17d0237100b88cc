package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;

import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.yituiyun.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import backend.Backend;

/** What the tests of the home and square tabs and their screens share. */
final class HomeScreens {

    private HomeScreens() {
    }

    /** The message of the dialog shown last (DialogUtil's), or null while none shows. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    /** Waits until the list shows count rows. */
    static void awaitRows(String what, AdapterView<?> list, int count) {
        await(what, () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    /** A value the store holds, read under its lock. */
    static <T> T held(Backend backend, Callable<T> read) {
        synchronized (backend.store()) {
            try {
                return read.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A BD whose profile is complete (the bookings and the task detail ask). */
    static JSONObject completeBd(Backend backend) {
        JSONObject bd = ProfileTests.logIn(backend, "6");
        synchronized (backend.store()) {
            bd.put("sex", "1");
        }
        return bd;
    }
}
