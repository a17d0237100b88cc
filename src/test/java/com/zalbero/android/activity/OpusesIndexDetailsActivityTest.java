/*
 * Opens a task's detail screen the way the home list opens it and checks what each kind of user
 * can do there. A BD collects the task and takes it, then goes on to its task page; a BD with
 * another task running is sent back to the main screen's task tab; a company reaches the publisher
 * through chat; a full-time BD takes a special task found from the me page. hangzhouTask seeds the
 * one task the Hangzhou list shows, and openFromHome keeps the detail's controller in a static
 * field so a test can pause and resume the screen.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.BdTasks.answerDialog;
import static com.zalbero.android.activity.HomeScreens.HANGZHOU;
import static com.zalbero.android.activity.HomeScreens.held;
import static com.zalbero.android.activity.HomeScreens.home;
import static com.zalbero.android.activity.HomeScreens.switchToLocatedCity;
import static com.zalbero.android.activity.HomeScreens.task;
import static com.zalbero.android.activity.ProfileTests.click;
import static com.zalbero.android.activity.ProfileTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.chat.ChatUsers;
import com.zalbero.android.chat.ui.ChatActivity;
import com.zalbero.android.yituiyun.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * A task's detail from the home list: a BD collects and takes it and goes on to it (or is sent to the
 * hall while another task runs), a company contacts its publisher; a full-time BD takes a special task.
 */
@RunWith(RobolectricTestRunner.class)
public class OpusesIndexDetailsActivityTest {

    /**
     * Started once before the first test and stopped after the last, so tasks from earlier tests
     * stay in its store.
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

    /** The detail logs the user in to chat: logged out again for the next tests. */
    @After
    public void leave() {
        ChatUsers.signOut();
        // Tests set the device location to Hangzhou; clearing it keeps it out of later tests.
        System.clearProperty("baidu.location");
    }

    /** A company's task done in Hangzhou, the only one the home list there shows (the special task stays open). */
    private static JSONObject hangzhouTask() {
        // The phone is made unique with the store's next id, so each call creates a new company.
        JSONObject company = AccountScreens.user(backend, "1350001" + backend.store().nextId("phone"), "abc123", "5");
        synchronized (backend.store()) {
            // Every demand except those with t "2" gets status "8", so tasks left by earlier tests
            // drop out of the Hangzhou list.
            for (JSONObject demand : backend.store().demands.values()) {
                if (!"2".equals(demand.getString("t"))) {
                    demand.put("status", "8");
                }
            }
        }
        // The new task's price "5.00" is the 5.00 the first test reads on the detail.
        return task(backend, company, "社区地推拉新", "3385", "12,1201", "5.00");
    }

    /**
     * Held so a test can drive the detail's lifecycle, as the collect check does with pause and
     * resume.
     */
    private static ActivityController<OpusesIndexDetailsActivity> detailScreen;

    /** The home screen's list in Hangzhou, and the detail of its task, opened as the list opens it. */
    private static OpusesIndexDetailsActivity openFromHome(MainActivity main, ShadowActivity.IntentForResult[] started) {
        // Switches the home list to Hangzhou and waits for its single row.
        AdapterView<?> list = switchToLocatedCity(main, "杭州市", 1);
        list.performItemClick(null, 0, 0);
        // Passed back through the array so the caller can later return the detail's result to the
        // main screen.
        started[0] = shadowOf(main).getNextStartedActivityForResult();
        detailScreen = Robolectric.buildActivity(OpusesIndexDetailsActivity.class, started[0].intent).setup();
        OpusesIndexDetailsActivity detail = detailScreen.get();
        // The detail loads after setup, so the title marks the moment its data has arrived.
        await("the task", () -> "社区地推拉新".equals(text(detail, R.id.title_bar_title)));
        return detail;
    }

    @Test
    public void aBdCollectsTakesAndGoesOnToTheTask() {
        JSONObject task = hangzhouTask();
        String uid = HomeScreens.completeBd(backend).getString("uid");
        System.setProperty("baidu.location", HANGZHOU);
        OpusesIndexDetailsActivity detail = openFromHome(home(), new ShadowActivity.IntentForResult[1]);
        assertEquals("¥5.00/单", text(detail, R.id.tv_salary));
        assertEquals("浙江省-杭州市", text(detail, R.id.tv_task_place));
        assertEquals("到店扫码注册，每个店铺一单", text(detail, R.id.tv_taskDetails_opdetails));

        click(detail, R.id.ll_collectoion_container);
        // The collect is stored as the key uid, 3 and demandid joined by "|".
        await("the collect", () -> held(backend, () -> backend.store().collects.contains(uid + "|3|" + task.getString("demandid"))));
        // back on the screen, the detail reloaded tells the task collected
        detailScreen.pause().resume();
        await("the task collected", () -> "已收藏".equals(text(detail, R.id.tv_collect_opdetails)));

        assertEquals("领取任务", text(detail, R.id.bt_opOkstate_opdetails));
        // Taking the task turns the button into 去接单 and records a claim with status "0".
        click(detail, R.id.bt_opOkstate_opdetails);
        await("the task taken", () -> "去接单".equals(text(detail, R.id.bt_opOkstate_opdetails)));
        assertEquals("0", held(backend, () -> backend.store().claim(uid, task.getString("demandid")).getString("status")));
        click(detail, R.id.bt_opOkstate_opdetails);
        // The second tap leads to the BD's task page for the same demandid.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(BD_TaskDetailActivity_New.class.getName(), next.getComponent().getClassName());
        assertEquals(task.getString("demandid"), next.getStringExtra("demandid"));
    }

