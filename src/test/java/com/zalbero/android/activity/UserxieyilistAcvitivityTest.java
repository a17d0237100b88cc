/*
 * Robolectric test of a company's signed-agreements list against a local Backend. An agreement is
 * seeded for the company and another for a second user. The company signs in and opens 我的协议 from
 * the me page. The list must hold only the company's own agreement. Tapping that agreement opens a
 * details screen whose WebView URL is fetched and compared byte for byte with the PDF stored under
 * the agreement's pdf_url.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.AccountScreens.next;
import static com.zalbero.android.activity.AccountScreens.fromMePage;
import static com.zalbero.android.activity.AccountScreens.signIn;
import static com.zalbero.android.activity.AccountScreens.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

import backend.Backend;

/** A company's signed agreements: the list, and one agreement's PDF. */
@RunWith(RobolectricTestRunner.class)
public class UserxieyilistAcvitivityTest {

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
    public void listMySignedAgreementsAndOpenOne() throws Exception {
        JSONObject company = user(backend, "13400000001", "abc123", "5");
        // The second user's agreement must not appear, which checks that the list holds only the
        // signed-in user's rows.
        JSONObject other = user(backend, "13400000002", "abc123", "5");
        JSONObject agreement;
        synchronized (backend.store()) {
            agreement = backend.store().addAgreement(company.getString("uid"), "春季地推");
            backend.store().addAgreement(other.getString("uid"), "别家的项目");
        }
        signIn(company);
        UserxieyilistAcvitivity list = fromMePage("我的协议", UserxieyilistAcvitivity.class);

        ListView rows = (ListView) list.findViewById(R.id.listview_userxieyi);
        // Waiting for any row and then asserting exactly one means an extra row would fail the
        // test.
        await("the agreements", () -> rows.getAdapter().getCount() > 0);
        assertEquals(1, rows.getAdapter().getCount());
        // getView with a null convertView builds the row directly, so no layout pass is needed to
        // read its name.
        TextView name = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_userxieyi_name);
        assertEquals("春季地推", name.getText().toString());

        shadowOf(rows).performItemClick(0);
        UserxieyilsitDetialsActivity details = next(list, UserxieyilsitDetialsActivity.class);
        String url = shadowOf((WebView) details.findViewById(R.id.webview_details)).getLastLoadedUrl();
        // The URL is fetched as loaded, and the stream is closed by try-with-resources.
        try (InputStream pdf = new URL(url).openStream()) {
            synchronized (backend.store()) {
                // Files in the store are keyed by the agreement's pdf_url, so the bytes served
                // must equal the stored data.
                assertArrayEquals(backend.store().files.get(agreement.getString("pdf_url")).data, pdf.readAllBytes());
            }
        }
    }
}
