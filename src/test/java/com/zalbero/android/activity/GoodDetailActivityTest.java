/*
 * Tests the goods list and GoodDetailActivity against a backend shared by the class. firstGoods
 * opens GoodActivity, waits for two rows and opens the first row's detail. The first test uses a
 * BD with a complete profile to book, unbook and collect the item and to call the seller. It
 * checks the screen, the dialogs and the store's goods joins, notices and collects after each
 * step. The second test shows a BD with an incomplete profile being sent to the profile screen
 * instead, with nothing booked.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.HomeScreens.awaitRows;
import static com.zalbero.android.activity.HomeScreens.dialogMessage;
import static com.zalbero.android.activity.HomeScreens.held;
import static com.zalbero.android.activity.ProfileTests.click;
import static com.zalbero.android.activity.ProfileTests.confirm;
import static com.zalbero.android.activity.ProfileTests.opened;
import static com.zalbero.android.activity.ProfileTests.row;
import static com.zalbero.android.activity.ProfileTests.text;
import static com.zalbero.android.activity.ProfileTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import java.util.Arrays;
import java.nio.charset.StandardCharsets;

import backend.Backend;

/** The goods list and a goods item's detail: book and unbook it, collect it, call the seller. */
@RunWith(RobolectricTestRunner.class)
public class GoodDetailActivityTest {

    /**
     * Shared by both tests; each logs in its own new user, and the second test checks that the
     * first row's goods have no joins.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        // Made the proxy so the list and detail screens load the store's goods.
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The goods list, then the detail of its first row. */
    private static GoodDetailActivity firstGoods() {
        // setup() runs the activity through create, start and resume, which starts its goods
        // request.
        GoodActivity goods = Robolectric.buildActivity(GoodActivity.class).setup().get();
        ListView list = (ListView) goods.findViewById(R.id.good_listview);
        awaitRows("the goods", list, 2);
        assertEquals("便携宣传展架", text(row(list, 0), R.id.like_item_title));
        row(list, 0).findViewById(R.id.good_item_rly).performClick();
        // opened builds the detail activity from the intent the list started on the row's click.
        GoodDetailActivity detail = opened(goods, GoodDetailActivity.class);
        await("the detail", () -> "便携宣传展架".equals(text(detail, R.id.gooddetail_title)));
        return detail;
    }

    @Test
    public void bookUnbookCollectAndCallTheSeller() throws Exception {
        // completeBd differs from a plain logIn by setting sex in the store; the other test's BD
        // lacks it and is refused the booking.
        JSONObject bd = HomeScreens.completeBd(backend);
        String uid = bd.getString("uid");
        GoodDetailActivity detail = firstGoods();
        assertEquals("128.00", text(detail, R.id.gooddetail_money_1));
        assertEquals("0人已预订", text(detail, R.id.gooddetail_yudingNun));
        // The shadow WebView renders nothing, so the test fetches the URL the detail loaded and
        // checks the description text in the returned page.
        String body = shadowOf((WebView) detail.findViewById(R.id.gooddetail_webview)).getLastLoadedUrl();
        try (InputStream page = new URL(body).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("铝合金材质"));
        }

        click(detail, R.id.yuding_btn);
        // The button text flips to the unbook label once the server confirms, and a dialog reports
        // the booking.
        await("the booking", () -> "解除预订".equals(text(detail, R.id.yuding_btn)));
        assertEquals("此商品预订成功，客服人员将会电话联系您，请您耐心等待。", dialogMessage());
        confirm("知道了");
        // Goods "2" is the item shown in the first row; booking adds the user's uid to its joins.
        assertTrue(held(backend, () -> backend.store().goods.get("2").getJSONArray("joins").contains(uid)));
        // Booking also adds a notice to the store, read at index 0 and checked by its type field.
        assertEquals("7", held(backend, () -> backend.store().notices.get(0).getString("type")));

        click(detail, R.id.yuding_btn);
        await("the unbooking", () -> "立即预订".equals(text(detail, R.id.yuding_btn)));
        assertEquals("此商品解除预订成功。", dialogMessage());
        confirm("知道了");
        // Unbooking empties the joins again.
        assertTrue(held(backend, () -> backend.store().goods.get("2").getJSONArray("joins").isEmpty()));

        click(detail, R.id.collect);
        await("the collect", () -> "已收藏".equals(text(detail, R.id.collect_2)));
        assertEquals("收藏成功", toast());
        // The collect is recorded as a pipe-joined key that starts with the user's uid.
        assertTrue(held(backend, () -> backend.store().collects.contains(uid + "|2|2")));

        click(detail, R.id.gooddetail_phone_lly);
        assertEquals("您可以直接拨打电话：18600000022联系商家。", dialogMessage());
        // Confirming the phone dialog starts an ACTION_CALL intent with the seller's number as a
        // tel: URI.
        confirm("打电话");
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18600000022", call.getData().toString());
        // the call starts without the dialer, which the app may do only with the permission declared
        assertTrue(Arrays.asList(detail.getPackageManager().getPackageInfo(detail.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.CALL_PHONE));
    }

    @Test
    public void aBookingWithAnIncompleteProfileSendsToTheProfile() {
        ProfileTests.logIn(backend, "6");
        GoodDetailActivity detail = firstGoods();
        click(detail, R.id.yuding_btn);
        // Waits for any shown dialog, then checks it is the incomplete-profile refusal.
        await("the refusal", () -> dialogMessage() != null);
        assertEquals("您的信息不完善，无法预订商品，完善信息后即可体验更多功能。", dialogMessage());
        confirm("去完善");
        // The confirm button opens the BD personal center.
        assertEquals(PersonalCenter_BDActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("立即预订", text(detail, R.id.yuding_btn));
        // The double negative asserts that the goods' joins are still empty after the refused
        // booking.
        assertFalse(held(backend, () -> !backend.store().goods.get("2").getJSONArray("joins").isEmpty()));
    }
}
