/*
 * Robolectric tests that drive the BD's today-task screen and the daily-log screens against one
 * local Backend, with a fresh company and BD seeded before each test. Each test puts its data in
 * place at the backend, either through the BdTasks helpers or directly in the store, and opens the
 * screen from the me page. It then waits with await until the asynchronous loads show up, and
 * checks what the views show and what the store received. Every direct store access is
 * synchronized on the store object. Each test grants the location permission and sets the
 * baidu.location property; after it, the property is cleared and the chat user signed out.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.AccountScreens.awaitToast;
import static com.zalbero.android.activity.AccountScreens.fromMePage;
import static com.zalbero.android.activity.AccountScreens.next;
import static com.zalbero.android.activity.BdTasks.companyAndBd;
import static com.zalbero.android.activity.BdTasks.row;
import static com.zalbero.android.activity.BdTasks.take;
import static com.zalbero.android.activity.BdTasks.task;
import static com.zalbero.android.activity.ProfileTests.answer;
import static com.zalbero.android.activity.ProfileTests.click;
import static com.zalbero.android.activity.ProfileTests.field;
import static com.zalbero.android.activity.ProfileTests.spin;
import static com.zalbero.android.activity.ProfileTests.text;
import static com.zalbero.android.activity.ProfileTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zalbero.android.chat.ChatUsers;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.Backend;
import backend.Store;

/** A BD's task of today with its route, and a full-time BD's daily logs. */
@RunWith(RobolectricTestRunner.class)
public class TodayTaskAndLogTest {

    /**
     * One backend for all tests of the class: started before the first test and stopped after the
     * last, so its store keeps what earlier tests wrote.
     */
    private static Backend backend;
    private JSONObject company;
    private JSONObject bd;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void aBd() {
        // Granting both location permissions up front keeps the screens from waiting on a system
        // permission prompt that a Robolectric run never answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The route checked in the first test has three points; its last point (latitude 31.2304)
        // is neither of the two seeded nodes.
        System.setProperty("baidu.location", Store.PLACE);
        // companyAndBd returns the company at index 0 and the BD at index 1.
        JSONObject[] users = companyAndBd(backend);
        company = users[0];
        bd = users[1];
    }

    @After
    public void leave() {
        ChatUsers.signOut();
        System.clearProperty("baidu.location");
    }

    @Test
    public void todaysTaskShowsItsCountsAndRouteAndOpensTheRouteMap() {
        JSONObject task = task(backend, company, "扫码拉新推广");
        // The last argument decides whether the taken task counts as running: with "1" it shows
        // here, with "0" the empty view shows instead.
        take(backend, bd, task, "1");
        // The nodes go into the store directly and under its lock, so they are in place before the
        // screen asks for them.
        synchronized (backend.store()) {
            backend.store().addNode(bd.getString("uid"), task.getString("demandid"), "南京东路100号", "31.2350", "121.4780");
            backend.store().addNode(bd.getString("uid"), task.getString("demandid"), "南京东路300号", "31.2340", "121.4790");
        }
        TodayTaskActivity today = fromMePage("今日任务", TodayTaskActivity.class);
        // Waiting for the task name means the load has finished, so the following assertions can
        // read the other views at once.
        await("today's task", () -> "扫码拉新推广".equals(text(today, R.id.tv_task_name)));
        assertEquals("2", text(today, R.id.tuiguang_tv));
        assertEquals("0", text(today, R.id.chengdan_tv));
        assertEquals("广东省-广州市", text(today, R.id.tv_task_place));
        assertEquals("截止至2030-12-31", text(today, R.id.tv_time_type));
        // latLngs is read by reflection; three entries means the two seeded nodes plus one more
        // point.
        await("the route to here", () -> ((List<?>) field(today, "latLngs")).size() == 3);

        MapView map = today.findViewById(R.id.todaytask_mapview);
        // A tap on the map is an ACTION_DOWN and an ACTION_UP at the same point (5, 5), 50 ms
        // apart; the screen answers it by starting the route map.
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // peek leaves the intent queued, so next can still take it and open the route map below.
        Intent opened = shadowOf(today).peekNextStartedActivity();
        ArrayList<LatLng> route = opened.getBundleExtra("bundle").getParcelableArrayList("latLngs");
        // The route keeps its order: the first seeded node comes first, and the point that is not
        // a node comes last, at index 2.
        assertEquals(31.2350, route.get(0).latitude, 1e-9);
        assertEquals(31.2304, route.get(2).latitude, 1e-9);
        TodayTaskMapActivity routeMap = next(today, TodayTaskMapActivity.class);
        assertEquals("地推地图", text(routeMap, R.id.title_bar_title));
    }

