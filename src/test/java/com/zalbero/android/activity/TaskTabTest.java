/*
 * Runs MainActivity's task tab under Robolectric against one backend shared by the class, signed
 * in as a company and, in the last test, as a BD. Each test seeds the backend's store and builds
 * MainActivity. It then opens the task tab and waits for the list fragments to load from the
 * backend. Next it clicks rows, buttons, dialogs and popups, and checks both the intents started
 * and the fields the backend changed. The objects in the store are read and written under the
 * store's lock, since the backend works on the same objects.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.TestSupport.serverOutOfReach;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.bean.TaskBean;
import com.zalbero.android.fragment.BD_ExecutingFragment;
import com.zalbero.android.fragment.BD_MissionHallFragment;
import com.zalbero.android.fragment.BD_ReceivedFragment;
import com.zalbero.android.fragment.CompletedFragment;
import com.zalbero.android.fragment.ExecutingFragment;
import com.zalbero.android.fragment.ReleasedFragment;
import com.zalbero.android.fragment.SecondFragment;
import com.zalbero.android.fragment.StopedFragment;
import com.zalbero.android.net.util.NetworkUtil;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.Backend;
import backend.Store;

/**
 * The task tab: a company follows its tasks (the lists by status, asking to stop one and to start one, a task's
 * detail: its attachment, the map, stopping it, starting an approved one), its
 * recruits (stop one, release a stopped one again); a BD's task hall (start a taken task, or cancel the running
 * one first).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTabTest {

    private static Backend backend;
    /**
     * The company signIn logs in for each test; its uid owns every demand that task() adds.
     */
    private JSONObject company;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** A company logged in; the tab's lists are shared instances, made anew for this test's app. */
    @Before
    public void signIn() throws Exception {
        // The four fragments' static instance fields are set to null, so each getInstance() below
        // gives fragments of this test's activity.
        TaskScreens.freshTaskLists();
        // Leaves USERID and user type 5 in the preferences, so MainActivity opens the company's
        // version of the tab.
        company = TaskScreens.company(backend);
        // the home tab locates the user: allowed, so it opens no permission screen among the tab's screens
        Starts.grantPermissions();
    }

    /**
     * Adds a demand owned by the company. The first test shows where each status lands: 6 is
     * executing, 7 stopped, 8 completed and 2 released.
     */
    private JSONObject task(String name, String status) {
        synchronized (backend.store()) {
            return backend.store().addDemand(company.getString("uid"), name, status);
        }
    }

    private static ListView list(Fragment tab) {
        // A fragment's view exists only after its tab has been selected and created, so the view
        // is polled before the list is looked up.
        await("the tab's list", () -> tab.getView() != null);
        // Every list fragment these tests open, company or BD, keeps its list under this same id.
        return (ListView) tab.getView().findViewById(R.id.nsl_released);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The prompt showing this message (the app's update offer may show meanwhile). */
    private static Dialog awaitDialog(String message) {
        // One-element array, so the lambda can hand the dialog it found back to the method.
        Dialog[] shown = new Dialog[1];
        await("the dialog " + message, () -> {
            // Every dialog shown so far is scanned, so an update offer shown meanwhile is passed
            // over. Only one that is still showing with this exact message matches, and the last
            // such match is kept.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView text = (TextView) dialog.getWindow().getDecorView().findViewById(R.id.dialog_message);
                // Dialogs without a message view are skipped through the null check.
                if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) {
                    shown[0] = dialog;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** The task tab, opened from the home screen. */
    private static <T extends Fragment> T taskTab(MainActivity main) {
        // The tab is clicked before the fragment is looked up by its tag.
        main.findViewById(R.id.tab_task).performClick();
        // The tag tab1 holds a SecondFragment for a company and a BD_MissionHallFragment for a BD.
        // With generics the real cast happens where the caller assigns the result, so a wrong type
        // fails there.
        @SuppressWarnings("unchecked")
        T tab = (T) main.getSupportFragmentManager().findFragmentByTag("tab1");
        await("the tab", () -> tab.getView() != null);
        return tab;
    }

    @Test
    public void followTheTasksByStatusAskToStopOneAndToStartOne() {
        JSONObject running = task("地铁口扫码拉新", "6");
        task("社区地推宣传", "7");
        task("商场扫码推广", "8");
        JSONObject released = task("写字楼传单派发", "2");
        // Built without an intent; the preferences signIn left decide that the company's tab is
        // shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SecondFragment tab = taskTab(main);
        assertEquals("我的需求", text(tab.getView(), R.id.title_bar_title));

        // executing: open one, ask to stop it
        ListView executing = list(ExecutingFragment.getInstance());
        // Only the status-6 task may be here; any other status in this list would make the count
        // differ from 1.
        await("the executing tasks", () -> executing.getAdapter() != null && executing.getAdapter().getCount() == 1);
        // The row is built straight from the adapter, with no recycled view, so its texts and
        // buttons can be checked and clicked without the list laying it out.
        View row = executing.getAdapter().getView(0, null, executing);
        assertEquals("地铁口扫码拉新", text(row, R.id.tv_task_name));
        assertEquals("需求执行中", text(row, R.id.tv_taskStatus));
        // The row click opens the detail with the demand id and applyStop 0, meaning no stop has
        // been asked yet.
        executing.performItemClick(row, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(running.getString("demandid"), detail.getStringExtra("demandid"));
        assertEquals("0", detail.getStringExtra("applyStop"));
        row.findViewById(R.id.tv_toCancel).performClick();
        // The row's cancel button asks for confirmation first; confirming sends the request, and
        // the app then shows a second prompt.
        awaitDialog("是否停止该任务？").findViewById(R.id.dialog_ok).performClick();
        awaitDialog("停止任务申请已提交");
        // The list reloads: the task stays among the executing ones, and its row's button now
        // shows that a stop was asked.
        await("the stop asked for", () -> executing.getAdapter().getCount() == 1
                && "申请停止中".equals(text(executing.getAdapter().getView(0, null, executing), R.id.tv_toCancel)));
        synchronized (backend.store()) {
            // The backend recorded the request as applyStop 1 on the same demand object.
            assertEquals("1", running.getString("applyStop"));
        }

        // stopped, completed
        TabLayout tabs = (TabLayout) tab.getView().findViewById(R.id.main_tab_layout);
        // Tab indices are 0 for executing, 1 for stopped, 2 for completed and 3 for released.
        tabs.getTabAt(1).select();
        ListView stopped = list(StopedFragment.getInstance());
        await("the stopped tasks", () -> stopped.getAdapter() != null && stopped.getAdapter().getCount() == 1);
        assertEquals("需求已停止", text(stopped.getAdapter().getView(0, null, stopped), R.id.tv_taskStatus));
        tabs.getTabAt(2).select();
        ListView completed = list(CompletedFragment.getInstance());
        await("the completed tasks", () -> completed.getAdapter() != null && completed.getAdapter().getCount() == 1);
        assertEquals("商场扫码推广", text(completed.getAdapter().getView(0, null, completed), R.id.tv_task_name));

        // released: ask to start it; asked once, the list says so
        tabs.getTabAt(3).select();
        // Only the status-2 task is expected in this list.
        ListView releasedList = list(ReleasedFragment.getInstance());
        await("the released tasks", () -> releasedList.getAdapter().getCount() == 1);
        // The start button is clicked on a freshly built row. Dismissing the prompt means
        // awaitDialog, which skips dialogs that are no longer showing, cannot match it again.
        releasedList.getAdapter().getView(0, null, releasedList).findViewById(R.id.tv_begin).performClick();
        awaitDialog("任务已申请开始").dismiss();
        synchronized (backend.store()) {
            assertEquals("1", released.getString("applyQuest"));
        }
        // asked again from the same rows, the server refuses; shown again, the rows know it was asked
        releasedList.getAdapter().getView(0, null, releasedList).findViewById(R.id.tv_begin).performClick();
        // The rows still carry the data loaded before the request, so the app asks again, and the
        // server's refusal arrives as a toast.
        await("the refusal", () -> "此任务已申请开始，请等待".equals(ShadowToast.getTextOfLatestToast()));
        // Leaving the released tab already reloads its list, and the item then carries applyQuest
        // 1.
        tabs.getTabAt(0).select();
        await("the released tasks reloaded", () -> releasedList.getAdapter().getCount() == 1
                && "1".equals(((TaskBean) releasedList.getAdapter().getItem(0)).getApplyQuest()));
        tabs.getTabAt(3).select();
        // After the released tab is selected again, the main looper is idled, so the work of
        // reselecting runs before the rows are checked.
        shadowOf(Looper.getMainLooper()).idle();
        await("the released tasks shown again", () -> releasedList.getAdapter().getCount() == 1
                && "1".equals(((TaskBean) releasedList.getAdapter().getItem(0)).getApplyQuest()));
        // A row that knows the start was asked answers the click with the wait message as a
        // dialog, not as the earlier toast.
        releasedList.getAdapter().getView(0, null, releasedList).findViewById(R.id.tv_begin).performClick();
        awaitDialog("此任务已申请开始，请等待");
    }

    @Test
    public void stopARecruitThenReleaseItAgain() {
        // An open job of the company. Settlement 2 is set so the end of the test can show that
        // releasing the job again keeps it.
        JSONObject job = Recruits.openJob(backend, company.getString("uid"), "超市新品促销员");
        synchronized (backend.store()) {
            job.put("settlement", "2");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SecondFragment tab = taskTab(main);
        ListView executing = list(ExecutingFragment.getInstance());
        // The title's right side opens a popup of what the tab lists; item 1 switches it to
        // recruits, as the title check confirms.
        tab.getView().findViewById(R.id.right_Text_layout).performClick();
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.downpop_listview);
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        assertEquals("我的招聘", text(tab.getView(), R.id.title_bar_title));

        // an open recruit: open it, stop it
        await("the open recruits", () -> executing.getAdapter() != null && executing.getAdapter().getCount() == 1
                && "超市新品促销员".equals(text(executing.getAdapter().getView(0, null, executing), R.id.tv_task_name)));
        View row = executing.getAdapter().getView(0, null, executing);
        // A recruit's status text differs from a task's for the same list.
        assertEquals("执行中", text(row, R.id.tv_taskStatus));
        executing.performItemClick(row, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(RecruitmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A recruit's detail takes the id under the extra jobId, not demandid.
        assertEquals(job.getString("jobid"), detail.getStringExtra("jobId"));
        // On an open recruit's row, the tv_toPay button is the one that stops it.
        row.findViewById(R.id.tv_toPay).performClick();
        awaitDialog("是否停止该招聘？").findViewById(R.id.dialog_ok).performClick();
        // Once stopped, the job leaves the executing list, and its status in the store becomes 7.
        await("the recruit stopped", () -> executing.getAdapter().getCount() == 0);
        assertEquals("7", status(job));

        // the stopped one is released again from its row: the form, saved, goes on to the payment
        TabLayout tabs = (TabLayout) tab.getView().findViewById(R.id.main_tab_layout);
        tabs.getTabAt(1).select();
        ListView stopped = list(StopedFragment.getInstance());
        await("the stopped recruits", () -> stopped.getAdapter() != null && stopped.getAdapter().getCount() == 1
                && "已停止".equals(text(stopped.getAdapter().getView(0, null, stopped), R.id.tv_taskStatus)));
        // On a stopped row the same button releases the job again. It opens the form with the
        // jobId and status 7 extras checked next.
        stopped.getAdapter().getView(0, null, stopped).findViewById(R.id.tv_toPay).performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(job.getString("jobid"), again.getStringExtra("jobId"));
        assertEquals("7", again.getStringExtra("status"));
        // The form loads the saved job into its first page, which the await checks by the job's
        // name.
        ReleaseRecruitActivity form = Robolectric.buildActivity(ReleaseRecruitActivity.class, again).setup().get();
        await("the saved job", () -> form.fragment1.getView() != null
                && "超市新品促销员".equals(text(form.fragment1.getView(), R.id.tv_recruit_name)));
        // The title's right button moves the form to its second page, where the height range is
        // typed before saving.
        form.getTitlebar().getRightTextLayout().performClick();
        TaskScreens.type(form.fragment2.getView(), R.id.et_recuit_heightMin, "155");
        TaskScreens.type(form.fragment2.getView(), R.id.et_recruit_heightMax, "180");
        form.fragment2.getView().findViewById(R.id.btn_saveRecruit).performClick();
        // The confirmation's button is found by its text inside the latest dialog.
        TaskScreens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // Saving goes through the backend, so the pay screen's start is polled with peek, which
        // leaves the intent for the get below.
        await("the pay screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(RequirePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(job.getString("jobid"), pay.getStringExtra("jobid"));
        // Saving moves the job to status 3 and leaves its settlement at 2.
        assertEquals("3", status(job));
        synchronized (backend.store()) {
            assertEquals("2", job.getString("settlement"));
        }
    }

    /**
     * Read under the store's lock, like every other read of store objects in this class.
     */
    private static String status(JSONObject job) {
        synchronized (backend.store()) {
            return job.getString("status");
        }
    }

    @Test
    public void aTasksDetailShowsTheAttachmentAndTheMapStopsTheTaskOrStartsAnApprovedOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Set only for this test and cleared in the finally, so no later test in the same JVM sees
        // it.
        System.setProperty("baidu.location", Store.PLACE);
        try {
            JSONObject running = task("地铁口扫码拉新", "6");
            JSONObject approved = task("写字楼传单派发", "5");
            synchronized (backend.store()) {
                // The attachment path is later expected in the viewer's intent, joined to the
                // app's base URL.
                running.put("enclosure", "/uploadfile/file/rules.pdf");
                running.put("enclosure_name", "规则.pdf");
                // A status-5 demand with applyQuest 1 is the approved one; it shows in the
                // released list and can be started from its detail.
                approved.put("applyQuest", "1");
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            SecondFragment tab = taskTab(main);
            ListView executing = list(ExecutingFragment.getInstance());
            await("the executing task", () -> executing.getAdapter() != null && executing.getAdapter().getCount() == 1);
            executing.performItemClick(executing.getAdapter().getView(0, null, executing), 0, 0);
            Intent opened = shadowOf(main).getNextStartedActivity();
            // Cut off before the detail loads, so the detail's first request fails and its error
            // view offers a retry.
            serverOutOfReach();
            TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, opened).setup().get();
            try {
                await("the retry offered", () -> detail.findViewById(R.id.vary_error_retry) != null);
            } finally {
                // The proxy is restored in a finally, so a failed wait still leaves the later
                // steps and tests with a server.
                backend.useAsProxy();
            }
            // The retry now reaches the backend and loads the detail.
            detail.findViewById(R.id.vary_error_retry).performClick();
            // For a running task the state button offers stopping, which confirms the detail
            // loaded for the right status.
            await("the detail", () -> "停止需求".equals(text(detail.getWindow().getDecorView(), R.id.bt_task_state)));
            assertEquals("地铁口扫码拉新", text(detail.getWindow().getDecorView(), R.id.title_bar_title));

            // the attachment opens in a viewer; the map opens the nearby shops
            assertEquals("规则.pdf", text(detail.getWindow().getDecorView(), R.id.tv_PdfName));
            // The attachment name shown was checked above; the button opens the file with a view
            // intent.
            detail.findViewById(R.id.btn_showPdf).performClick();
            Intent view = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(NetworkUtil.BASE_URL + "/uploadfile/file/rules.pdf", view.getDataString());
            View map = detail.findViewById(R.id.opuseindexdetails_map);
            // A down and an up at the same point, 50 ms apart, form a tap on the map view, which
            // opens the nearby shops screen.
            long now = SystemClock.uptimeMillis();
            map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 2, 2, 0));
            assertEquals(NearbyShopsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

            // stopping is asked for, and the detail closes
            detail.findViewById(R.id.bt_task_state).performClick();
            awaitDialog("是否停止该任务？").findViewById(R.id.dialog_ok).performClick();
            // The detail finishes once the backend accepts the stop request.
            await("the stop asked for", detail::isFinishing);
            synchronized (backend.store()) {
                assertEquals("1", running.getString("applyStop"));
            }

            // the released tab: the task whose start the platform approved starts from its detail
            ((TabLayout) tab.getView().findViewById(R.id.main_tab_layout)).getTabAt(3).select();
            // The released tab lists only the approved demand, since the running one stays in the
            // executing list.
            ListView released = list(ReleasedFragment.getInstance());
            await("the approved task", () -> released.getAdapter().getCount() == 1);
            released.performItemClick(released.getAdapter().getView(0, null, released), 0, 0);
            Intent open = shadowOf(main).getNextStartedActivity();
            // The approved demand's row opens its detail with isreqestStart 1, and the state
            // button then offers starting.
            assertEquals("1", open.getStringExtra("isreqestStart"));
            TaskDetailActivity start = Robolectric.buildActivity(TaskDetailActivity.class, open).setup().get();
            await("the approved detail", () -> "写字楼传单派发".equals(text(start.getWindow().getDecorView(), R.id.title_bar_title)));
            assertEquals("开始需求", text(start.getWindow().getDecorView(), R.id.bt_task_state));
            start.findViewById(R.id.bt_task_state).performClick();
            // Starting finishes the detail and moves the demand to status 6, the executing status.
            await("the task started", start::isFinishing);
            synchronized (backend.store()) {
                assertEquals("6", approved.getString("status"));
            }
        } finally {
            // Cleared even when an assertion above fails.
            System.clearProperty("baidu.location");
        }
    }

    /** The fragment of this type a manager holds. */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        // Returns the first fragment of that type among those the manager currently holds, or null
        // if it holds none.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void aBdStartsATakenTaskFromTheHallOrIsSentToCancelTheRunningOne() {
        // A user of type 6, the BD type, with a phone number built from a prefix and the company's
        // uid.
        JSONObject bd = AccountScreens.user(backend, "1398888" + company.getString("uid"), "abc123", "6");
        AccountScreens.signIn(bd);
        JSONObject first = BdTasks.task(backend, company, "地铁口扫码拉新");
        JSONObject second = BdTasks.task(backend, company, "社区地推宣传");
        // Both demands are taken with the same argument, but only the first claim is kept, so its
        // status can be read after the start.
        JSONObject firstClaim = BdTasks.take(backend, bd, first, "0");
        BdTasks.take(backend, bd, second, "0");
        // The controller is kept, so a later intent can be delivered to this same activity through
        // newIntent.
        ActivityController<MainActivity> control = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = control.get();
        // For a BD the task tab holds the hall fragment, as the title check confirms.
        BD_MissionHallFragment hall = taskTab(main);
        assertEquals("任务大厅", text(hall.getView(), R.id.title_bar_title));

        // my full-time jobs
        hall.getView().findViewById(R.id.right_Text_layout).performClick();
        // The hall's right side opens the full-time job list with recruitType 1.
        Intent fullTime = shadowOf(main).getNextStartedActivity();
        assertEquals(RecruitListCategaryActivity.class.getName(), fullTime.getComponent().getClassName());
        assertEquals(1, fullTime.getIntExtra("recruitType", 0));

        // nothing running: the first task starts from its row, and the earlier tasks' tab shows it running
        ListView received = list(fragment(hall.getChildFragmentManager(), BD_ReceivedFragment.class));
        // The two taken demands are listed; the first one taken is at row 1.
        await("the tasks taken", () -> received.getAdapter().getCount() == 2);
        View firstRow = BdTasks.row(received, 1);
        assertEquals("地铁口扫码拉新", text(firstRow, R.id.tv_task_name));
        assertEquals("开始任务", text(firstRow, R.id.tv_toPay));
        // With nothing running, the button starts the demand; the hall then switches to its
        // earlier tasks' tab, and the claim's status becomes 1.
        firstRow.findViewById(R.id.tv_toPay).performClick();
        TabLayout tabs = (TabLayout) hall.getView().findViewById(R.id.main_tab_layout);
        await("the earlier tasks' tab", () -> tabs.getSelectedTabPosition() == 1);
        // The claim's status is read from the backend with BdTasks.held, not from the screen.
        assertEquals("1", BdTasks.held(backend, firstClaim, "status"));
        ListView earlier = list(fragment(hall.getChildFragmentManager(), BD_ExecutingFragment.class));
        // The earlier tasks' list shows the started demand as running.
        await("the running task", () -> earlier.getAdapter().getCount() == 1
                && "任务执行中".equals(text(BdTasks.row(earlier, 0), R.id.tv_taskStatus)));

        // back to the tasks taken (as a taken task's page sends the BD): the other one, while the first runs,
        // leads to cancelling the first
        MainActivity.startB(main, "1");
        // The intent startB started is delivered to the same activity, which brings the hall back
        // to tab 0 and reloads the taken demands.
        control.newIntent(shadowOf(main).getNextStartedActivity());
        assertEquals(0, tabs.getSelectedTabPosition());
        // Only the second demand is left among the taken ones, and its item carries the running
        // demand's id as doingDemandid.
        await("the task left", () -> received.getAdapter().getCount() == 1
                && first.getString("demandid").equals(((TaskBean) received.getAdapter().getItem(0)).getDoingDemandid()));
        // While another demand runs, this row's button opens the cancel screen for the running
        // one, named by its demand id and project name.
        BdTasks.row(received, 0).findViewById(R.id.tv_toPay).performClick();
        Intent cancel = shadowOf(main).getNextStartedActivity();
        assertEquals(CancelTaskActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals(first.getString("demandid"), cancel.getStringExtra("demandid"));
        assertEquals("地铁口扫码拉新", cancel.getStringExtra("projectname"));

        // a row opens its task's page
        received.performItemClick(BdTasks.row(received, 0), 0, 0);
        // A row click opens the new task page for the second demand, with tasktype 0 and the
        // running demand's id as doingDemandid.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(BD_TaskDetailActivity_New.class.getName(), page.getComponent().getClassName());
        assertEquals(second.getString("demandid"), page.getStringExtra("demandid"));
        assertEquals("0", page.getStringExtra("tasktype"));
        assertEquals(first.getString("demandid"), page.getStringExtra("doingDemandid"));
    }
}
