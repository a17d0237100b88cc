/*
 * Tests shop entry by a logged-in BD against an in-process backend, with the device's place given
 * through the baidu.location system property. The entry screen fills its address from that place
 * and uploads a cropped album photo. It takes typed fields and an industry picked from a list and
 * sends them; the test then checks the last shop in the store. Opened again with the shop's id,
 * the screen shows the stored shop read-only and builds a walking route from a new place to the
 * shop's coordinates.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.ProfileTests.choose;
import static com.zalbero.android.activity.ProfileTests.click;
import static com.zalbero.android.activity.ProfileTests.crop;
import static com.zalbero.android.activity.ProfileTests.pick;
import static com.zalbero.android.activity.ProfileTests.picture;
import static com.zalbero.android.activity.ProfileTests.spin;
import static com.zalbero.android.activity.ProfileTests.text;
import static com.zalbero.android.activity.ProfileTests.toast;
import static com.zalbero.android.activity.ProfileTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/** A BD enters a shop and sees it again, with the walk to it, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ShopEnterActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // The property is set twice inside the test, so it is cleared only once the class ends.
        System.clearProperty("baidu.location");
    }

    @Test
    public void aShopEnteredAtTheCurrentPlaceIsShownAgainWithTheWalkToIt() {
        JSONObject me = ProfileTests.logIn(backend, "6");
        Preference.getYtAppPreferenceInstance(RuntimeEnvironment.getApplication()).saveString("JOBTYPE", "1");
        System.setProperty("baidu.location", "39.9151,116.4039,北京市,北京市,东城区,北京市东城区东长安街1号,131");
        ShopEnterActivity a = Robolectric.buildActivity(ShopEnterActivity.class).setup().get();
        // The address the wait expects is the one carried in the property just set.
        await("the place", () -> "北京市东城区东长安街1号".equals(text(a, R.id.et_shopAddress)));
        click(a, R.id.iv_shop_avatar);
        choose("相册");
        pick(a, picture("shop"));
        crop(a);
        // the upload's answer (the photo's url, which the entry sends) has no sign on screen
        await("the photo's upload", () -> !"".equals(ProfileTests.field(a, "imgUrl")));
        type(a, R.id.et_shopName, "老王面馆");
        type(a, R.id.et_shopLegalName, "王大");
        type(a, R.id.et_shopPhoneNumber, "13912345678");
        // Until the industries arrive, a click on the type field only raises a toast, so the click
        // is repeated, with toasts reset each time, until one passes without a toast.
        await("the industries", () -> {
            ShadowToast.reset();
            click(a, R.id.tv_shopType);
            return toast() == null;
        });
        // The second item is "金融", which the store keeps as industry "3362".
        spin(1);
        assertEquals("金融", text(a, R.id.tv_shopType));
        click(a, R.id.tv_toEnter);
        // A finished screen marks the entry as done, and its toast reads "录入成功".
        await("the entry", a::isFinishing);
        assertEquals("录入成功", toast());

        JSONObject shop;
        synchronized (backend.store()) {
            // the last one: the store holds the shops seeded around its place before
            shop = new ArrayList<>(backend.store().shops.values()).get(backend.store().shops.size() - 1);
            assertEquals(me.getString("uid"), shop.getString("uid"));
            assertEquals("老王面馆", shop.getString("nickname"));
            assertEquals("3362", shop.getString("industry"));
            // The coordinates come from the place set when the shop was entered, not the one set
            // later.
            assertEquals("39.9151", shop.getString("lat"));
            assertEquals("116.4039", shop.getString("lng"));
            // The avatar is a key of the store's files, so the uploaded photo is the one the shop
            // points to.
            assertTrue(backend.store().files.containsKey(shop.getString("avatar")));
        }

        // A new place a short way off becomes the origin of the route below.
        System.setProperty("baidu.location", "39.92,116.41,北京市,北京市,东城区,北京市东城区王府井大街,131");
        ShopEnterActivity shown = Robolectric.buildActivity(ShopEnterActivity.class,
                new Intent().putExtra("id", shop.getString("id"))).setup().get();
        await("the shop", () -> "老王面馆".equals(text(shown, R.id.et_shopName)));
        assertEquals("王大", text(shown, R.id.et_shopLegalName));
        assertEquals("金融", text(shown, R.id.tv_shopType));
        assertEquals("北京市东城区东长安街1号", text(shown, R.id.et_shopAddress));
        assertFalse(shown.findViewById(R.id.et_shopName).isEnabled());
        AtomicReference<Intent> walk = new AtomicReference<>();
        // The click is repeated until it starts an intent, because the route can only be built
        // once the current place has arrived.
        await("the walk", () -> {
            click(shown, R.id.iv_restart_Navi);
            walk.set(shadowOf(shown).getNextStartedActivity());
            return walk.get() != null;
        });
        // Origin is the new place 39.92,116.41, destination the stored shop at 39.9151,116.4039,
        // and the mode is walking.
        assertEquals("baidumap://map/direction?origin=39.92,116.41&destination=39.9151,116.4039&mode=walking",
                walk.get().getData().toString());
    }
}