    @Test
    public void withoutARunningTaskTodaysTaskIsEmpty() {
        JSONObject task = task(backend, company, "扫码拉新推广");
        take(backend, bd, task, "0");
        TodayTaskActivity today = fromMePage("今日任务", TodayTaskActivity.class);
        // The empty view is null-checked because it may not exist in the layout until the screen
        // adds it.
        await("the empty view", () -> today.findViewById(R.id.vary_empty_text) != null
                && today.findViewById(R.id.vary_empty_text).isShown());
        assertFalse(today.findViewById(R.id.tv_task_name).isShown());
    }

    @Test
    public void writesADailyLogThenFindsItByDateAndReadsIt() {
        LogActivity logs = fromMePage("我的日志", LogActivity.class);
        await("the logs", () -> logs.findViewById(R.id.add_log).isShown());
        click(logs, R.id.add_log);
        // answer hands the screen started by add_log to this block, which fills it in and waits
        // until it closes.
        answer(logs, write -> {
            assertEquals("今日总结", text(write, R.id.title_bar_title));
            // An empty form must be refused with a title prompt and leave the screen open.
            click(write, R.id.log_btn);
            awaitToast("请填写标题");
            type(write, R.id.log_upload_title, "拜访商户");
            type(write, R.id.log_upload_content, "今天拜访了12家商户，注册8家");
            click(write, R.id.log_work_time);
            // The spinner picks made here are checked in the store below as type "2", turnup "2"
            // and "4.0小时".
            spin(7);
            click(write, R.id.ll_logqintype);
            spin(1);
            click(write, R.id.log_btn);
            // isFinishing shows that the submission went through and the write screen closed
            // itself.
            await("the log sent", write::isFinishing);
        });
        awaitToast("提交成功");
        synchronized (backend.store()) {
            // This is the only test in the class that writes a log, so the first log in the store
            // is this one.
            JSONObject log = backend.store().logs.get(0);
            assertEquals("2", log.getString("type"));
            assertEquals("2", log.getString("turnup"));
            assertEquals("4.0小时", log.getString("jobDuration"));
        }
        ListView list = logs.findViewById(R.id.log_listview);
        await("the log listed", () -> list.isShown() && list.getAdapter().getCount() == 1);
        // row lays the screen out at 1080×1920 first, because without a layout the list has no
        // child views to read.
        assertEquals("拜访商户", text(row(list, 0), R.id.log_title));
        assertEquals("外勤", text(row(list, 0), R.id.qinType_logitem));

        click(logs, R.id.title_bar_right_layout);
        // The date popup's content view is kept and reused for the second filter below, so the
        // screen is expected to show the same popup window again.
        View dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        dates.findViewById(R.id.time1).performClick();
        // January 2020 lies before the day the log was written, so this range must give the empty
        // view.
        spin(2020, 1, 1);
        dates.findViewById(R.id.time2).performClick();
        spin(2020, 1, 31);
        dates.findViewById(R.id.select_btn).performClick();
        await("none in January 2020", () -> logs.findViewById(R.id.vary_empty_text) != null
                && logs.findViewById(R.id.vary_empty_text).isShown());

        click(logs, R.id.title_bar_right_layout);
        dates.findViewById(R.id.time1).performClick();
        spin(2020, 1, 1);
        dates.findViewById(R.id.time2).performClick();
        // The range ends on 31 December of the current year and so covers today's log.
        spin(Calendar.getInstance().get(Calendar.YEAR), 12, 31);
        dates.findViewById(R.id.select_btn).performClick();
        await("the log again", () -> list.isShown() && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        UploadLogActivity read = next(logs, UploadLogActivity.class);
        assertEquals("今天拜访了12家商户，注册8家", text(read, R.id.log_upload_content));
        assertEquals("外勤", text(read, R.id.log_qintype));
        // The log opens read-only: its content and type are shown, but the submit button is
        // hidden.
        assertFalse(read.findViewById(R.id.log_btn).isShown());
    }
}
