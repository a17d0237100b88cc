/*
 * Checks that the job-search guide, opened from the me page by a guest, loads its text into a web
 * view and shows its title. One backend is started for the whole class and acts as the app's
 * proxy; it is stopped after the last test.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.AccountScreens.fromMePage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The job-search guide, open to guests from the me page. */
@RunWith(RobolectricTestRunner.class)
public class QiuZhiActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void aGuestReadsTheJobSearchGuide() {
        QiuZhiActivity guide = fromMePage("求职攻略", QiuZhiActivity.class);
        WebView page = (WebView) guide.findViewById(R.id.qiuzhi_webview);
        // The page loads asynchronously, so the test waits until Robolectric's shadow has recorded
        // a load with a base URL before it reads the loaded data.
        await("the guide", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("完善资料、认真执行任务"));
        assertEquals("求职攻略", TaskScreens.text(guide, R.id.title_bar_title));
    }
}
