/*
 * Checks the start under Robolectric against one backend shared by the whole class. It covers the
 * splash's choice between the guide and MainActivity, the preferences it saves on a re-login, the
 * address it sets in BaseContent.mBaseUrl, and the fallback when the server list is empty. Each
 * test launches the splash through splash(), which waits until the next activity starts.
 * Permissions are granted before each test, and the address is reset after each one, so the order
 * of the tests does not matter.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.SystemUtil;
import com.zalbero.android.yituiyun.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The start: the splash fetches the server list and logs in again, then the guide (first start) or MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Started once for the class and stopped after the last test; the tests change its store only
     * under the store's lock.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The asset address the app starts with; the splash sets this test's backend for the rest of the run. */
    private final String startAddress = BaseContent.mBaseUrl;

    @Before
    public void allow() {
        Starts.grantPermissions();
    }

    /** The next tests start with the app's own address, not this class's stopped backend. */
    @After
    public void restoreAddress() {
        BaseContent.mBaseUrl = startAddress;
    }

    private static Preference pref() {
        // Values saved here are the ones the splash's behaviour in these tests depends on, such as
        // WELCOME_VERSION and USERID.
        return Preference.getYtAppPreferenceInstance(RuntimeEnvironment.getApplication());
    }

    /** Launches the splash and returns the screen it opens. */
    private static Intent splash() {
        return Starts.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Only the target class name is compared, not the extras.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aFirstStartShowsTheGuideAndThenMainActivity() {
        Intent next = splash();
        // The splash replaces the start address with the backend's, ending in a slash.
        assertEquals(backend.url() + "/", BaseContent.mBaseUrl);
        assertOpens(WelcomeActivity.class, next);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        ViewPager pager = welcome.findViewById(R.id.launcher_viewpager);
        // Against this backend the guide has exactly three pages.
        await("the guide's pages", () -> pager.getAdapter().getCount() == 3);
        // The guide saves the located city under LOCATION_CITY, which the location permissions
        // granted in allow make possible.
        assertEquals("东城区", pref().getString("LOCATION_CITY", ""));

        pager.setCurrentItem(2);
        // Reaching the last page is enough for the guide to record the app's version, and a later
        // start compares that saved version.
        assertEquals(SystemUtil.getVersion(welcome), pref().getString("WELCOME_VERSION", "0"));
        Starts.enterButton(pager).performClick();
        assertOpens(MainActivity.class, Starts.next(welcome));
    }

    @Test
    public void aLaterStartGoesStraightToMainActivity() {
        // A saved version equal to the app's own marks the guide as seen, so the splash goes
        // straight on.
        pref().saveString("WELCOME_VERSION", SystemUtil.getVersion(RuntimeEnvironment.getApplication()));
        assertOpens(MainActivity.class, splash());
    }

    @Test
    public void autoLoginKeepsALoggedInUsersId() {
        String uid;
        // The user object is shared with the backend, so it is changed under the store's lock.
        synchronized (backend.store()) {
            JSONObject user = backend.store().addUser("13800000001", "abc123", "6");
            // The backend returns these two fields on the re-login, and the splash stores them as
            // JOBTYPE and ISQUANZHI, as checked below.
            user.put("jobType", "1");
            user.put("isChange", "1");
            uid = user.getString("uid");
        }
        // Saved as a login would leave them; the splash logs in again with this id.
        pref().saveString("USERID", uid);
        pref().saveString("USERTYPE", "6");
        pref().saveString("REALNAME", "小王");
        pref().saveString("WELCOME_VERSION", SystemUtil.getVersion(RuntimeEnvironment.getApplication()));

        Intent next = splash();
        // The re-login keeps the same id rather than replacing it.
        assertEquals(uid, pref().getString("USERID", "0"));
        assertEquals("1", pref().getString("JOBTYPE", ""));
        assertEquals("1", pref().getString("ISQUANZHI", ""));

        // MainActivity's me page names who is logged in
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        assertEquals("小王", ((TextView) main.findViewById(R.id.tv_me_name)).getText().toString());
        // User type 6 is shown as BD on the me page.
        assertEquals("BD", ((TextView) main.findViewById(R.id.tv_me_type)).getText().toString());
        // A logged-in user is offered no login entry.
        assertEquals(View.GONE, main.findViewById(R.id.tv_me_login).getVisibility());
    }

    @Test
    public void anEmptyServerListLeavesTheFallbackAddress() {
        synchronized (backend.store()) {
            // With no domains the splash has nothing to pick and keeps its fallback. The finally
            // puts the backend's own url back for the other tests.
            backend.store().domains.clear();
        }
        try {
            // Cleared first, so the assertion proves the splash set the address rather than
            // leaving an earlier value in place.
            BaseContent.mBaseUrl = null;
            splash();
            assertEquals("http://app.i.example/", BaseContent.mBaseUrl);
        } finally {
            synchronized (backend.store()) {
                backend.store().domains.add(backend.url());
            }
        }
    }
}
