package com.zalbero.android.fragment;

import static com.zalbero.android.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.activity.MainActivity;
import com.zalbero.android.activity.TaskDetailActivity;
import com.zalbero.android.bean.TaskBean;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.yituiyun.R;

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

import java.lang.reflect.Field;

import backend.Backend;

/** J21: a company follows its tasks on the task tab: the lists by status, asking to stop one and to start one. */
@RunWith(RobolectricTestRunner.class)
public class SecondFragmentTest {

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

    /** A company logged in; the tab's lists are shared instances, made anew for this test's app. */
    @Before
    public void signIn() throws Exception {
        for (Class<?> tab : new Class<?>[]{ExecutingFragment.class, StopedFragment.class, CompletedFragment.class, ReleasedFragment.class}) {
            for (Field field : tab.getDeclaredFields()) {
                if (field.getType() == tab) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        synchronized (backend.store()) {
            company = backend.store().addUser("1391111" + backend.store().nextId("phone"), "abc123", "5");
        }
        Preference pref = Preference.getYtAppPreferenceInstance(RuntimeEnvironment.getApplication());
        pref.saveString("USERID", company.getString("uid"));
        pref.saveString("USERTYPE", "5");
    }

    private JSONObject task(String name, String status) {
        synchronized (backend.store()) {
            return backend.store().addDemand(company.getString("uid"), name, status);
        }
    }

    private static ListView list(Fragment tab) {
        await("the tab's list", () -> tab.getView() != null);
        return (ListView) tab.getView().findViewById(R.id.nsl_released);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The prompt showing this message (the app's update offer may show meanwhile). */
    private static Dialog awaitDialog(String message) {
        Dialog[] shown = new Dialog[1];
        await("the dialog " + message, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView text = (TextView) dialog.getWindow().getDecorView().findViewById(R.id.dialog_message);
                if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) {
                    shown[0] = dialog;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    @Test
    public void followTheTasksByStatusAskToStopOneAndToStartOne() {
        JSONObject running = task("地铁口扫码拉新", "6");
        task("社区地推宣传", "7");
        task("商场扫码推广", "8");
        JSONObject released = task("写字楼传单派发", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_task).performClick();
        SecondFragment tab = (SecondFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        await("the tab", () -> tab.getView() != null);
        assertEquals("我的需求", text(tab.getView(), R.id.title_bar_title));

        // executing: open one, ask to stop it
        ListView executing = list(ExecutingFragment.getInstance());
        await("the executing tasks", () -> executing.getAdapter() != null && executing.getAdapter().getCount() == 1);
        View row = executing.getAdapter().getView(0, null, executing);
        assertEquals("地铁口扫码拉新", text(row, R.id.tv_task_name));
        assertEquals("需求执行中", text(row, R.id.tv_taskStatus));
        executing.performItemClick(row, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(running.getString("demandid"), detail.getStringExtra("demandid"));
        assertEquals("0", detail.getStringExtra("applyStop"));
        row.findViewById(R.id.tv_toCancel).performClick();
        awaitDialog("是否停止该任务？").findViewById(R.id.dialog_ok).performClick();
        awaitDialog("停止任务申请已提交");
        await("the stop asked for", () -> "申请停止中".equals(text(executing.getAdapter().getView(0, null, executing), R.id.tv_toCancel)));
        synchronized (backend.store()) {
            assertEquals("1", running.getString("applyStop"));
        }

        // stopped, completed
        TabLayout tabs = (TabLayout) tab.getView().findViewById(R.id.main_tab_layout);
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
        ListView releasedList = list(ReleasedFragment.getInstance());
        await("the released tasks", () -> releasedList.getAdapter().getCount() == 1);
        releasedList.getAdapter().getView(0, null, releasedList).findViewById(R.id.tv_begin).performClick();
        awaitDialog("任务已申请开始").dismiss();
        synchronized (backend.store()) {
            assertEquals("1", released.getString("applyQuest"));
        }
        // asked again from the same rows, the server refuses; shown again, the rows know it was asked
        releasedList.getAdapter().getView(0, null, releasedList).findViewById(R.id.tv_begin).performClick();
        await("the refusal", () -> "此任务已申请开始，请等待".equals(ShadowToast.getTextOfLatestToast()));
        tabs.getTabAt(0).select();
        await("the released tasks reloaded", () -> releasedList.getAdapter().getCount() == 1
                && "1".equals(((TaskBean) releasedList.getAdapter().getItem(0)).getApplyQuest()));
        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        await("the released tasks shown again", () -> releasedList.getAdapter().getCount() == 1
                && "1".equals(((TaskBean) releasedList.getAdapter().getItem(0)).getApplyQuest()));
        releasedList.getAdapter().getView(0, null, releasedList).findViewById(R.id.tv_begin).performClick();
        awaitDialog("此任务已申请开始，请等待");
    }
}
