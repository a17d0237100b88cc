/*
 * Checks the notification list in two places, the me page's 通知中心 and the square tab's second tab,
 * and where tapping each kind of notice leads. Notices are added straight to the backend store for
 * a freshly logged-in user, and the list shows them newest first. Each tap is checked against the
 * activity the app starts and the extras it carries, with a tap that starts nothing reading as
 * null.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.activity.AccountScreens.fromMePage;
import static com.zalbero.android.activity.HomeScreens.awaitRows;
import static com.zalbero.android.activity.HomeScreens.tabPage;
import static com.zalbero.android.activity.ProfileTests.row;
import static com.zalbero.android.activity.ProfileTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The notifications (get.msgList), on the me page's 通知中心 and the square tab, and where each kind leads. */
@RunWith(RobolectricTestRunner.class)
public class NotifyListActivityTest {

    /**
     * Started once before the first test and stopped after the last; both tests share its store.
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

    /** Tells the user: each {type, title, params}, oldest first. */
    private static void notify(JSONObject user, String[]... notices) {
        // Notices are added while holding the store's lock so the backend never serves a partial
        // set.
        synchronized (backend.store()) {
            for (String[] notice : notices) {
                // The content is the title with 。 appended, which the centre test checks on its
                // first row.
                backend.store().addNotice(user.getString("uid"), notice[0], notice[1], notice[1] + "。", notice[2]);
            }
        }
    }

    /** The screen a tap on the row opened, or null. */
    private static Intent tap(ListView list, int position) {
        // The position is also passed as the row id, as the list would do for its own rows.
        list.performItemClick(null, position, position);
        // Each call takes the most recent started intent off the activity, so successive taps are
        // read one at a time.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    @Test
    public void theNotificationCentreLeadsWhereEachKindSays() {
        JSONObject bd = HomeScreens.logIn(backend, "6");
        // Added as types 2, 1, 5, 10, 7, 4; shown newest first, row 0 is type 4 and row 5 is type
        // 2.
        notify(bd, new String[]{"2", "系统维护通知", ""}, new String[]{"1", "提现成功", ""},
                new String[]{"5", "任务凭证审核通过", "12"}, new String[]{"10", "招聘录用通知", "7"},
                new String[]{"7", "新品上架", "1"}, new String[]{"4", "新任务推荐", ""});
        NotifyListActivity centre = fromMePage("通知中心", NotifyListActivity.class);
        ListView list = (ListView) centre.findViewById(R.id.listView_notify);
        awaitRows("the notifications", list, 6);
        assertEquals("新任务推荐", text(row(list, 0), R.id.tv_title_notifyitem));
        assertEquals("新任务推荐。", text(row(list, 0), R.id.tv_content_notifyitem));

        // Row 1 (type 7) opens goods, row 2 (type 10) a job with jobId 7, row 3 (type 5) a task
        // with demandid 12 and row 4 (type 1) the wallet.
        assertEquals(GoodActivity.class.getName(), tap(list, 1).getComponent().getClassName());
        Intent job = tap(list, 2);
        assertEquals(RecruitmentDetailActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("7", job.getStringExtra("jobId"));
        Intent task = tap(list, 3);
        assertEquals(BD_TaskDetailActivity_New.class.getName(), task.getComponent().getClassName());
        assertEquals("12", task.getStringExtra("demandid"));
        assertEquals(BD_MyWallet_Activity.class.getName(), tap(list, 4).getComponent().getClassName());
        // The type 2 notice opens nothing.
        assertNull(tap(list, 5));
        // Row 0 is tapped last because it finishes the centre and goes to the main screen with
        // jumpType "2".
        Intent taskTab = tap(list, 0);
        assertEquals(MainActivity.class.getName(), taskTab.getComponent().getClassName());
        assertEquals("2", taskTab.getStringExtra("jumpType"));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void theSquareTabsNotifications() {
        JSONObject bd = HomeScreens.logIn(backend, "6");
        // Shown newest first, row 0 is type 11 and row 1 is type 8.
        notify(bd, new String[]{"8", "平台资讯更新", ""}, new String[]{"11", "全职岗位推荐", ""});
        MainActivity main = HomeScreens.home();
        main.findViewById(R.id.tab_square).performClick();
        View square = tabPage(main, MainActivity.TAB_SQUARE);
        ((TabLayout) square.findViewById(R.id.main_tab_layout)).getTabAt(1).select();
        // Selecting the second tab hides the first tab's scroll view.
        assertEquals(View.GONE, square.findViewById(R.id.thirdfragment_scroll).getVisibility());
        ListView list = (ListView) square.findViewById(R.id.listView_notify);
        awaitRows("the notifications", list, 2);
        Intent jobs = tap(list, 0);
        assertEquals(RecruitListCategaryActivity.class.getName(), jobs.getComponent().getClassName());
        // The type 11 notice opens the job categories with recruitType 1.
        assertEquals(1, jobs.getIntExtra("recruitType", 0));
        assertEquals(ZiXunActivity.class.getName(), tap(list, 1).getComponent().getClassName());
    }
}
