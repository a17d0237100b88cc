/*
 * Logs in as a BD and drives the analysis calculator. Each tap on start with a choice missing is
 * refused with a toast naming that choice. The industry comes from a popup list, and the
 * requirement and area from one-choice list screens. Once all three are set, the result screen
 * shows the coverage and conversion rates for them.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.activity.ProfileTests.answer;
import static com.zalbero.android.activity.ProfileTests.click;
import static com.zalbero.android.activity.ProfileTests.opened;
import static com.zalbero.android.activity.ProfileTests.row;
import static com.zalbero.android.activity.ProfileTests.text;
import static com.zalbero.android.activity.ProfileTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.zalbero.android.TestSupport;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The promotion analysis calculator, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisAssistantActivityTest {

    /**
     * Started once for the class and stopped after it.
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

    /** In the one-choice list screen the caller opened, taps the row and confirms. */
    private static void choose(Activity caller, int listId, int position) {
        // answer hands over the list screen the caller started; tapping the row and then the title
        // bar's right text confirms the choice.
        answer(caller, screen -> {
            ListView list = (ListView) screen.findViewById(listId);
            row(list, position).performClick();
            click(screen, R.id.right_Text_layout);
        });
    }

    @Test
    public void eachChoiceIsAskedForThenTheRatesOfTheChosenRequirementAndAreaShow() {
        ProfileTests.logIn(backend, "6");
        AnalysisAssistantActivity a = Robolectric.buildActivity(AnalysisAssistantActivity.class).setup().get();

        click(a, R.id.bt_start);
        assertEquals("请选择一个行业", toast());
        click(a, R.id.fenxi_downlist_lly);
        // The industry list sits in a popup window, found as the latest one the application shadow
        // holds.
        ListView industries = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list);
        // The row's view is passed with position and id 1, as a real tap would pass them.
        industries.performItemClick(row(industries, 1), 1, 1);
        assertEquals("社交类", text(a, R.id.tv_tuiguang_hangye));

        click(a, R.id.bt_start);
        assertEquals("请选择推广要求", toast());
        click(a, R.id.ll_require);
        // Position 2 in each list: the requirement 产品商家入驻推广 here, and the area 上海 below.
        choose(a, R.id.nsl_tuiguang_requirements, 2);
        assertEquals("产品商家入驻推广", text(a, R.id.tv_tuiguang_require));

        click(a, R.id.bt_start);
        assertEquals("请选择推广区域", toast());
        click(a, R.id.ll_area);
        choose(a, R.id.nsl_province, 2);
        assertEquals("上海", text(a, R.id.tv_tuiguang_area));

        click(a, R.id.bt_start);
        // Start runs the analysis, and the screen finishes once it opens the result.
        TestSupport.await("the analysis", a::isFinishing);
        AnalysisResultActivity result = opened(a, AnalysisResultActivity.class);
        // For 社交类, 产品商家入驻推广 and 上海, the result screen shows 30% coverage and 9% conversion.
        assertEquals("30%", text(result, R.id.tv_fugailv));
        assertEquals("9%", text(result, R.id.tv_zhuanhuanlv));
        click(result, R.id.bt_completed);
        // Done closes the result screen.
        assertTrue(result.isFinishing());
    }
}
