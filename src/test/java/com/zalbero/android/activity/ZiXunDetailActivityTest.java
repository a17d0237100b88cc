/*
 * Logs in a BD user ("6"), opens the news list and follows its second item to the detail screen.
 * There it checks the title, the date that arrives later and the body the web view was asked to
 * load. It then toggles the collect button twice. After each toggle it checks the button's
 * selected state, the toast, and whether the backend's collects set holds the key built from the
 * user's uid.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.HomeScreens.awaitRows;
import static com.zalbero.android.activity.HomeScreens.held;
import static com.zalbero.android.activity.ProfileTests.click;
import static com.zalbero.android.activity.ProfileTests.opened;
import static com.zalbero.android.activity.ProfileTests.row;
import static com.zalbero.android.activity.ProfileTests.text;
import static com.zalbero.android.activity.ProfileTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;

/** The news list, a news item's detail and body, collecting it and dropping it again. */
@RunWith(RobolectricTestRunner.class)
public class ZiXunDetailActivityTest {

    /**
     * One backend for the class, started before the first test and stopped after the last.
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

    @Test
    public void readANewsItemCollectItAndDropIt() throws Exception {
        String uid = ProfileTests.logIn(backend, "6").getString("uid");
        ZiXunActivity news = Robolectric.buildActivity(ZiXunActivity.class).setup().get();
        ListView list = (ListView) news.findViewById(R.id.zixun_listview);
        // Waits for both seeded rows, whose order is then asserted by title.
        awaitRows("the news", list, 2);
        assertEquals("地推拉新任务操作指南", text(row(list, 0), R.id.zixun_item_title));
        assertEquals("推广员月度之星评选结果公布", text(row(list, 1), R.id.zixun_item_title));
        // Opens the second item by clicking its inner layout view.
        row(list, 1).findViewById(R.id.zixun_item_rly).performClick();

        ZiXunDetailActivity detail = opened(news, ZiXunDetailActivity.class);
        assertEquals("推广员月度之星评选结果公布", text(detail, R.id.zixundetail_title));
        // The title is checked at once, but the date fills only later, so it is awaited.
        await("the date", () -> !text(detail, R.id.zixundetail_date).isEmpty());
        // Robolectric's WebView renders nothing, so the test fetches the URL the view was last
        // told to load and searches that page's text.
        String body = shadowOf((WebView) detail.findViewById(R.id.zixundetail_webview)).getLastLoadedUrl();
        try (InputStream page = new URL(body).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("十二名推广员获评月度之星"));
        }

        click(detail, R.id.zixundetail_collect);
        // The selected state flips only after the backend answers, so it is awaited before the
        // toast is read.
        await("the collect", () -> detail.findViewById(R.id.zixundetail_collect).isSelected());
        assertEquals("收藏成功", toast());
        // The same key must be absent after the second click, which shows the drop reached the
        // store as well as the button.
        assertTrue(held(backend, () -> backend.store().collects.contains(uid + "|1|1")));
        click(detail, R.id.zixundetail_collect);
        await("the drop", () -> !detail.findViewById(R.id.zixundetail_collect).isSelected());
        assertEquals("取消收藏成功", toast());
        assertFalse(held(backend, () -> backend.store().collects.contains(uid + "|1|1")));
    }
}