    @Test
    public void whileAnotherTaskRunsTheBdIsSentToTheTaskTab() {
        JSONObject task = hangzhouTask();
        JSONObject bd = HomeScreens.completeBd(backend);
        JSONObject running = task(backend, AccountScreens.user(backend, "13500019999", "abc123", "5"), "门店陈列检查",
                "3386", "11,1101", "6.00");
        // The BD already runs this other task, which is what makes taking the Hangzhou task send
        // the BD away.
        BdTasks.take(backend, bd, running, "1");
        System.setProperty("baidu.location", HANGZHOU);
        MainActivity main = home();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        OpusesIndexDetailsActivity detail = openFromHome(main, started);

        click(detail, R.id.bt_opOkstate_opdetails);
        // The dialog's message is the tasklingqu string; 去大厅 closes the detail.
        answerDialog(detail.getString(R.string.tasklingqu), "去大厅");
        assertTrue(detail.isFinishing());
        // No claim is recorded for the Hangzhou task.
        assertEquals(null, held(backend, () -> backend.store().claim(bd.getString("uid"), task.getString("demandid"))));
        // Returning the detail's result code with no data is enough for the main screen to select
        // its task tab.
        shadowOf(main).receiveResult(started[0].intent, shadowOf(detail).getResultCode(), null);
        assertTrue(main.findViewById(R.id.tab_task).isSelected());
    }

    @Test
    public void aCompanyContactsThePublisher() {
        JSONObject task = hangzhouTask();
        JSONObject company = HomeScreens.logIn(backend, "5");
        // The logged-in company's record is edited under the store's lock; each fluentPut returns
        // the same object for chaining.
        synchronized (backend.store()) {
            company.fluentPut("nickname", "远航广告").fluentPut("realName", "王经理").fluentPut("address", "杭州市西湖区")
                    .put("industry", "3361");
        }
        System.setProperty("baidu.location", HANGZHOU);
        OpusesIndexDetailsActivity detail = openFromHome(home(), new ShadowActivity.IntentForResult[1]);
        await("the company's button", () -> "企业合作".equals(text(detail, R.id.bt_opOkstate_opdetails)));
        // until the profile's check answers, the button asks to complete the profile
        await("the contact offered", () -> {
            // Each attempt opens the dialog; without 在线联系 it is dismissed and the next attempt
            // tries again, and the loop stops once the contact is clicked.
            click(detail, R.id.bt_opOkstate_opdetails);
            Dialog shown = ShadowDialog.getLatestDialog();
            View contact = ProfileTests.find(shown.getWindow().getDecorView(), "在线联系");
            if (contact == null) {
                shown.dismiss();
            } else {
                contact.performClick();
            }
            return contact != null;
        });
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the task's memberid, the publisher, as the user to talk to.
        assertEquals(task.getString("memberid"), chat.getStringExtra("userId"));
    }

    @Test
    public void aFullTimeBdTakesASpecialTask() {
        String uid = HomeScreens.completeBd(backend).getString("uid");
        YuanTaskActivity special = AccountScreens.fromMePage("特殊任务", YuanTaskActivity.class);
        AdapterView<?> list = (AdapterView<?>) special.findViewById(R.id.listView_yuantask);
        // The me page's special tasks list waits for its one row.
        HomeScreens.awaitRows("the special tasks", list, 1);
        assertEquals("门店巡检专项任务", text(ProfileTests.row(list, 0), R.id.tv_title__tabsitemindex));
        list.performItemClick(null, 0, 0);
        OpusesIndexDetailsActivity detail = ProfileTests.opened(special, OpusesIndexDetailsActivity.class);
        await("the task", () -> "门店巡检专项任务".equals(text(detail, R.id.title_bar_title)));
        click(detail, R.id.bt_opOkstate_opdetails);
        // Taking a special task finishes the detail at once and starts the main screen with
        // jumpType "2" and index "1".
        await("the task taken", detail::isFinishing);
        Intent taken = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), taken.getComponent().getClassName());
        assertEquals("2", taken.getStringExtra("jumpType"));
        assertEquals("1", taken.getStringExtra("index"));
        // Reads the demandid of the first demand in the store's values as the special task's id.
        String specialId = held(backend, () -> backend.store().demands.values().iterator().next().getString("demandid"));
        // The claim holds status "0", as for the normal task taken in the first test.
        assertEquals("0", held(backend, () -> backend.store().claim(uid, specialId).getString("status")));
    }
}
