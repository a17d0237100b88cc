/*
 * Tests the nearby maps under Robolectric against the backend as proxy. Before each test, location
 * permissions are granted and the Baidu location is fixed to Store.PLACE; after it, the property
 * is cleared and chat is signed out. People and companies open from the me page, shops from the
 * square tab, and a map of given points is built directly from an intent bundle. Markers are hit
 * by turning a place's latitude and longitude into pixels around the centred fix. The map's only
 * child is then the popup to read and click. Seeded users and shops are found by phone in the
 * store.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.AccountScreens.awaitToast;
import static com.zalbero.android.activity.AccountScreens.fromMePage;
import static com.zalbero.android.activity.AccountScreens.next;
import static com.zalbero.android.activity.ProfileTests.confirm;
import static com.zalbero.android.activity.ProfileTests.find;
import static com.zalbero.android.activity.ProfileTests.text;
import static com.zalbero.android.chat.ChatUsers.signIn;
import static com.zalbero.android.chat.ChatUsers.signOut;
import static com.zalbero.android.chat.ChatUsers.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.hyphenate.chat.EMClient;
import com.zalbero.android.bean.MapBean;
import com.zalbero.android.chat.ui.ChatActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import backend.Backend;
import backend.Store;

/** The people, companies and shops near the place the backend's seed lies around, on the map. */
@RunWith(RobolectricTestRunner.class)
public class NearbyMapsTest {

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
     * The screens centre on this fix, which the pixel arithmetic in tap depends on.
     */
    @Before
    public void standAtTheSeededPlace() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The first two comma-separated fields of Store.PLACE are the latitude and longitude, as
        // tap reads them.
        System.setProperty("baidu.location", Store.PLACE);
    }

    @After
    public void leave() {
        // Signs the chat user out so that the next test can sign in as someone else.
        signOut();
        System.clearProperty("baidu.location");
    }

    /** A seeded user or shop by its phone. */
    private static JSONObject seeded(String mobile) {
        synchronized (backend.store()) {
            // Users are searched first, then shops by their mobile field; null comes back when
            // neither has the phone.
            JSONObject user = backend.store().userByPhone(mobile);
            if (user != null) {
                return user;
            }
            for (JSONObject shop : backend.store().shops.values()) {
                if (mobile.equals(shop.getString("mobile"))) {
                    return shop;
                }
            }
            return null;
        }
    }

    /**
     * Taps the map on the marker of a place (just above the point, on the icon). The screens centre the map on
     * the fix at zoom 16; the map stand-in shows 256 * 2^zoom pixels per 360 degrees.
     */
    private static void tap(Activity screen, int mapId, double lat, double lng) {
        MapView map = screen.findViewById(mapId);
        String[] here = Store.PLACE.split(",");
        // At zoom 16 this is 256 × 65536 / 360 ≈ 46603 pixels per degree, so a place 0.001° east
        // of the centre lies about 47 pixels right of it.
        double scale = 256 * Math.pow(2, 16) / 360;
        float x = (float) (map.getWidth() / 2f + (lng - Double.parseDouble(here[1])) * scale);
        // Screen y grows downward, so a higher latitude is subtracted from the centre.
        float y = (float) (map.getHeight() / 2f - (lat - Double.parseDouble(here[0])) * scale) - 4;
        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point make the tap the map handles.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void tap(Activity screen, int mapId, JSONObject place) {
        tap(screen, mapId, place.getDoubleValue("lat"), place.getDoubleValue("lng"));
    }

    /** The popup the map shows above the marker tapped last. */
    private static View popup(Activity screen, int mapId) {
        ViewGroup map = screen.findViewById(mapId);
        // Exactly one child means only the popup of the last tapped marker is shown.
        assertEquals(1, map.getChildCount());
        return map.getChildAt(0);
    }

    @Test
    public void aBdSeesThePeopleAroundAndAMarkerOpensThatPersonsPage() {
        signIn(user(backend, "王明", "6"));
        FuJinActivity map = fromMePage("附近的人", FuJinActivity.class);
        // The seed around the place holds two people, and the count is shown once the request has
        // returned.
        await("the people around", () -> "当前位置有2人".equals(text(map, R.id.textview_1)));
        assertEquals("附近的人", text(map, R.id.title_bar_title));
        assertFalse("a BD has no group", map.findViewById(R.id.right_Text_layout).isShown());

        tap(map, R.id.fujin_mapview, seeded("18600000001"));
        View popup = popup(map, R.id.fujin_mapview);
        assertEquals("张伟", text(popup, R.id.mappop_tv));
        popup.performClick();
        BD_InfoDetailActivity page = next(map, BD_InfoDetailActivity.class);
        await("his page", () -> "张伟".equals(text(page, R.id.tv_alliance_name)));
    }

    @Test
    public void aCompanySeesTheCompaniesAroundAndJoinsTheirExchangeGroup() {
        JSONObject me = user(backend, "远航广告", "5");
        signIn(me);
        FuJinActivity map = fromMePage("附近企业", FuJinActivity.class);
        await("the companies around", () -> "附近位置有2家企业".equals(text(map, R.id.textview_2)));

        tap(map, R.id.fujin_mapview, seeded("18600000003"));
        popup(map, R.id.fujin_mapview).performClick();
        Compamy_InfoDetailActivity page = next(map, Compamy_InfoDetailActivity.class);
        await("its page", () -> "申城广告".equals(text(page, R.id.tv_company_name)));

        // Only a company gets the 讨论组 action in the title bar.
        assertEquals("讨论组", text(map, R.id.right_Text));
        map.findViewById(R.id.right_Text_layout).performClick();
        await("the group chat", () -> shadowOf(map).peekNextStartedActivity() != null);
        ChatActivity chat = next(map, ChatActivity.class);
        assertEquals("企业交流", text(chat, R.id.title_bar_title));
        // Joining is checked in the chat SDK's group manager under the store's companyGroup id.
        assertNotNull("a member now", EMClient.getInstance().groupManager().getGroup(backend.store().companyGroup));
    }

    @Test
    public void aFailedGroupJoinShowsTheServersWord() {
        JSONObject me = user(backend, "远航广告", "5");
        signIn(me);
        FuJinActivity map = fromMePage("附近企业", FuJinActivity.class);
        await("the companies around", () -> "附近位置有2家企业".equals(text(map, R.id.textview_2)));
        // Removing the company from the store after the map has loaded makes the server refuse the
        // join. Its message 用户不存在 is shown, and no chat opens.
        synchronized (backend.store()) {
            backend.store().users.remove(me.getString("uid"));
        }
        assertEquals("讨论组", text(map, R.id.right_Text));
        map.findViewById(R.id.right_Text_layout).performClick();
        awaitToast("用户不存在");
        assertEquals(null, shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void withoutALocationTheMapsOfferTheSettingsOrClose() {
        // Clearing the property for this test leaves no fix, so each map shows the
        // location-failure dialog.
        System.clearProperty("baidu.location");
        signIn(user(backend, "王明", "6"));
        FuJinActivity people = fromMePage("附近的人", FuJinActivity.class);
        await("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "获取定位信息失败，请检查权限，在设置-应用-易推云-权限，中设置定位等权限，以正常使用定位等功能"));
        // The first dialog is kept so that the wait below can tell the shops screen's own dialog
        // from it; 取消 closes the people map.
        Dialog first = ShadowDialog.getLatestDialog();
        confirm("取消");
        assertTrue(people.isFinishing());

        NearbyShopsActivity shops = nearbyShops();
        await("the dialog", () -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        confirm("去设置");
        assertEquals("android.settings.MANAGE_APPLICATIONS_SETTINGS", shadowOf(shops).getNextStartedActivity().getAction());
    }

    @Test
    public void theMapOfGivenPointsOpensAPersonsPage() {
        signIn(user(backend, "王明", "6"));
        JSONObject zhao = seeded("18600000002");
        MapBean point = new MapBean();
        point.setUid(zhao.getString("uid"));
        point.setNickname(zhao.getString("nickname"));
        point.setLat(zhao.getString("lat"));
        point.setLng(zhao.getString("lng"));
        String[] here = Store.PLACE.split(",");
        Bundle bundle = new Bundle();
        // MapActivity takes its centre as a LatLng and the points as a serializable ArrayList,
        // both inside the bundle extra.
        bundle.putParcelable("location", new LatLng(Double.parseDouble(here[0]), Double.parseDouble(here[1])));
        bundle.putSerializable("pointsList", new ArrayList<>(Collections.singletonList(point)));
        MapActivity map = Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();

        // Tapping the centre hits the user's own marker, labelled 我的位置.
        tap(map, R.id.map_mapview, Double.parseDouble(here[0]), Double.parseDouble(here[1]));
        assertEquals("我的位置", text(popup(map, R.id.map_mapview), R.id.mappop_tv));
        tap(map, R.id.map_mapview, zhao);
        assertEquals("赵敏", text(popup(map, R.id.map_mapview), R.id.mappop_tv));
        popup(map, R.id.map_mapview).performClick();
        BD_InfoDetailActivity page = next(map, BD_InfoDetailActivity.class);
        await("her page", () -> "赵敏".equals(text(page, R.id.tv_alliance_name)));
    }

    @Test
    public void theShopsAroundOnTheMapAndAShopsCardOpensTheShop() {
        signIn(user(backend, "王明", "6"));
        NearbyShopsActivity map = nearbyShops();
        // The shop count comes as a toast rather than a label.
        awaitToast("附近有2个商家");

        JSONObject market = seeded("18600000011");
        tap(map, R.id.baiduMapView, market);
        View card = popup(map, R.id.baiduMapView);
        assertEquals("便民超市", text(card, R.id.tv_shopName));
        assertEquals("18600000011", text(card, R.id.tv_shopNumber));
        assertEquals("上海市黄浦区人民大道100号", text(card, R.id.tv_shopAddress));
        card.findViewById(R.id.rl_info).performClick();
        ShopEnterActivity shop = next(map, ShopEnterActivity.class);
        await("the shop", () -> "便民超市".equals(text(shop, R.id.et_shopName)));
        assertEquals("王芳", text(shop, R.id.et_shopLegalName));
    }

    /** The square tab's 周边商家. */
    private static NearbyShopsActivity nearbyShops() {
        // Built with no extras; the square tab's row starts the shops screen, which is then
        // followed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_square).performClick();
        main.findViewById(R.id.ll_nearbyShops_yun).performClick();
        return next(main, NearbyShopsActivity.class);
    }
}
