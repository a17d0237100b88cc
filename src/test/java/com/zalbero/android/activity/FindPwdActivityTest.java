/*
 * Resets a forgotten password from the login screen by SMS against a Backend shared by the class,
 * then logs in with it. The test reads the code the store issued for the phone under the store's
 * lock and submits the new password. It then checks that the store's user record holds the new
 * password. The same login screen is reused for the login, which closes it and moves on to
 * MainActivity.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.AccountScreens.awaitToast;
import static com.zalbero.android.activity.AccountScreens.chatLogout;
import static com.zalbero.android.activity.AccountScreens.click;
import static com.zalbero.android.activity.AccountScreens.next;
import static com.zalbero.android.activity.AccountScreens.open;
import static com.zalbero.android.activity.AccountScreens.type;
import static com.zalbero.android.activity.AccountScreens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.yituiyun.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** A forgotten password reset by SMS from the login screen, then used to log in. */
@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {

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
        chatLogout();
    }

    @Test
    public void resetTheForgottenPasswordThenLogInWithIt() {
        JSONObject user = user(backend, "13700000001", "abc123", "6");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login_forgetpwd);
        FindPwdActivity find = next(login, FindPwdActivity.class);

        type(find, R.id.register_phone, "13700000001");
        click(find, R.id.tv_getcode);
        TextView getCode = (TextView) find.findViewById(R.id.tv_getcode);
        // The label ends in "S" once the countdown runs, which shows that the store now holds a
        // code for the phone.
        await("the SMS code's countdown", () -> getCode.getText().toString().endsWith("S"));
        synchronized (backend.store()) {
            type(find, R.id.register_code, backend.store().smsCodes.get("13700000001"));
        }
        type(find, R.id.register_pwd, "new456");
        click(find, R.id.bt_register);
        // The reset screen closes on success and leaves the login screen, still open, for the
        // login below.
        await("the reset", find::isFinishing);
        synchronized (backend.store()) {
            assertEquals("new456", user.getString("password"));
        }

        type(login, R.id.login_phone, "13700000001");
        type(login, R.id.login_password, "new456");
        click(login, R.id.login_button);
        awaitToast("登录成功");
        next(login, MainActivity.class);
        assertTrue(login.isFinishing());
    }
}
