/*
 * Covers the BD side of a job. A BD browses jobs near it, filtered by its saved city, then
 * collects a job and applies. Once hired, it clocks in and out. Before each test a fresh company
 * and BD are made with numbers from the store's phone counter, and the BD is signed in with
 * province and city ids that match the jobs Recruits opens. The location the app sees comes from
 * the baidu.location system property: one test sets it, and it is cleared after every test.
 * Backend records are read back under the store's lock to check what the app sent.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.TestSupport.serverOutOfReach;
import static com.zalbero.android.activity.AccountScreens.signIn;
import static com.zalbero.android.activity.AccountScreens.user;
import static com.zalbero.android.activity.TaskScreens.awaitToast;
import static com.zalbero.android.activity.TaskScreens.next;
import static com.zalbero.android.activity.TaskScreens.text;
import static com.zalbero.android.activity.TaskScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.net.util.Preference;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** A BD finds a job near them, collects it and applies; once hired, clocks in and out for it. */
@RunWith(RobolectricTestRunner.class)
public class RecruitmentDetailActivityTest {

    /**
     * A comma-separated location fix supplied through the baidu.location property; its street
     * address is what the clock-in screens and the stored clock-in must show.
     */
    private static final String WORK = "30.2741,120.1551,浙江省,杭州市,西湖区,浙江省杭州市西湖区文三路100号,179";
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

    /** A company and a BD, the BD logged in with 杭州市 as its city. */
    @Before
    public void signInABd() {
        // Dismisses any progress dialog still showing from an earlier test before this one signs
        // in.
        CustomProgress.hideProgress();
        String n;
        synchronized (backend.store()) {
            // The counter keeps accounts apart across tests on the shared store: a counter value n
            // gives the company 1370000n and the BD 1371000n.
            n = backend.store().nextId("phone");
        }
        company = user(backend, "1370000" + n, "abc123", "5");
        bd = user(backend, "1371000" + n, "abc123", "6");
        signIn(bd);
        Preference pref = Preference.getYtAppPreferenceInstance(RuntimeEnvironment.getApplication());
        // These ids match the province "12" and city "1201" that Recruits.openJob stores, so the
        // nearby list can include its jobs.
        pref.saveString("LOCATION_PROV_ID", "12");
        pref.saveString("LOCATION_CITY_ID", "1201");
    }

    @After
    public void noLocation() {
        // Without this, a location set by one test would leak into the next; the refused clock-in
        // test relies on having no fix.
        System.clearProperty("baidu.location");
    }

