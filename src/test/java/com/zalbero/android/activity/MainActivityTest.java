/*
 * Checks MainActivity's own rules under Robolectric, with the login state written straight into
 * the app's Preference store rather than set through the login screens. The guest test expects the
 * gated tabs and me-page rows to start LoginActivity and the analysis row to open its own screen.
 * The other test sets a company user, fixes the Baidu location through a system property, and
 * waits for the first location event. It then switches tabs and the unread badge by EventBus
 * posts, and changes user with pause and resume to see the task tab rebuilt. The helpers find
 * me-page rows by their labels and the task tab's fragment by the tag tab1.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zalbero.android.base.event.EventManager;
import com.zalbero.android.base.event.IEventListener;
import com.zalbero.android.bean.EventbusBean;
import com.zalbero.android.core.manager.event.map.UpdateInitEvent;
import com.zalbero.android.fragment.ExecutingFragment;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import de.greenrobot.event.EventBus;

/** MainActivity's rules: the login gates of tabs and rows, the task tab by user type, the events it follows. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * The same preferences the app reads USERID and USERTYPE from, so writing here changes who
     * MainActivity thinks is logged in.
     */
    private static Preference pref() {
        return Preference.getYtAppPreferenceInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Each child of ll_me_rows is cast to a TextView, and its label serves as the row's identity
     * so rows can be found without ids.
     */
    private static List<String> rows(MainActivity main) {
        LinearLayout rows = main.findViewById(R.id.ll_me_rows);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            labels.add(((TextView) rows.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    private static View row(MainActivity main, String label) {
        LinearLayout rows = main.findViewById(R.id.ll_me_rows);
        // A missing label gives indexOf -1, and getChildAt(-1) returns null, so clicking such a
        // row fails at once.
        return rows.getChildAt(rows(main).indexOf(label));
    }

    /** The title of the page the task tab shows now. */
    private static String taskPage(MainActivity main) {
        // Waits for both the fragment and its view, because the fragment is attached first and its
        // view is made later.
        await("the task tab's page", () -> main.getSupportFragmentManager().findFragmentByTag("tab1") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab1").getView() != null);
        return ((TextView) main.getSupportFragmentManager().findFragmentByTag("tab1").getView()
                .findViewById(R.id.title_bar_title)).getText().toString();
    }

    /**
     * No USERID is saved, so MainActivity runs as a guest.
     */
    @Test
    public void aGuestIsSentToTheLoginFromTheGatedTabsAndRows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.tab_task).performClick();
        // getNextStartedActivity also removes the intent from the queue, so each later check sees
        // only the next start.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A refused tab leaves the selection on home.
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        assertFalse(main.findViewById(R.id.tab_task).isSelected());

        main.findViewById(R.id.tab_me).performClick();
        assertEquals("未登录", ((TextView) main.findViewById(R.id.tv_me_name)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_me_login).getVisibility());
        // a guest sees the rows shown to both kinds of user
        assertFalse(rows(main).contains("个人简历"));
        assertFalse(rows(main).contains("开票信息"));

        row(main, "邀约赚钱").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_me_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(main, "分析助手").performClick();
        // The analysis row is not gated and opens for a guest.
        assertEquals(AnalysisAssistantActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTabsFollowTheUserTheEventsAndTheFirstFix() throws Exception {
        TaskScreens.freshTaskLists();
        pref().saveString("USERID", "7");
        pref().saveString("USERTYPE", "5");
        Starts.grantPermissions();
        // The location the Baidu client reports while the property is set; its district, 东城区, is
        // what the first fix must carry.
        System.setProperty("baidu.location", "39.9,116.4,北京市,北京市,东城区,东城区正义路,131");
        // A one-element array lets the anonymous listener hand the location back to the test's
        // lambda.
        BDLocation[] fix = new BDLocation[1];
        IEventListener<UpdateInitEvent.UpdateInitEventParam> home = new IEventListener<UpdateInitEvent.UpdateInitEventParam>() {
            @Override
            public void onEvent(String type, UpdateInitEvent.UpdateInitEventParam param) {
                fix[0] = (BDLocation) param.getData();
            }
        };
        // Registered before the activity is built so that the first fix cannot be missed; the
        // finally block removes it.
        EventManager.defaultAgent().addEventListener(UpdateInitEvent.TYPE_ON_APP_INDEX_LOCATION, home);
        try {
            ActivityController<MainActivity> control = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = control.get();
            await("the first fix", () -> fix[0] != null);
            assertEquals("东城区", fix[0].getDistrict());

            // a company's task tab, opened by the event the square and task detail post
            EventBus.getDefault().post(new EventbusBean("2"));
            // With USERTYPE "5", the task tab opens on the company page 我的需求.
            assertTrue(main.findViewById(R.id.tab_task).isSelected());
            assertEquals("我的需求", taskPage(main));

            // The unread count is read from preferences when the refreshFriendQuan event arrives,
            // and the badge shows it as text.
            pref().saveInt("FRIEND_MOMENTS_UNREAD", 3);
            EventBus.getDefault().post(new EventbusBean("refreshFriendQuan"));
            TextView unread = main.findViewById(R.id.tv_friends_unread);
            assertEquals(View.VISIBLE, unread.getVisibility());
            assertEquals("3", unread.getText().toString());

            // another user (a BD) back at MainActivity gets the pages made for them
            pref().saveString("USERTYPE", "6");
            // Pausing and resuming makes MainActivity read the user again, and for type "6" the
            // task tab shows 任务大厅.
            control.pause().resume();
            assertEquals("任务大厅", taskPage(main));

            EventBus.getDefault().post(new EventbusBean("1"));
            assertTrue(main.findViewById(R.id.tab_home).isSelected());

            // and another company gets its own executing list in the task tab
            pref().saveString("USERID", "8");
            pref().saveString("USERTYPE", "5");
            control.pause().resume();
            EventBus.getDefault().post(new EventbusBean("2"));
            assertEquals("我的需求", taskPage(main));
            View page = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
            await("its executing list in the task tab", () -> {
                // Walks up from ExecutingFragment's view through its parents until it reaches the
                // tab1 page or runs out of parents; the list counts only if it sits inside that
                // page.
                View executing = ExecutingFragment.getInstance().getView();
                while (executing != null && executing != page) {
                    executing = executing.getParent() instanceof View ? (View) executing.getParent() : null;
                }
                return executing == page;
            });
        } finally {
            // Removes the listener and the property even on failure so that later tests get
            // neither.
            EventManager.defaultAgent().removeEventListener(UpdateInitEvent.TYPE_ON_APP_INDEX_LOCATION, home);
            System.clearProperty("baidu.location");
        }
    }
}
