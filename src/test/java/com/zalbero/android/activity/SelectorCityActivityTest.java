/*
 * Tests the city picker reached from the me page, with the device's place given through the
 * baidu.location system property and the open cities served by the backend. One test picks an open
 * hot city, sees it saved to preferences and listed in the history on a second visit, then picks
 * the located city itself. The other places the device in a city that is not open and sees the
 * pick refused. The property is cleared after each test so the next one starts with no place.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.AccountScreens.fromMePage;
import static com.zalbero.android.activity.AccountScreens.pref;
import static com.zalbero.android.activity.HomeScreens.awaitRows;
import static com.zalbero.android.activity.ProfileTests.row;
import static com.zalbero.android.activity.ProfileTests.text;
import static com.zalbero.android.activity.ProfileTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.zalbero.android.yituiyun.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Store;

/** The city picker of the me page: the located city, the open cities (home.getCity) and the history. */
@RunWith(RobolectricTestRunner.class)
public class SelectorCityActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void noPlace() {
        System.clearProperty("baidu.location");
    }

    @Test
    public void pickAnOpenCityAndFindItInTheHistory() {
        System.setProperty("baidu.location", Store.PLACE);
        SelectorCityActivity picker = fromMePage("选择城市", SelectorCityActivity.class);
        ListView hot = (ListView) picker.findViewById(R.id.hot_tagview);
        // The picker shows 3 hot cities and, checked below, 2 further ones.
        awaitRows("the hot cities", hot, 3);
        assertEquals(2, ((ListView) picker.findViewById(R.id.else_tagview)).getAdapter().getCount());
        await("the located city", () -> "上海市".equals(text(picker, R.id.selector_city_location_tv)));
        // The hint stays hidden because the located city is among the open ones.
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.selector_city_hint_tv).getVisibility());

        assertEquals("广州市", text(row(hot, 2), R.id.tv_city_name));
        // Row 2 is "广州市": picking it saves its name and its code "257" as served by the backend,
        // closes the picker and starts the main screen.
        shadowOf(hot).performItemClick(2);
        assertTrue(picker.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertEquals("广州市", pref("LOCATION_CITY"));
        assertEquals("257", pref("LOCATION_CITY_CODE"));

        SelectorCityActivity again = fromMePage("选择城市", SelectorCityActivity.class);
        ListView history = (ListView) again.findViewById(R.id.history_tagview);
        // The history holds exactly the one city picked on the first visit.
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("广州市", text(row(history, 0), R.id.tv_city_name));
        await("the located city", () -> "上海市".equals(text(again, R.id.selector_city_location_tv)));
        // Tapping the located city saves it too, with the code "289" that comes with it.
        again.findViewById(R.id.selector_city_location_linear).performClick();
        assertEquals("上海市", pref("LOCATION_CITY"));
        assertEquals("289", pref("LOCATION_CITY_CODE"));
    }

    @Test
    public void aLocatedCityNotOpenYetCannotBePicked() {
        // A place in the same comma-separated form the test reads back, this time in "苏州市", a city
        // the backend has not opened.
        System.setProperty("baidu.location", "31.2989,120.5853,江苏省,苏州市,姑苏区,苏州市姑苏区人民路1号,224");
        SelectorCityActivity picker = fromMePage("选择城市", SelectorCityActivity.class);
        await("the located city", () -> "苏州市".equals(text(picker, R.id.selector_city_location_tv)));
        // The hint shows, and a tap on the city is refused with a toast while the picker stays
        // open.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.selector_city_hint_tv).getVisibility());
        picker.findViewById(R.id.selector_city_location_linear).performClick();
        assertEquals("当前城市尚未开通服务", toast());
        assertFalse(picker.isFinishing());
    }
}
