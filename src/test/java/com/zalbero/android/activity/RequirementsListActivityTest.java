/*
 * Walks a company's demands list end to end against an in-process backend, in one test whose steps
 * rely on the state each earlier step left. Seeded tasks are listed, opened and paid from their
 * rows; one is cancelled and then deleted, with both checked on screen and in the store. The
 * recruits tab then shows a seeded job, and the release menu is checked with an incomplete and
 * then a complete company profile. Started screens are read as intents from the Robolectric shadow
 * rather than launched, and rows are read through the adapter so each check sees the list's
 * current data.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.TaskScreens.awaitToast;
import static com.zalbero.android.activity.TaskScreens.company;
import static com.zalbero.android.activity.TaskScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** A company's demands list: pay, cancel and delete a task, release a new task or recruit. */
@RunWith(RobolectricTestRunner.class)
public class RequirementsListActivityTest {

    private static Backend backend;
    private JSONObject company;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signIn() {
        company = company(backend);
    }

    /** Row i of the list as the list draws it. */
    private static View row(ListView list, int i) {
        // Passing null as the old view makes the adapter draw the row anew from its current data,
        // so a row read after a change shows that change.
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Fails if the latest dialog asks anything else, then presses its OK key.
     */
    private static void confirm(String message) {
        assertEquals(message, text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_message));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
    }

    @Test
    public void payCancelAndDeleteTasksThenReleaseANewOne() {
        String uid = company.getString("uid");
        JSONObject unpaid;
        JSONObject toCancel;
        // Two unpaid tasks and one running one, all added under the lock the backend answers
        // under.
        synchronized (backend.store()) {
            unpaid = backend.store().addDemand(uid, "超市扫码拉新活动", "3");
            toCancel = backend.store().addDemand(uid, "社区地推宣传活动", "3");
            backend.store().addDemand(uid, "商场扫码推广活动", "6");
        }
        RequirementsListActivity list = AccountScreens.fromMePage("企业需求", RequirementsListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.nsl_requirements);
        await("the demands", () -> rows.getAdapter().getCount() == 3);
        // The three rows come out in reverse order of adding: the running task is row 0 and the
        // first unpaid one row 2.
        assertEquals("商场扫码推广活动", text(row(rows, 0), R.id.tv_requirement_name));
        assertEquals("执行中", text(row(rows, 0), R.id.tv_requirement_state));
        assertEquals("需支付保证金：20.00元", text(row(rows, 2), R.id.tv_requ_amount));

        // open an unpaid task (editable) and pay its deposit
        rows.performItemClick(row(rows, 2), 2, 2);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ReleaseRequireActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(unpaid.getString("demandid"), open.getStringExtra("demandid"));
        assertEquals(true, open.getBooleanExtra("canClick", false));
        // The row's own pay button opens the pay screen for the same demand.
        row(rows, 2).findViewById(R.id.tv_toPay).performClick();
        Intent pay = shadowOf(list).getNextStartedActivity();
        assertEquals(RequirePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid.getString("demandid"), pay.getStringExtra("demandid"));

        // cancel the other one, which can then be deleted
        row(rows, 1).findViewById(R.id.tv_toCancel).performClick();
        confirm("是否取消该任务？");
        awaitToast("任务已取消");
        // Row 1 is read again after the cancel; the same button now reads "删除", which is how the
        // task can be deleted.
        assertEquals("已取消", text(row(rows, 1), R.id.tv_requirement_state));
        View cancelled = row(rows, 1);
        assertEquals("删除", text(cancelled, R.id.tv_toCancel));
        cancelled.findViewById(R.id.tv_toCancel).performClick();
        confirm("是否删除该任务？");
        awaitToast("任务已删除");
        // The list drops from 3 rows to 2, and the store no longer has the deleted demand.
        assertEquals(2, rows.getAdapter().getCount());
        synchronized (backend.store()) {
            assertFalse(backend.store().demands.containsKey(toCancel.getString("demandid")));
        }

        // the recruits: an unpaid one opens its form and pays from its row
        JSONObject job = Recruits.openJob(backend, uid, "超市新品促销员");
        synchronized (backend.store()) {
            // Status "3" on the job, set under the lock, is what the recruits tab shows as "待支付".
            job.put("status", "3");
        }
        ((TabLayout) list.findViewById(R.id.main_tab_layout)).getTabAt(1).select();
        await("the recruits", () -> rows.getAdapter().getCount() == 1
                && "超市新品促销员".equals(text(row(rows, 0), R.id.tv_requirement_name)));
        assertEquals("待支付", text(row(rows, 0), R.id.tv_requirement_state));
        rows.performItemClick(row(rows, 0), 0, 0);
        open = shadowOf(list).getNextStartedActivity();
        assertEquals(ReleaseRecruitActivity.class.getName(), open.getComponent().getClassName());
        // The form takes its id under the key "jobId", while the pay screen below reads "jobid".
        assertEquals(job.getString("jobid"), open.getStringExtra("jobId"));
        row(rows, 0).findViewById(R.id.tv_toPay).performClick();
        assertEquals(job.getString("jobid"), shadowOf(list).getNextStartedActivity().getStringExtra("jobid"));

        // release: the company's profile is incomplete first, then complete
        list.findViewById(R.id.title_bar_right_layout).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // ll_createGroup is the menu item that leads to the task form, as the last check shows.
        popup.findViewById(R.id.ll_createGroup).performClick();
        await("the profile check", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // An incomplete profile stops the release with a dialog whose OK key reads "去完善"; it is
        // dismissed without following it.
        assertEquals("去完善", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_ok));
        ShadowDialog.getLatestDialog().dismiss();
        synchronized (backend.store()) {
            // Filling these four fields of the company's record, under the lock, is what lets the
            // next checks pass.
            for (String field : new String[]{"nickname", "realName", "address", "industry"}) {
                company.put(field, "广州易推");
            }
        }
        list.findViewById(R.id.title_bar_right_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_addFriends).performClick();
        await("the recruit form", () -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(ReleaseRecruitActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        list.findViewById(R.id.title_bar_right_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_createGroup).performClick();
        await("the task form", () -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(ReleaseRequireActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Exactly the two forms were started after the profile was complete, so nothing is left
        // queued.
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
