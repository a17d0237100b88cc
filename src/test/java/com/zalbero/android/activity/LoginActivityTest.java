/*
 * Exercises login under Robolectric against the backend as proxy, using the AccountScreens helpers
 * that type, click and follow started activities. Covered are phone and password login and a
 * WeChat login whose wxUid is already on a user. A first WeChat login either registers a new BD or
 * binds an existing phone account. Guest browsing and the refusal of bad input, a wrong password
 * and an unreachable server are checked too. A successful login ends on MainActivity with the user
 * id and type in preferences and the same uid signed into chat. WeChat is faked by installing its
 * package and setting the sharesdk.account property, which the teardown clears along with the chat
 * session.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.TestSupport.serverOutOfReach;
import static com.zalbero.android.activity.AccountScreens.awaitToast;
import static com.zalbero.android.activity.AccountScreens.chatLogout;
import static com.zalbero.android.activity.AccountScreens.click;
import static com.zalbero.android.activity.AccountScreens.next;
import static com.zalbero.android.activity.AccountScreens.open;
import static com.zalbero.android.activity.AccountScreens.pause;
import static com.zalbero.android.activity.AccountScreens.pref;
import static com.zalbero.android.activity.AccountScreens.type;
import static com.zalbero.android.activity.AccountScreens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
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
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.Reply;

/** Logging in: by phone and password, and by WeChat (bound, or bound now to a new or an existing account). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Runs after every test, so the next one starts with no WeChat account and no chat user.
     */
    @After
    public void leave() {
        System.clearProperty("sharesdk.account");
        chatLogout();
    }

    /** A phone with the WeChat app, whose account is the one ShareSDK authorizes. */
    private static void wechat(String wxUid, String nickname) {
        // Installing a package named com.tencent.mm in the shadow package manager makes the app
        // find the WeChat client.
        PackageInfo wechatApp = new PackageInfo();
        wechatApp.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechatApp);
        // The property carries the WeChat uid and nickname, separated by commas and ending with
        // one, for ShareSDK's authorization in these tests.
        System.setProperty("sharesdk.account", wxUid + "," + nickname + ",");
    }

    /** The screen went on to the home screen, logged in as the user, in the app and in chat. */
    private static void assertLoggedIn(android.app.Activity from, JSONObject user) {
        // USERTYPE takes the stored uModelid, so a BD reads "6" and a company "5"; chat must also
        // be logged in as the uid.
        next(from, MainActivity.class);
        assertEquals(user.getString("uid"), pref("USERID"));
        assertEquals(user.getString("uModelid"), pref("USERTYPE"));
        assertEquals(user.getString("uid"), EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void logInWithPhoneAndPassword() {
        JSONObject user = user(backend, "13800000001", "abc123", "6");
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_password, "abc123");
        click(login, R.id.login_button);

        awaitToast("登录成功");
        assertLoggedIn(login, user);
        assertEquals("13800000001", pref("USERNAME"));
        // A successful login finishes the login screen, so Back does not return to it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInWithABoundWechat() {
        JSONObject user = user(backend, "13800000002", "abc123", "5");
        // Setting wxUid on the stored user is what makes this WeChat account count as bound, so
        // login goes straight through.
        synchronized (backend.store()) {
            user.put("wxUid", "wx-bound");
        }
        wechat("wx-bound", "阿明");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.ll_wechat_login);

        awaitToast("登录成功");
        assertLoggedIn(login, user);
    }

    /** A first login with the WeChat account wxUid, "小红", through registering phone as a BD until 注册 is tapped. */
    private static RegisterActivity registerAfterWechat(Backend server, String wxUid, String phone) {
        wechat(wxUid, "小红");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.ll_wechat_login);

        // The WeChat lookup is asynchronous; a started activity shows the server found no bound
        // user and the app moved on.
        await("the unbound WeChat", () -> shadowOf(login).peekNextStartedActivity() != null);
        ThirdLoginActivity third = next(login, ThirdLoginActivity.class);
        assertEquals("亲爱的微信会员：小红",
                ((TextView) third.findViewById(R.id.activity_third_login_textView_nickName)).getText().toString());
        click(third, R.id.activity_third_login_button_register);
        UserTypeSelectActivity type = next(third, UserTypeSelectActivity.class);
        // Choosing the BD type here is why the registered user's uModelid is "6".
        click(type, R.id.iv_bd);
        RegisterActivity register = next(type, RegisterActivity.class);

        type(register, R.id.register_phone, phone);
        click(register, R.id.tv_getcode);
        // The backend records each sent code in smsCodes by phone, so the test reads the code the
        // app should type instead of receiving an SMS.
        await("the SMS code", () -> codeOf(server, phone) != null);
        awaitToast("操作成功");
        type(register, R.id.register_code, codeOf(server, phone));
        type(register, R.id.register_pwd, "abc123");
        click(register, R.id.bt_register);
        return register;
    }

    @Test
    public void aFirstWechatLoginRegistersANewAccountAndBindsIt() {
        RegisterActivity register = registerAfterWechat(backend, "wx-new", "13800000003");

        await("the home screen", () -> shadowOf(register).peekNextStartedActivity() != null);
        JSONObject user;
        synchronized (backend.store()) {
            user = backend.store().userByPhone("13800000003");
            // One flow both creates the BD account and binds the WeChat uid to it.
            assertEquals("6", user.getString("uModelid"));
            assertEquals("wx-new", user.getString("wxUid"));
        }
        assertLoggedIn(register, user);
        // REALNAME is taken from the WeChat nickname 小红.
        assertEquals("小红", pref("REALNAME"));
    }

    @Test
    public void aBindThatFailsOnTheNetworkIsToldAndLogsNoOneIn() {
        // A second backend is made the proxy for this test only, so its failing handler cannot
        // reach the other tests. The finally block stops it and points the proxy back at the
        // shared backend.
        Backend flaky = Backend.start().useAsProxy();
        // Every my.saveInfo request gets an HTTP 500, so registration reaches the bind step and
        // then fails there.
        flaky.on("my.saveInfo", (store, req) -> Reply.fail("500", "down").status(500));
        try {
            RegisterActivity register = registerAfterWechat(flaky, "wx-flaky", "13800000006");
            awaitToast("网络出错，请稍后再试！");
            // Neither a started activity nor a saved USERID: the failed bind leaves the app logged
            // out.
            assertNull(shadowOf(register).peekNextStartedActivity());
            assertNull(pref("USERID"));
        } finally {
            flaky.stop();
            backend.useAsProxy();
        }
    }

    @Test
    public void aFirstWechatLoginBindsAnExistingPhoneAccount() {
        JSONObject user = user(backend, "13800000004", "abc123", "6");
        wechat("wx-old", "老王");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.ll_wechat_login);

        await("the unbound WeChat", () -> shadowOf(login).peekNextStartedActivity() != null);
        ThirdLoginActivity third = next(login, ThirdLoginActivity.class);
        click(third, R.id.activity_third_login_button_bind);
        BindActivity bind = next(third, BindActivity.class);
        type(bind, R.id.activity_bind_editText_username, "13800000004");
        type(bind, R.id.activity_bind_editText_password, "abc123");
        click(bind, R.id.activity_bind_button_bind);

        awaitToast("登录成功");
        synchronized (backend.store()) {
            assertEquals("wx-old", user.getString("wxUid"));
        }
        assertLoggedIn(bind, user);
    }

    /**
     * The guest button finishes login and opens MainActivity on the home tab. The task tab then
     * sends the guest back to login.
     */
    @Test
    public void browseAsAGuestUntilALoginGate() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_looklook);
        assertTrue(login.isFinishing());
        MainActivity main = next(login, MainActivity.class);
        assertTrue(main.findViewById(R.id.tab_home).isSelected());

        click(main, R.id.tab_task);
        next(main, LoginActivity.class);
    }

    @Test
    public void aBadPhoneABadPasswordAndAWrongPasswordAreRefused() {
        user(backend, "13800000005", "abc123", "6");
        LoginActivity login = open(LoginActivity.class);

        // Ten digits, one short of a mobile number, are refused by the format check with the toast
        // below.
        type(login, R.id.login_phone, "1380000000");
        type(login, R.id.login_password, "abc123");
        click(login, R.id.login_button);
        awaitToast("手机号格式不正确");

        pause();
        type(login, R.id.login_phone, "13800000005");
        // 123456 has no letter, so the local password rule refuses it before the server is asked.
        type(login, R.id.login_password, "123456");
        click(login, R.id.login_button);
        awaitToast("密码格式不正确（6-16位，包含数字、字母，不包含符号）");

        pause();
        // abc124 passes the format rule but not the stored password, so this refusal comes from
        // the server.
        type(login, R.id.login_password, "abc124");
        click(login, R.id.login_button);
        awaitToast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());

        pause();
        // The correct password now gets the network error; the finally block restores the proxy
        // even if the toast never comes.
        serverOutOfReach();
        try {
            type(login, R.id.login_password, "abc123");
            click(login, R.id.login_button);
            awaitToast("网络出错，请稍后再试！");
        } finally {
            backend.useAsProxy();
        }
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Read under the server's store lock; it is null until the code request has reached the
     * server, which is what the await in registerAfterWechat polls for.
     */
    private static String codeOf(Backend server, String phone) {
        synchronized (server.store()) {
            return server.store().smsCodes.get(phone);
        }
    }
}
