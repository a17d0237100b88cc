/*
 * Drives the BD's task detail screen under Robolectric against one Backend that is started for the
 * class and used as its proxy, checking each action on the screen against the claim and node
 * records in that backend's store. Before each test, both location permissions are granted, the
 * location property is set, and companyAndBd creates a company and a BD signed in to chat. After
 * each test, the chat user signs out and the property is cleared. Each test seeds a task and a
 * claim with a chosen status, opens the page with detail, clicks and answers dialogs, then reads
 * server values through held, which takes the store's lock.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.AccountScreens.awaitToast;
import static com.zalbero.android.activity.BdTasks.answerDialog;
import static com.zalbero.android.activity.BdTasks.companyAndBd;
import static com.zalbero.android.activity.BdTasks.detail;
import static com.zalbero.android.activity.BdTasks.held;
import static com.zalbero.android.activity.BdTasks.row;
import static com.zalbero.android.activity.BdTasks.take;
import static com.zalbero.android.activity.BdTasks.task;
import static com.zalbero.android.activity.ProfileTests.answer;
import static com.zalbero.android.activity.ProfileTests.choose;
import static com.zalbero.android.activity.ProfileTests.click;
import static com.zalbero.android.activity.ProfileTests.field;
import static com.zalbero.android.activity.ProfileTests.text;
import static com.zalbero.android.activity.ProfileTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.zalbero.android.bean.ProjectDetailsBean;
import com.zalbero.android.chat.ChatUsers;
import com.zalbero.android.chat.ui.ChatActivity;
import com.zalbero.android.fragment.BD_TaskDetailFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

/** A BD's task page: start, cancel, switch, restart; sign in and the work report; the task's group. */
@RunWith(RobolectricTestRunner.class)
public class BdTaskDetailTest {

    /**
     * One instance serves every test of the class; startBackend starts it before any test runs and
     * stopBackend stops it after all have run.
     */
    private static Backend backend;
    /**
     * Both users are created anew before each test from companyAndBd: index 0 is the company and
     * index 1 is the BD.
     */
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
    public void aCompanysTaskAndABd() {
        // Granted before any screen opens, so the screens find both permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Every sign-in in this class starts from this place unless a test sets its own value, as
        // withoutAnAddressYetTheSignInIsRefused does; leave clears it so nothing carries into the
        // next test.
        System.setProperty("baidu.location", Store.PLACE);
        JSONObject[] users = companyAndBd(backend);
        company = users[0];
        bd = users[1];
    }

    @After
    public void leave() {
        // Signing the chat user out lets the next companyAndBd sign in its own BD.
        ChatUsers.signOut();
        System.clearProperty("baidu.location");
    }

    @Test
    public void startsTheTakenTaskThenCancelsIt() {
        JSONObject task = task(backend, company, "扫码拉新推广");
        JSONObject claim = take(backend, bd, task, "0");
        // The claim is only taken ("0"), so the page offers to start the task.
        BD_TaskDetailActivity_New page = detail(task, "0", null).get();
        assertEquals("开始任务", text(page, R.id.bt_task_state));

        // Starting moves the claim to running ("1"); the wait polls until the button's label flips
        // to cancel, because the reply arrives asynchronously.
        click(page, R.id.bt_task_state);
        await("the task started", () -> "取消任务".equals(text(page, R.id.bt_task_state)));
        assertEquals("1", held(backend, claim, "status"));

        // Cancelling asks first; once that is confirmed, the page closes and the claim becomes
        // cancelled ("3").
        click(page, R.id.bt_task_state);
        answerDialog(page.getString(R.string.taskcancal), "取消任务");
        awaitToast("取消任务成功!");
        assertTrue(page.isFinishing());
        assertEquals("3", held(backend, claim, "status"));
    }

