/*
 * Changes a signed-in user's bound phone on ChangePhoneActivity against a Backend shared by the
 * class, in two submits on the same button. The first submit sends the current phone and password
 * and reveals the new-phone step. The second sends the new phone with the SMS code the store
 * issued, read under the store's lock. A successful change ends the session, and the test checks
 * both the app's state and the store's user record.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.AccountScreens.chatLogin;
import static com.zalbero.android.activity.AccountScreens.chatLogout;
import static com.zalbero.android.activity.AccountScreens.click;
import static com.zalbero.android.activity.AccountScreens.next;
import static com.zalbero.android.activity.AccountScreens.open;
import static com.zalbero.android.activity.AccountScreens.pref;
import static com.zalbero.android.activity.AccountScreens.signIn;
import static com.zalbero.android.activity.AccountScreens.type;
import static com.zalbero.android.activity.AccountScreens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.zalbero.android.yituiyun.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Changing the bound phone: the current phone and password, then the new phone and its SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void leave() {
        // chatLogin signed the user in to chat, so each test signs out again.
        chatLogout();
    }

    @Test
    public void changeThePhoneThenLogInAgain() {
        JSONObject user = user(backend, "13500000001", "abc123", "6");
        signIn(user);
        chatLogin(user.getString("uid"));
        ChangePhoneActivity change = open(ChangePhoneActivity.class);

        type(change, R.id.changephone_phone, "13500000001");
        type(change, R.id.changephone_pwd_ed, "abc123");
        click(change, R.id.changephone_btn);
        // The code row becoming visible shows that the first step was accepted.
        await("the new phone step", () -> change.findViewById(R.id.changepahone_code_rly).getVisibility() == View.VISIBLE);

        type(change, R.id.changephone_phone, "13500000002");
        click(change, R.id.changephone_code);
        TextView getCode = (TextView) change.findViewById(R.id.changephone_code);
        // The label ends in "S" once the countdown runs, which shows the code request went out, so
        // the store holds a code for the new number.
        await("the SMS code's countdown", () -> getCode.getText().toString().endsWith("S"));
        synchronized (backend.store()) {
            type(change, R.id.changephone_code_ed, backend.store().smsCodes.get("13500000002"));
        }
        click(change, R.id.changephone_btn);

        // The change logs the user out: the screen closes to LoginActivity, the stored USERID
        // reads "0" and the chat client is no longer logged in.
        await("the logout", change::isFinishing);
        next(change, LoginActivity.class);
        assertEquals("0", pref("USERID"));
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        synchronized (backend.store()) {
            assertEquals("13500000002", user.getString("mobile"));
            // The store finds the same user record under the new number.
            assertEquals(user, backend.store().userByPhone("13500000002"));
        }
    }
}
