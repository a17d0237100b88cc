/*
 * Checks the Application that Robolectric builds for each test. The first test confirms it is the
 * singleton, starts YtService and has the account manager fetch the latest APK URL from the
 * backend. The second test crashes a thread, checks that the preferences record a crash file, then
 * reruns onCreate with no base URL. It waits until that file's text has reached the backend's
 * uploaded files.
 */
package com.zalbero.android.app;

import static com.zalbero.android.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.net.service.YtService;
import com.zalbero.android.net.util.NetworkUtil;
import com.zalbero.android.net.util.Preference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;

import backend.Backend;
import backend.Request;

/** The manifest's Application as Robolectric starts it, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class YtApplicationTest {

    /**
     * Static so the backend already runs when the first test's Application starts.
     */
    private static Backend backend;

    /** Runs before Robolectric creates each test's Application, whose start talks to the backend. */
    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void startLoadsTheManagersStartsYtServiceAndChecksTheVersion() {
        YtApplication app = (YtApplication) RuntimeEnvironment.getApplication();
        assertSame(app, YtApplication.getInstance());

        // Takes the next entry from Robolectric's queue of started services, which must be
        // YtService.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(YtService.class.getName(), service.getComponent().getClassName());

        // the account manager's bootstrap listener asked data.config for the latest version
        IAccountManager account = ManagerProxy.getManager(IAccountManager.class);
        // The expected URL is built from this backend's own address, so a match proves the version
        // check went here.
        String apk = backend.url() + "/uploadfile/apk/app-release.apk";
        await("the version check", () -> apk.equals(account.getApkUrl()));
    }

    @Test
    public void aCrashLogIsUploadedAtTheNextStart() throws Exception {
        YtApplication app = (YtApplication) RuntimeEnvironment.getApplication();
        // The uncaught exception goes to the thread's default handler; the assertions below show
        // that handler writes a log file and sets ISERRORFILE to "1".
        Thread crasher = new Thread(() -> {
            throw new IllegalStateException("crash for the log");
        }, "crasher");
        crasher.start();
        // Joining ensures the handler has finished before the preferences are read.
        crasher.join();

        Preference pref = Preference.getYtAppPreferenceInstance(app);
        assertEquals("1", pref.getString("ISERRORFILE", "0"));
        File log = new File(pref.getString("ERRORFILE", ""));
        assertTrue(log.getPath(), log.exists());

        // the next start, in a new process that has no base URL until the Application sets one
        NetworkUtil.BASE_URL = null;
        app.onCreate();
        // ISERRORFILE returning to "0" marks the upload as done; the store is then searched for a
        // file part containing the crash message.
        await("the crash log upload", () -> "0".equals(pref.getString("ISERRORFILE", "")));
        boolean uploaded = false;
        synchronized (backend.store()) {
            for (Request.FilePart file : backend.store().files.values()) {
                // The |= means any one matching file is enough to pass.
                uploaded |= new String(file.data, StandardCharsets.UTF_8).contains("crash for the log");
            }
        }
        assertTrue("the crash log reached the backend", uploaded);
    }
}