    @Test
    public void switchesTasksCancellingTheRunningOneWithAJobTypeAndReasonThenRestartsIt() {
        // The BD runs the first task ("1") and has only taken the second ("0"); detail is passed
        // the running task, so the page knows which task a start would displace.
        JSONObject running = task(backend, company, "社区地推活动");
        JSONObject next = task(backend, company, "扫码拉新推广");
        JSONObject first = take(backend, bd, running, "1");
        JSONObject second = take(backend, bd, next, "0");
        ActivityController<BD_TaskDetailActivity_New> controller = detail(next, "0", running);
        BD_TaskDetailActivity_New page = controller.get();

        // Starting the second task while another runs asks to switch; choosing the new task opens
        // the cancel form for the running one.
        click(page, R.id.bt_task_state);
        answerDialog(page.getString(R.string.taskchangemessage), "新任务");
        answer(page, cancel -> {
            assertEquals("社区地推活动", text(cancel, R.id.tv_cancel_task_name));
            // Submitting before a job type is chosen is refused with a toast, so the form stays
            // open.
            cancel.findViewById(R.id.right_Text_layout).performClick();
            awaitToast("请选择职业性质");
            // Choosing 全职 is what makes the backend record jobType "1", as checked below.
            click(cancel, R.id.ll_job_type);
            choose("全职");
            click(cancel, R.id.ll_reason);
            // The reason is typed on its own screen; submitting there hands the text back to the
            // cancel form, as the next assert checks.
            answer(cancel, reason -> {
                type(reason, R.id.et_reason, "换到离家近的任务");
                reason.findViewById(R.id.right_Text_layout).performClick();
            });
            assertEquals("换到离家近的任务", text(cancel, R.id.tv_cancel_task_reason));
            cancel.findViewById(R.id.right_Text_layout).performClick();
            await("the task cancelled", cancel::isFinishing);
        });
        // The cancel stores its status, the chosen job type and the reason on the first claim.
        assertEquals("3", held(backend, first, "status"));
        assertEquals("1", held(backend, first, "jobType"));
        assertEquals("换到离家近的任务", held(backend, first, "reason"));

        // The test relies on the pause and resume cycle to refresh the page; the wait below checks
        // that the refreshed bean no longer names a running task ("0").
        controller.pause().resume();
        // The fragment in fl_container holds the data bean the page shows.
        BD_TaskDetailFragment detail = (BD_TaskDetailFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        await("no task running", () -> "0".equals(((ProjectDetailsBean) field(detail, "bean")).getDoingDemandid()));
        // With nothing running, no switch dialog is answered, and the start alone makes the second
        // claim running.
        click(page, R.id.bt_task_state);
        await("the new task started", () -> "1".equals(held(backend, second, "status")));

        // Opened as cancelled ("3"), the first task offers a restart; confirming it moves the
        // claim back to taken ("0").
        BD_TaskDetailActivity_New cancelled = detail(running, "3", null).get();
        assertEquals("重新开始任务", text(cancelled, R.id.bt_task_state));
        click(cancelled, R.id.bt_task_state);
        answerDialog(page.getString(R.string.taskrestartmsg), "确定");
        awaitToast("重新开始任务成功！");
        assertEquals("0", held(backend, first, "status"));
    }

    @Test
    public void signsInWhereTheBdStandsAndTheWorkReportListsTheNode() {
        JSONObject task = task(backend, company, "扫码拉新推广");
        take(backend, bd, task, "1");
        BD_TaskDetailActivity_New page = detail(task, "1", null).get();

        // Adding a node starts the sign-in screen for a result; Robolectric only records that
        // intent, so the test builds the sign screen from it.
        click(page, R.id.bt_opAddNode);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        TaskDodeSignActivity sign = Robolectric.buildActivity(TaskDodeSignActivity.class, started.intent).setup().get();
        assertEquals("扫码拉新推广", text(sign, R.id.tv_task_name));
        // The place is filled in asynchronously from the location set before the test.
        await("the place", () -> "上海市黄浦区人民大道200号".equals(text(sign, R.id.tv_sign_place)));
        click(sign, R.id.bt_sign);
        answerDialog("签到成功，请上传凭证", "确定");
        assertTrue(sign.isFinishing());
        // Delivers the sign screen's result back to the page the way a return would, which the
        // page answers by refreshing its work report.
        shadowOf(page).receiveResult(started.intent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());

        // Polls until the report list exists, is shown and holds exactly one node.
        await("the node in the work report", () -> page.findViewById(R.id.listVIew_noteList) != null
                && page.findViewById(R.id.listVIew_noteList).isShown()
                && ((ListView) page.findViewById(R.id.listVIew_noteList)).getAdapter().getCount() == 1);
        ListView nodes = page.findViewById(R.id.listVIew_noteList);
        assertEquals("上海市黄浦区人民大道200号", text(row(nodes, 0), R.id.tv_node_name));
        assertEquals("未上传", text(row(nodes, 0), R.id.tv_node_status));
        // The stored node carries the latitude of the located place and status "0", which the row
        // shows as not uploaded.
        JSONObject node = nodeOf(task);
        assertEquals("31.2304", held(backend, node, "lat"));
        assertEquals("0", held(backend, node, "status"));
    }

    @Test
    public void withoutAnAddressYetTheSignInIsRefused() {
        // Overrides the place set in aCompanysTaskAndABd for this test only; with it, the sign-in
        // is expected to be refused.
        System.setProperty("baidu.location", "31.2304,121.4737,上海市,上海市,黄浦区,,289");
        JSONObject task = task(backend, company, "扫码拉新推广");
        take(backend, bd, task, "1");
        Intent intent = new Intent().putExtra("demandid", task.getString("demandid")).putExtra("projectname", "扫码拉新推广");
        TaskDodeSignActivity sign = Robolectric.buildActivity(TaskDodeSignActivity.class, intent).setup().get();
        // An enabled sign button marks that a fix has arrived; resetting the toasts then drops any
        // toast shown while locating, before the click.
        await("the fix", () -> sign.findViewById(R.id.bt_sign).isEnabled());
        ShadowToast.reset();

        click(sign, R.id.bt_sign);
        awaitToast("还未获取到地址，请点击刷新重新获取");
        // The refusal leaves no node stored for the task.
        assertEquals(null, nodeOf(task));
    }

    /** The node signed in at for the task, if any. */
    private static JSONObject nodeOf(JSONObject task) {
        // Scans every node under the store's lock and returns the first whose demandid matches the
        // task's, or null if none does; if one task has several nodes, the map's iteration order
        // decides which one comes back.
        synchronized (backend.store()) {
            for (JSONObject node : backend.store().nodes.values()) {
                if (node.getString("demandid").equals(task.getString("demandid"))) {
                    return node;
                }
            }
            return null;
        }
    }

    @Test
    public void joinsTheTasksGroupChat() {
        JSONObject task = task(backend, company, "扫码拉新推广");
        take(backend, bd, task, "1");
        BD_TaskDetailActivity_New page = detail(task, "1", null).get();

        // The chat screen is started asynchronously, so the test peeks until an intent is recorded
        // before taking it.
        click(page, R.id.ll_groupChat_details);
        await("the group chat", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens on the group id the server keeps for the task, with chatType 2.
        assertEquals(held(backend, task, "group_id"), chat.getStringExtra("userId"));
        assertEquals(2, chat.getIntExtra("chatType", 0));
        // The chat client's copy of that group lists the BD as a member.
        assertTrue(EMClient.getInstance().groupManager().getGroup(chat.getStringExtra("userId"))
                .getMembers().contains(bd.getString("uid")));
    }
}
