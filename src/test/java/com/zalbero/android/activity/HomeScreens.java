package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.yituiyun.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import backend.Backend;

/** What the tests of the home and square tabs and their screens share. */
final class HomeScreens {

    private HomeScreens() {
    }

    /** The message of the dialog shown last (DialogUtil's), or null while none shows. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    /** Waits until the list shows count rows. */
    static void awaitRows(String what, AdapterView<?> list, int count) {
        await(what, () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    /** A value the store holds, read under its lock. */
    static <T> T held(Backend backend, Callable<T> read) {
        synchronized (backend.store()) {
            try {
                return read.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Hangzhou's centre, as the location setting gives it (province, city, district, map city code 179). */
    static final String HANGZHOU = "30.2741,120.1551,浙江省,杭州市,西湖区,杭州市西湖区文三路1号,179";

    /**
     * The home screen (MainActivity) with its home tab's page. Without the location permission (a user the tests
     * log in here has not given it) the home tab locates the user itself and asks for it.
     */
    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A user of the type ("5" company, "6" BD) logged in as the app stores it (no permission given yet). */
    static JSONObject logIn(Backend backend, String userType) {
        JSONObject user;
        synchronized (backend.store()) {
            user = backend.store().addUser("1370000" + backend.store().nextId("phone"), "abc123", userType);
        }
        AccountScreens.signIn(user);
        return user;
    }

    /** The user lets the app use the location (the system's permission screen answered yes). */
    static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The page of a tab of the home screen (MainActivity.TAB_HOME ...). */
    static View tabPage(MainActivity main, int tab) {
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("tab" + tab);
        return page == null ? null : page.getView();
    }

    /** The home tab asks where the user is: answers "切换" to the city located, then the home list shows count rows. */
    static AdapterView<?> switchToLocatedCity(MainActivity main, String city, int count) {
        BdTasks.answerDialog("您目前定位的地址是" + city + ",是否切换到该城市？", "切换");
        View page = tabPage(main, MainActivity.TAB_HOME);
        AdapterView<?> list = (AdapterView<?>) page.findViewById(R.id.listView_tabsfmtindex);
        await("the tasks in " + city, () -> list.getAdapter().getCount() == count
                && city.contentEquals(((TextView) page.findViewById(R.id.fragment_home_selector_city)).getText()));
        return list;
    }

    /** A task of the company as the platform leaves it running ("6"), done in the areas citys, at price. */
    static JSONObject task(Backend backend, JSONObject company, String name, String type, String citys, String price) {
        JSONObject task = BdTasks.task(backend, company, name);
        synchronized (backend.store()) {
            task.put("type", type);
            task.put("citys", citys);
            task.put("price", price);
        }
        return task;
    }

    /** The page a pager shows now (its child lying where it is scrolled to). */
    static View currentPage(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page in view");
    }

    /** A BD whose profile is complete (the bookings and the task detail ask). */
    static JSONObject completeBd(Backend backend) {
        JSONObject bd = logIn(backend, "6");
        synchronized (backend.store()) {
            bd.put("sex", "1");
        }
        return bd;
    }
}
