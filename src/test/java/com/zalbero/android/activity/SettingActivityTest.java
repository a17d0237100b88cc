/*
 * Tests the settings page against an in-process backend whose system config offers a newer app
 * version from the start. Each test makes a user, signs in, logs in to chat and opens settings
 * from the me page; chat is logged out after each test. The tests cover log out, which clears
 * preferences and chat and starts the login screen, then the update check, download and install
 * intent, cache clearing, the about page and the two agreement pages. A user made with type "5" is
 * checked to have no platform service agreement.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.AccountScreens.awaitLaterToast;
import static com.zalbero.android.activity.AccountScreens.awaitToast;
import static com.zalbero.android.activity.AccountScreens.chatLogin;
import static com.zalbero.android.activity.AccountScreens.chatLogout;
import static com.zalbero.android.activity.AccountScreens.click;
import static com.zalbero.android.activity.AccountScreens.fromMePage;
import static com.zalbero.android.activity.AccountScreens.next;
import static com.zalbero.android.activity.AccountScreens.pref;
import static com.zalbero.android.activity.AccountScreens.signIn;
import static com.zalbero.android.activity.AccountScreens.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.yituiyun.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

/** The settings page of a logged-in BD: cache, update, about, agreements and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static Backend backend;

    /** The server offers version 2.2.7 (code 44) from the app's start on; the app is 2.2.6 (43). */
    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
        // The config is changed before any screen exists, so every version check in the class sees
        // code 44.
        JSONObject system = backend.store().config.get("system");
        system.put("android_version", "44");
        system.put("android_version_name", "2.2.7");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void leave() {
        // EMClient is one instance for the whole process, so each test's chat login has to be
        // undone after it.
        chatLogout();
    }

    /** The settings page as the user opens it, from the me page. */
    private SettingActivity settingsOf(JSONObject user) {
        signIn(user);
        chatLogin(user.getString("uid"));
        return fromMePage("设置", SettingActivity.class);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void logOutClearsTheUserAndShowsTheLoginScreen() {
        JSONObject user = user(backend, "13600000001", "abc123", "6");
        SettingActivity settings = settingsOf(user);
        Preference pref = Preference.getYtAppPreferenceInstance(RuntimeEnvironment.getApplication());
        // A nonzero count that log out must reset; the -1 default below tells a stored 0 from a
        // removed key.
        pref.saveInt("FRIEND_MOMENTS_UNREAD", 3);
        click(settings, R.id.exit_login);

        awaitToast("退出成功");
        // Log out leaves the user id as "0" and the user type empty rather than removing them.
        assertEquals("0", pref("USERID"));
        assertEquals("", pref("USERTYPE"));
        assertEquals(0, pref.getInt("FRIEND_MOMENTS_UNREAD", -1));
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        Intent login = shadowOf(settings).peekNextStartedActivity();
        assertEquals("0", login.getStringExtra("type"));
        // The flag is tested by bit mask, since the intent may carry other flags too.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        next(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void checkForTheUpdateDownloadItAndAskToInstall() throws Exception {
        SettingActivity settings = settingsOf(user(backend, "13600000002", "abc123", "6"));
        View newVersion = settings.findViewById(R.id.tv_versionName);
        // The server's code 44 is above the app's 43, so the new-version label turns visible.
        await("the version check", () -> newVersion.getVisibility() == View.VISIBLE);
        // the download state is the app's; clearing the cache resets it, as a fresh start of the app would
        click(settings, R.id.setting_huancun);
        awaitLaterToast("清除成功");

        click(settings, R.id.setting_appUpdate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message embeds the server's version name, 2.2.7.
        assertEquals("检测到当前有最新版本2.2.7,你是否要更新？", text(dialog.findViewById(R.id.dialog_message)));
        dialog.findViewById(R.id.dialog_ok).performClick();
        // The first OK starts the download; once it ends, the same button reads "立即更新(100.0%)".
        awaitToast("已下载完成,您可以更新了...");
        assertEquals("立即更新(100.0%)", text(dialog.findViewById(R.id.dialog_ok)));

        // The second OK asks to install: a view intent with the APK MIME type and the downloaded
        // file as its data.
        dialog.findViewById(R.id.dialog_ok).performClick();
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file's bytes must equal the APK the backend serves, so the download wrote the whole
        // served file.
        byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        synchronized (backend.store()) {
            assertArrayEquals(backend.store().files.get("/uploadfile/apk/app-release.apk").data, apk);
        }
        assertTrue(settings.isFinishing());
    }

    @Test
    public void clearTheCacheReadAboutAndTheAgreements() {
        SettingActivity settings = settingsOf(user(backend, "13600000003", "abc123", "6"));
        click(settings, R.id.setting_huancun);
        awaitLaterToast("清除成功");

        click(settings, R.id.setting_about);
        AboutActivity about = next(settings, AboutActivity.class);
        // The about page shows the app's own version, 2.2.6, not the server's.
        assertEquals("v2.2.6", text(about.findViewById(R.id.about_app_version)));

        click(settings, R.id.setting_use_agreement);
        assertPage(next(settings, AgreementActivity.class), "易推云用户使用协议");
        click(settings, R.id.setting_full_time_agreement);
        assertPage(next(settings, AgreementActivity.class), "易推云平台服务协议");
    }

    @Test
    public void aCompanyHasNoPlatformServiceAgreement() {
        SettingActivity settings = settingsOf(user(backend, "13600000004", "abc123", "5"));
        // For type "5" the platform service agreement row is gone, not merely hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.setting_full_time_agreement).getVisibility());
    }

    private static void assertPage(AgreementActivity page, String title) {
        // the loading view stands in the page's place until the reply arrives
        await(title, () -> page.findViewById(R.id.agreement_webview) != null
                && shadowOf((WebView) page.findViewById(R.id.agreement_webview)).getLastLoadDataWithBaseURL() != null);
        WebView web = (WebView) page.findViewById(R.id.agreement_webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(title));
    }
}
