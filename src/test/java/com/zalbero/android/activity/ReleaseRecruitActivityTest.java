/*
 * Drives the job posting form on Robolectric against a Backend started once for the class. Before
 * each test a company is set up with 1000.00 and the pay password 123456 in its wallet. fillStep1
 * and fillStep2 type into the two pages held by form.fragment1 and form.fragment2, and nextPage
 * moves on through the title bar. Dialogs and popup lists are reached through Robolectric's latest
 * dialog and latest popup window. The form's checks are read from toasts and from the page
 * mViewPager shows. job() and the wallet reads go to the backend's store under its lock, so the
 * tests see what the server saved and charged.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.TestSupport.serverOutOfReach;
import static com.zalbero.android.activity.TaskScreens.awaitToast;
import static com.zalbero.android.activity.TaskScreens.company;
import static com.zalbero.android.activity.TaskScreens.text;
import static com.zalbero.android.activity.TaskScreens.type;
import static com.zalbero.android.activity.TaskScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.fragment.ReleaseRecru1Fragment;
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

import java.util.Date;

import backend.Backend;

/** A company posts a job in two steps and pays its wages; the form refuses what its checks catch. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseRecruitActivityTest {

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

    /** A company with 1000.00 in its wallet and the pay password 123456. */
    @Before
    public void signIn() {
        // Clears whatever CustomProgress holds statically before this test's screens open.
        CustomProgress.hideProgress();
        company = company(backend);
        synchronized (backend.store()) {
            // The payment test depends on these values: 1000.00 less a 300.00 charge leaves
            // 700.00.
            backend.store().wallet(company.getString("uid")).put("amount", "1000.00");
            backend.store().wallet(company.getString("uid")).put("paypassword", "123456");
        }
    }

    /** The company's job as the server holds it, or null. */
    private JSONObject job() {
        synchronized (backend.store()) {
            for (JSONObject job : backend.store().jobs.values()) {
                // A job belongs to the company when its memberid equals the company's uid; the
                // first match found is returned.
                if (job.getString("memberid").equals(company.getString("uid"))) {
                    // A clone is returned so the caller can read it after the lock is released.
                    return (JSONObject) job.clone();
                }
            }
            return null;
        }
    }

    private static View dialog() {
        // This expects a dialog to have been shown; with none, getLatestDialog gives null and this
        // line throws.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static NumberPicker wheel(View root) {
        if (root instanceof NumberPicker) {
            return (NumberPicker) root;
        }
        // Depth-first, in child order. A leaf that is not a ViewGroup skips the loop and returns
        // null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Step 1 filled in: the title, 150 a day for 2 people, today to today, the contact, the second province's place. */
    private static View fillStep1(ReleaseRecruitActivity form, String title) {
        View page = form.fragment1.getView();
        type(page, R.id.tv_recruit_name, title);
        type(page, R.id.tv_recruit_Money, "150");
        type(page, R.id.tv_recruit_Count, "2");
        // Both date pickers are confirmed as they open, so start and end are both today and the
        // day count is 1.
        page.findViewById(R.id.tv_recruit_StartTime).performClick();
        withText(dialog(), "确定").performClick();
        page.findViewById(R.id.tv_recruit_EndTime).performClick();
        withText(dialog(), "确定").performClick();
        type(page, R.id.tv_recruit_ConnectName, "王经理");
        type(page, R.id.tv_recruit_ConnectPhone, "13900001111");
        type(page, R.id.tv_recruit_ConnectEmail, "hr@shop.example");
        // The regions come from the backend, so each poll clicks the address field again until its
        // dialog is showing.
        await("the regions", () -> {
            page.findViewById(R.id.tv_recruit_Address).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        withText(dialog(), "确定").performClick();
        type(page, R.id.tv_recruit_ConnectAddressDetail, "文三路100号超市");
        return page;
    }

    private static void nextPage(ReleaseRecruitActivity form) {
        // The title bar's right text serves as the next button.
        form.getTitlebar().getRightTextLayout().performClick();
    }

    private static void choose(View page, int field, int row) {
        page.findViewById(field).performClick();
        // These fields open a popup window, not a dialog, so the list is found through the
        // application's latest popup window.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.downpop_listview);
        // The row's view is built from the adapter and passed to the click. Choosing row 2 for sex
        // and work type is saved as "2" for both.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static void fillStep2(View page, String ageMin, String ageMax) {
        type(page, R.id.et_recruitContent, "在超市门口向顾客介绍新品");
        type(page, R.id.et_recruit_ageMin, ageMin);
        type(page, R.id.et_recruit_ageMax, ageMax);
        type(page, R.id.et_recuit_heightMin, "155");
        type(page, R.id.et_recruit_heightMax, "180");
    }

    @Test
    public void postAJobInTwoStepsPayItsWagesAndOpenItAgain() throws Exception {
        // The first launch runs with the server out of reach and must show the network error
        // toast. The finally block puts the backend back in reach even if the toast never comes,
        // so the second launch and later tests can reach it.
        serverOutOfReach();
        try {
            Robolectric.buildActivity(ReleaseRecruitActivity.class).setup();
            awaitToast("网络出错，请稍后再试！");
        } finally {
            backend.useAsProxy();
        }
        ReleaseRecruitActivity form = Robolectric.buildActivity(ReleaseRecruitActivity.class).setup().get();
        assertEquals("发布招聘1/2", text(form.getTitlebar(), R.id.title_bar_title));
        View page1 = fillStep1(form, "超市新品促销员");
        // getTime formats a date the way the end field shows it; both pickers were left on today.
        String today = ReleaseRecru1Fragment.getTime(new Date());
        assertEquals(today, text(page1, R.id.tv_recruit_EndTime));
        assertEquals("1天", text(page1, R.id.tv_recruit_Days));
        assertEquals("浙江省杭州市西湖区", text(page1, R.id.tv_recruit_Address));
        nextPage(form);
        assertEquals(1, form.mViewPager.getCurrentItem());

        View page2 = form.fragment2.getView();
        fillStep2(page2, "18", "35");
        // The hint counts what is left: 1988 is 2000 less the 12 characters of the content typed.
        assertEquals("1988字", text(page2, R.id.tv_descLengthHint));
        choose(page2, R.id.tv_recruitSex, 2);
        choose(page2, R.id.tv_recruitWorkType, 2);
        page2.findViewById(R.id.btn_saveRecruit).performClick();
        // Saving first asks for confirmation in a dialog.
        withText(dialog(), "确定").performClick();
        // The pay screen starts only after the server answers, so the test polls for the started
        // activity.
        await("the pay screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        RequirePayActivity pay = RequirePayActivityTest.open(shadowOf(form).getNextStartedActivity());
        // Starting the pay screen finishes the form.
        assertTrue(form.isFinishing());
        // 150 a day, times 2 people, times 1 day, gives 300.00.
        assertEquals("￥300.00/元", text(pay, R.id.tv_requ_payMoney));
        pay.findViewById(R.id.rl_requ_wallet).performClick();
        RequirePayActivityTest.payWithWallet(pay, "123456");
        awaitToast("支付成功");

        JSONObject job = job();
        synchronized (backend.store()) {
            // 1000.00 less 300.00 leaves 700.00 in the wallet.
            assertEquals("700.00", backend.store().wallet(company.getString("uid")).getString("amount"));
        }
        assertEquals("6", job.getString("status"));
        assertEquals("超市新品促销员", job.getString("title"));
        assertEquals("1201", job.getString("city"));
        assertEquals("120101", job.getString("area"));
        assertEquals("2", job.getString("sex"));
        assertEquals("2", job.getString("jobType"));

        // The job is reopened by its jobId with canEdit false, again failing once with the server
        // out of reach before the real launch.
        Intent again = new Intent(RuntimeEnvironment.getApplication(), ReleaseRecruitActivity.class)
                .putExtra("jobId", job.getString("jobid")).putExtra("status", "6").putExtra("canEdit", false);
        serverOutOfReach();
        try {
            Robolectric.buildActivity(ReleaseRecruitActivity.class, again).setup();
            awaitToast("网络出错，请稍后再试！");
        } finally {
            backend.useAsProxy();
        }
        ReleaseRecruitActivity shown = Robolectric.buildActivity(ReleaseRecruitActivity.class, again).setup().get();
        // The first page's view exists only once the saved job has loaded.
        await("the saved job", () -> shown.fragment1.getView() != null);
        View saved1 = shown.fragment1.getView();
        assertEquals("招聘详情1/2", text(shown.getTitlebar(), R.id.title_bar_title));
        assertEquals("超市新品促销员", text(saved1, R.id.tv_recruit_name));
        // The wage typed as "150" comes back with two decimals.
        assertEquals("150.00", text(saved1, R.id.tv_recruit_Money));
        assertEquals("2", text(saved1, R.id.tv_recruit_Count));
        assertEquals(today, text(saved1, R.id.tv_recruit_StartTime));
        assertEquals("1天", text(saved1, R.id.tv_recruit_Days));
        assertEquals("浙江省杭州市西湖区", text(saved1, R.id.tv_recruit_Address));
        assertEquals("文三路100号超市", text(saved1, R.id.tv_recruit_ConnectAddressDetail));
        nextPage(shown);
        View saved2 = shown.fragment2.getView();
        assertEquals("女", text(saved2, R.id.tv_recruitSex));
        assertEquals("兼职", text(saved2, R.id.tv_recruitWorkType));
        assertEquals("在超市门口向顾客介绍新品", text(saved2, R.id.et_recruitContent));
        assertEquals("18", text(saved2, R.id.et_recruit_ageMin));
        // Opened as not editable, the page hides its save button.
        assertEquals(View.GONE, saved2.findViewById(R.id.btn_saveRecruit).getVisibility());
    }

    @Test
    public void aTitleOutsideFiveToTwentyAnEndBeforeTheStartAndAnAgeRangeUpsideDownAreRefused() {
        ReleaseRecruitActivity form = Robolectric.buildActivity(ReleaseRecruitActivity.class).setup().get();
        // "促销员" has 3 characters, below the 5-character minimum.
        View page1 = fillStep1(form, "促销员");
        nextPage(form);
        awaitToast("请输入5-20字的标题");
        // Clearing the toasts means the next awaitToast cannot pass on the toast already shown.
        ShadowToast.reset();
        // The 7-character title typed three times makes 21 characters, one over the limit.
        type(page1, R.id.tv_recruit_name, "超市新品促销员超市新品促销员超市新品促销员");
        nextPage(form);
        awaitToast("请输入5-20字的标题");
        assertEquals(0, form.mViewPager.getCurrentItem());

        String today = text(page1, R.id.tv_recruit_StartTime);
        page1.findViewById(R.id.tv_recruit_StartTime).performClick();
        NumberPicker year = wheel(dialog());
        // Raising the first wheel found by one moves the start past the end, which is today. The
        // form refuses it with a toast and leaves the start field unchanged.
        year.setValue(year.getValue() + 1);
        withText(dialog(), "确定").performClick();
        awaitToast("开始时间不能大于结束时间");
        assertEquals(today, text(page1, R.id.tv_recruit_StartTime));

        type(page1, R.id.tv_recruit_name, "超市新品促销员");
        nextPage(form);
        assertEquals(1, form.mViewPager.getCurrentItem());
        View page2 = form.fragment2.getView();
        // The minimum age, 40, is above the maximum, 18.
        fillStep2(page2, "40", "18");
        page2.findViewById(R.id.btn_saveRecruit).performClick();
        awaitToast("最小年龄不能大于最大年龄");
        // None of the three refusals left a job on the server.
        assertNull(job());
    }
}
