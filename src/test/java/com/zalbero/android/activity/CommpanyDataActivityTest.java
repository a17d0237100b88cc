/*
 * Drives the company profile screen against a Backend shared by the class. With no one logged in,
 * one test checks that the licence and card pictures start no picker. The other test logs a
 * company in and replaces its three pictures. It then edits the name, contact, website, industry
 * and address, checking each value on the server, and reopens the screen to see them shown again.
 * open waits until the scroll view exists and the bound phone shows the user's mobile, which marks
 * the profile as loaded.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.ProfileTests.answer;
import static com.zalbero.android.activity.ProfileTests.click;
import static com.zalbero.android.activity.ProfileTests.confirm;
import static com.zalbero.android.activity.ProfileTests.edit;
import static com.zalbero.android.activity.ProfileTests.held;
import static com.zalbero.android.activity.ProfileTests.replacePicture;
import static com.zalbero.android.activity.ProfileTests.row;
import static com.zalbero.android.activity.ProfileTests.text;
import static com.zalbero.android.activity.ProfileTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** A company edits its profile, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class CommpanyDataActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // Tests set the location property, so it is cleared once all of them have run.
        System.clearProperty("baidu.location");
    }

    private static CommpanyDataActivity open(JSONObject user) {
        CommpanyDataActivity a = Robolectric.buildActivity(CommpanyDataActivity.class).setup().get();
        await("the profile", () -> a.findViewById(R.id.scroll_personalcener_comm) != null
                && user.getString("mobile").equals(text(a, R.id.bindphone_comm)));
        return a;
    }

    /**
     * Each edit is saved asynchronously, so this polls held until the server keeps value under
     * key.
     */
    private static void awaitHeld(JSONObject user, String key, String value) {
        await(key + " at the server", () -> value.equals(held(backend, user, key)));
    }

    @Test
    public void theLicenceAndTheCardWaitForTheProfile() {
        // no one logged in: the profile never loads
        CommpanyDataActivity a = Robolectric.buildActivity(CommpanyDataActivity.class).setup().get();
        // With nothing observable to wait for, the test lets a full second pass so that any
        // replies have arrived before the clicks.
        long settled = System.currentTimeMillis() + 1000;
        await("the replies", () -> System.currentTimeMillis() > settled);
        click(a, R.id.yingyezhizhao_img);
        click(a, R.id.mingpian_img);
        // Neither picture click starts an activity, and the screen stays open.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void eachEditIsSavedAndTheProfileShowsItAgain() {
        JSONObject me = ProfileTests.logIn(backend, "5");
        // A known place is put in the store close to the location set below, so the address search
        // has a nearest place to offer.
        JSONObject tower = new JSONObject(true);
        tower.put("name", "国贸大厦");
        tower.put("addr", "北京市朝阳区建国门外大街1号");
        tower.put("lat", 39.9087);
        tower.put("lng", 116.4597);
        synchronized (backend.store()) {
            backend.store().places.add(tower);
        }
        System.setProperty("baidu.location", "39.9085,116.4595,北京市,北京市,朝阳区,北京市朝阳区建国门外大街,131");
        CommpanyDataActivity a = open(me);

        // Each picture goes through replacePicture; afterwards the store holds a file under the
        // key the user record keeps for that picture.
        click(a, R.id.circle_rly_com);
        replacePicture(a, "logo", true);
        click(a, R.id.yingyezhizhao_img);
        replacePicture(a, "licence", false);
        click(a, R.id.mingpian_img);
        replacePicture(a, "card", false);
        synchronized (backend.store()) {
            for (String key : new String[]{"avatar", "certificate", "callingCard"}) {
                assertTrue(key, backend.store().files.containsKey(me.getString(key)));
            }
        }

        click(a, R.id.name_comm_rly);
        // The name asks for confirmation first; the end of the test checks that it can be written
        // only once.
        confirm("去填写");
        edit(a, "易推科技");
        awaitHeld(me, "nickname", "易推科技");
        click(a, R.id.fuzename_comm_rly);
        edit(a, "王经理");
        awaitHeld(me, "realName", "王经理");
        click(a, R.id.netaddress_comm_rly);
        edit(a, "www.yitui.example");
        awaitHeld(me, "website", "www.yitui.example");
        click(a, R.id.commpanttype_rly);
        ListView industries = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.downpop_listview);
        // Picks the third row (position 2); the server then keeps industry "3363", and the
        // reopened profile shows it as 餐饮.
        industries.performItemClick(row(industries, 2), 2, 2);
        awaitHeld(me, "industry", "3363");

        click(a, R.id.address_comm_rly);
        // On the map screen, the office button is clicked again and again until the located point
        // lets it start the place list.
        answer(a, map -> {
            type(map, R.id.textview_2, "A座");
            await("the located point", () -> {
                click(map, R.id.selectoffice_btn);
                return shadowOf(map).peekNextStartedActivityForResult() != null;
            });
            // The place list offers the stored tower as the nearest place; the detail typed there
            // is joined to the tower's address with "—".
            answer(map, places -> {
                await("the nearest place", () -> places.findViewById(R.id.ok_tv_2) != null
                        && "北京市朝阳区建国门外大街1号".equals(text(places, R.id.ok_tv_2)));
                type(places, R.id.detail_address_tv, "12层1201");
                click(places, R.id.right_Text_layout);
            });
        });
        awaitHeld(me, "address", "北京市朝阳区建国门外大街1号—12层1201");
        // Latitude and longitude are stored from the chosen tower, not from the located point.
        assertEquals("39.9087", held(backend, me, "lat"));
        assertEquals("116.4597", held(backend, me, "lng"));

        CommpanyDataActivity again = open(me);
        assertEquals("易推科技", text(again, R.id.name_comm));
        assertEquals("王经理", text(again, R.id.fuzename_comm));
        assertEquals("www.yitui.example", text(again, R.id.netaddress_comm));
        assertEquals("北京市朝阳区建国门外大街1号—12层1201", text(again, R.id.address_comm));
        assertEquals("餐饮", text(again, R.id.personalcenter_qiyetype_tv_comm));
        // the name is written once
        click(again, R.id.name_comm_rly);
        // A second click on the name row starts nothing.
        assertEquals(null, shadowOf(again).getNextStartedActivityForResult());
    }
}
