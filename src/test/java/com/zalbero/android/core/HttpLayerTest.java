/*
 * Calls the account manager's network methods against a backend started fresh for each test.
 * Result captures each callback's code, message and data, and the shared await waits until a code
 * has arrived. The tests cover register then login with the right and a wrong password, how GET
 * and POST parameters reach the server, an unreachable host, and a callback cancelled through its
 * owner.
 */
package com.zalbero.android.core;

import static com.zalbero.android.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.net.util.NetworkUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/** The HTTP layer through the account manager against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    private Backend backend;
    /**
     * Fetched from ManagerProxy when the test instance is constructed, before setUp starts the
     * backend.
     */
    private final IAccountManager account = ManagerProxy.getManager(IAccountManager.class);

    /** What one callback received. */
    static final class Result extends IOperateCallback<JSONObject> {
        /**
         * Integer rather than int, so null means the callback has not fired yet; awaitResult waits
         * on exactly that.
         */
        Integer code;
        String msg;
        JSONObject data;

        /**
         * The owner is the key under which ManagerProxy.removeAllCallbacks can cancel this
         * callback.
         */
        Result(Object owner) {
            super(owner);
        }

        @Override
        public void onResult(int code, String msg, JSONObject data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        Result await() {
            HttpLayerTest.awaitResult(this);
            return this;
        }
    }

    static void awaitResult(Result r) {
        await("a callback", () -> r.code != null);
    }

    /** YtApplication has set up the HTTP layer and the release base URL. */
    @Before
    public void setUp() {
        // Started per test rather than per class, so no store state carries from one test to the
        // next.
        backend = Backend.start().useAsProxy();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void registerThenLoginGivesTheSameUid() throws Exception {
        Result reg = new Result(this);
        account.doRegister("13800000001", "abc123", "6", null, reg);
        reg.await();
        assertEquals(0, (int) reg.code);
        String uid = reg.data.getJSONObject("rst").getString("uid");

        Result login = new Result(this);
        account.doLogin(0, "13800000001", "abc123", login);
        login.await();
        assertEquals("0", login.data.getString("errno"));
        assertEquals(uid, login.data.getJSONObject("rst").getString("uid"));

        Result wrong = new Result(this);
        account.doLogin(0, "13800000001", "wrong1", wrong);
        wrong.await();
        // A wrong password still arrives with code 0: the failure sits in the body as errno "2"
        // with its errmsg, separate from transport errors.
        assertEquals(0, (int) wrong.code);
        assertEquals("2", wrong.data.getString("errno"));
        assertEquals("密码错误", wrong.data.getString("errmsg"));
    }

    @Test
    public void getAndPostParamsArriveAsTheServerReadsThem() throws Exception {
        // data.config is a GET: the type travels in the query and picks the seeded system config
        Result config = new Result(this);
        account.appVersion("system", config);
        config.await();
        assertEquals(0, (int) config.code);
        assertEquals("2.2.6", config.data.getString("android_version_name"));

        // send_pcode is a POST form: the phone and type travel in the body
        Result code = new Result(this);
        account.sendCode("13800000002", "1", code);
        code.await();
        String sent = code.data.getJSONObject("rst").getString("code");
        // The code returned to the caller must equal the one the store recorded for that phone.
        assertEquals(sent, backend.store().smsCodes.get("13800000002"));
    }

    @Test
    public void anUnreachableHostGivesAnErrorCode() {
        // With the proxy property cleared, the request goes straight to a host that never resolves
        // instead of through the backend.
        System.clearProperty("http.proxyHost");
        NetworkUtil.BASE_URL = "http://unreachable.invalid";
        Result r = new Result(this);
        account.sendCode("13800000003", "1", r);
        r.await();
        // A transport failure gives a nonzero code and no data.
        assertTrue("error code " + r.code, r.code != 0);
        assertNull(r.data);
    }

    @Test
    public void aCallbackWhoseOwnerWasRemovedNeverFires() throws Exception {
        Object screen = new Object();
        Result gone = new Result(screen);
        Result kept = new Result(this);
        account.sendCode("13800000004", "1", gone);
        // Cancelled right after sending, so the first request's reply has no live callback left to
        // reach.
        ManagerProxy.removeAllCallbacks(screen);
        account.sendCode("13800000005", "1", kept);
        kept.await();
        // The pause and the main-looper idle give any reply to the earlier request time to be
        // delivered before asserting that it never fired.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(gone.code);
    }
}