    /**
     * Opens the job detail straight from an intent that carries the job id under "jobId", without
     * going through a list; RecruitingRequestListActivityTest reuses it.
     */
    static RecruitmentDetailActivity detail(String jobid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruitmentDetailActivity.class).putExtra("jobId", jobid);
        return Robolectric.buildActivity(RecruitmentDetailActivity.class, intent).setup().get();
    }

    /** The BD's clock-ins as the server holds them. */
    private List<JSONObject> clockIns() {
        List<JSONObject> mine = new ArrayList<>();
        synchronized (backend.store()) {
            for (JSONObject clockIn : backend.store().clockIns.values()) {
                if (clockIn.getString("uid").equals(bd.getString("uid"))) {
                    // Clones are returned, so the assertions read a copy taken under the lock
                    // rather than entries the backend may still change.
                    mine.add((JSONObject) clockIn.clone());
                }
            }
        }
        return mine;
    }

    /**
     * The enlist button's label carries the job's state for the BD; in these tests it reads 报名,
     * 已报名, 上班打卡, 下班打卡, 已录取 or 被拒绝.
     */
    static String button(RecruitmentDetailActivity detail) {
        return text(detail, R.id.btn_enlist);
    }

    private static void confirm() {
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void aBdFindsAJobInItsCityCollectsItAppliesAndSeesItAmongItsOwn() {
        JSONObject job = Recruits.openJob(backend, company.getString("uid"), "超市新品促销员");
        JSONObject elsewhere = Recruits.openJob(backend, company.getString("uid"), "商场导购员招聘");
        synchronized (backend.store()) {
            // The second job is moved to another province and city, so the nearby list, filtered
            // by the BD's saved city, must leave it out.
            backend.store().jobs.get(elsewhere.getString("jobid")).fluentPut("province", "11").put("city", "1101");
        }
        RecruitListCategaryActivity nearby = Robolectric.buildActivity(RecruitListCategaryActivity.class).setup().get();
        ListView jobs = (ListView) nearby.findViewById(R.id.listView_tabsfmtindex);
        await("the jobs in 杭州市", () -> jobs.getAdapter().getCount() > 0);
        assertEquals("附近全职", text(nearby.findViewById(R.id.title_bar), R.id.title_bar_title));
        // Each shown row is checked, so the moved job appears nowhere in the list, not just in the
        // first row.
        for (int i = 0; i < jobs.getAdapter().getCount(); i++) {
            assertFalse("商场导购员招聘".equals(text(jobs.getChildAt(i), R.id.tv_title__tabsitemindex)));
        }
        View row = jobs.getChildAt(0);
        assertEquals("超市新品促销员", text(row, R.id.tv_title__tabsitemindex));
        // The price, place and settlement text are built from the fields openJob stored.
        assertEquals("150.00元/天", text(row, R.id.tv_price_tabsitemindex));
        assertEquals("杭州市西湖区   |   日结", text(row, R.id.tv_location_tabsitemindex));

        jobs.performItemClick(row, 0, 0);
        RecruitmentDetailActivity detail = next(nearby, RecruitmentDetailActivity.class);
        await("the job", () -> "超市新品促销员".equals(text(detail, R.id.tv_job_title)));
        assertEquals("杭州市西湖区 | 日结", text(detail, R.id.tv_job_subtitle));
        assertEquals("浙江省杭州市西湖区文三路100号超市", text(detail, R.id.tv_job_address));
        detail.findViewById(R.id.ll_collect).performClick();
        awaitToast("收藏成功");
        assertEquals("已收藏", text(detail, R.id.tv_collect));
        assertEquals("报名", button(detail));
        // Applying while the server is out of reach must show the network toast and leave the
        // button at 报名. The proxy is restored in finally.
        serverOutOfReach();
        try {
            detail.findViewById(R.id.btn_enlist).performClick();
            confirm();
            awaitToast("网络出错，请稍后再试！");
        } finally {
            backend.useAsProxy();
        }
        assertEquals("报名", button(detail));
        detail.findViewById(R.id.btn_enlist).performClick();
        confirm();
        awaitToast("报名成功");
        assertEquals("已报名", button(detail));
        // After a successful application the button both reads 已报名 and is disabled, so the BD
        // cannot apply twice.
        assertFalse(detail.findViewById(R.id.btn_enlist).isEnabled());
        synchronized (backend.store()) {
            // The collect from earlier is stored under a key of the form BD uid, then 4, then job
            // id, joined by bars.
            assertTrue(backend.store().collects.contains(bd.getString("uid") + "|4|" + job.getString("jobid")));
        }

        // With recruitType 1, the same list activity shows the BD's own applications under the
        // title 我的全职.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), RecruitListCategaryActivity.class).putExtra("recruitType", 1);
        RecruitListCategaryActivity applied = Robolectric.buildActivity(RecruitListCategaryActivity.class, mine).setup().get();
        ListView own = (ListView) applied.findViewById(R.id.listView_tabsfmtindex);
        await("the BD's applications", () -> own.getAdapter().getCount() == 1);
        assertEquals("我的全职", text(applied.findViewById(R.id.title_bar), R.id.title_bar_title));
        assertEquals("已报名", text(own.getChildAt(0), R.id.tv_recruitStatus));
    }

    @Test
    public void aHiredBdClocksInSeesTheClockInAndClocksOut() {
        JSONObject job = Recruits.openJob(backend, company.getString("uid"), "超市新品促销员");
        Recruits.application(backend, job.getString("jobid"), bd.getString("uid"), "3");
        // Set before any screen asks for a fix, so the clock-in screen gets the WORK address.
        System.setProperty("baidu.location", WORK);
        serverOutOfReach();
        try {
            // Loading the job while offline must end in the network toast. A fresh detail screen
            // is then built once the proxy is back.
            detail(job.getString("jobid"));
            awaitToast("网络出错，请稍后再试！");
        } finally {
            backend.useAsProxy();
        }
        RecruitmentDetailActivity detail = detail(job.getString("jobid"));
        await("the clock-in button", () -> "上班打卡".equals(button(detail)));
        // For a hired BD the second title bar must be visible along with the clock-in button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.title_bar_2).getVisibility());
        detail.findViewById(R.id.btn_enlist).performClick();
        UploadNodeActivity in = next(detail, UploadNodeActivity.class);
        await("the place", () -> "浙江省杭州市西湖区文三路100号".equals(text(in, R.id.tv_work_in_addr)));
        assertEquals("上班打卡", text(in.findViewById(R.id.title_bar), R.id.title_bar_title));
        in.findViewById(R.id.bt_task_state).performClick();
        awaitToast("打卡成功");
        // A successful clock-in closes the clock-in screen.
        assertTrue(in.isFinishing());

        // Reopening the job after the clock-in must turn the button into clock-out.
        RecruitmentDetailActivity again = detail(job.getString("jobid"));
        await("the clock-out button", () -> "下班打卡".equals(button(again)));
        ((TabLayout) again.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The list view may not exist until the second tab has been chosen, so the wait checks for
        // null before counting rows.
        await("the clock-in list", () -> again.findViewById(R.id.list) != null
                && ((ListView) again.findViewById(R.id.list)).getAdapter().getCount() == 1);
        ListView clockIns = (ListView) again.findViewById(R.id.list);
        assertEquals("浙江省杭州市西湖区文三路100号", text(clockIns.getChildAt(0), R.id.tv_addr));
        assertEquals("下班未打卡", text(clockIns.getChildAt(0), R.id.tv_statue));
        // Tapping the open clock-in row leads to the clock-out screen, which shows the stored
        // clock-in address next to the current one.
        clockIns.performItemClick(clockIns.getChildAt(0), 0, 0);
        UploadNodeActivity out = next(again, UploadNodeActivity.class);
        await("the clock-out place", () -> "浙江省杭州市西湖区文三路100号".equals(text(out, R.id.tv_work_out_addr)));
        assertEquals("下班打卡", text(out.findViewById(R.id.title_bar), R.id.title_bar_title));
        assertEquals("浙江省杭州市西湖区文三路100号", text(out, R.id.tv_work_in_addr));
        // Clears the earlier 打卡成功 toast, so the next wait can only match the toast from clocking
        // out.
        ShadowToast.reset();
        out.findViewById(R.id.bt_task_state).performClick();
        awaitToast("打卡成功");
        // The server's clock-in now holds status "3" and the clock-out address as end_address.
        assertEquals("3", clockIns().get(0).getString("status"));
        assertEquals("浙江省杭州市西湖区文三路100号", clockIns().get(0).getString("end_address"));
        RecruitmentDetailActivity after = detail(job.getString("jobid"));
        // After clocking out, the job's button goes back to 已录取.
        await("the job's status", () -> "已录取".equals(button(after)));
    }

    @Test
    public void clockingInWithoutALocationIsRefused() {
        JSONObject job = Recruits.openJob(backend, company.getString("uid"), "超市新品促销员");
        Recruits.application(backend, job.getString("jobid"), bd.getString("uid"), "3");
        // No location property is set here, since the after-test cleanup removed it, so the
        // clock-in screen's fix fails.
        RecruitmentDetailActivity detail = detail(job.getString("jobid"));
        await("the clock-in button", () -> "上班打卡".equals(button(detail)));
        detail.findViewById(R.id.btn_enlist).performClick();
        UploadNodeActivity in = next(detail, UploadNodeActivity.class);
        await("the failed fix", () -> "定位失败".equals(text(in, R.id.tv_work_in_addr)));
        in.findViewById(R.id.bt_task_state).performClick();
        awaitToast("请先定位");
        // A refused clock-in keeps the screen open and stores nothing on the server.
        assertFalse(in.isFinishing());
        assertTrue(clockIns().isEmpty());
    }
}
