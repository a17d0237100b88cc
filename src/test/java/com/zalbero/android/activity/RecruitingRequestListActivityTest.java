/*
 * Drives the company side of recruiting from start to end. A company, one job and two BD
 * applicants are put straight into the backend store, and the company signs in to work through its
 * applications list. A decision tried while the server is out of reach must leave the row
 * undecided. Once the proxy is back, hiring one BD and refusing the other must update both the
 * rows and the stored apply statuses. Each BD then signs in and opens the job, whose button must
 * show the company's decision.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.TestSupport.serverOutOfReach;
import static com.zalbero.android.activity.AccountScreens.fromMePage;
import static com.zalbero.android.activity.AccountScreens.signIn;
import static com.zalbero.android.activity.AccountScreens.user;
import static com.zalbero.android.activity.TaskScreens.awaitToast;
import static com.zalbero.android.activity.TaskScreens.text;
import static com.zalbero.android.activity.TaskScreens.withText;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import backend.Backend;

/** A company hires or refuses the BDs who applied for its job; each BD's job then shows it. */
@RunWith(RobolectricTestRunner.class)
public class RecruitingRequestListActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** A BD with a profile and a resume, as the profile screens save them. */
    private static JSONObject bd(String phone, String sex) {
        JSONObject bd = user(backend, phone, "abc123", "6");
        // Edits to the stored user take the store's monitor, the same lock every other store
        // access in these tests takes.
        synchronized (backend.store()) {
            bd.put("sex", sex);
            JSONObject resume = new JSONObject(true);
            resume.put("birthday", "2000-01-01");
            resume.put("height", "172");
            resume.put("education", "3");
            resume.put("hobbies", "篮球");
            bd.put("resume", resume);
        }
        return bd;
    }

    /**
     * The dialog checked and confirmed is the latest one shown, so it must be the one this tap
     * opened; its message tells the hire and refuse questions apart.
     */
    private static void decide(View row, String button, String question) {
        withText(row, button).performClick();
        assertEquals(question, text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_message));
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void theCompanyHiresOneApplicantAndRefusesAnother() {
        JSONObject company = user(backend, "13911110000", "abc123", "5");
        JSONObject job = Recruits.openJob(backend, company.getString("uid"), "超市新品促销员");
        JSONObject hired = bd("13911110001", "1");
        JSONObject refused = bd("13911110002", "2");
        JSONObject first = Recruits.application(backend, job.getString("jobid"), hired.getString("uid"), "1");
        JSONObject second = Recruits.application(backend, job.getString("jobid"), refused.getString("uid"), "1");
        signIn(company);

        RecruitingRequestListActivity list = fromMePage("招聘申请", RecruitingRequestListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.list);
        // The rows fill in asynchronously; waiting for two children makes sure both applications
        // are drawn before any row is read.
        await("the applications", () -> rows.getChildCount() == 2);
        // Row 0 shows the refused BD's application, which was stored second, so the list puts the
        // later application first.
        View newest = rows.getChildAt(0);
        assertEquals("13911110002", text(newest, R.id.tv_name));
        assertEquals("女", text(newest, R.id.tv_sex));
        // The expected age takes the resume's birth year 2000 from the current year, without
        // regard to month or day.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 2000) + "岁", text(newest, R.id.tv_age));
        assertEquals("172CM", text(newest, R.id.tv_height));
        assertEquals("本科", text(newest, R.id.tv_education));
        assertEquals("超市新品促销员", text(newest, R.id.tv_job_title));

        // With the server out of reach, the hire must end in the network toast. The finally block
        // restores the proxy even if that wait fails, so later steps still reach the backend.
        serverOutOfReach();
        try {
            decide(rows.getChildAt(1), "录取", "是否录取该用户");
            awaitToast("网络出错，请稍后再试！");
        } finally {
            backend.useAsProxy();
        }
        // The failed hire must leave the hire button visible, so the company can try again.
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.btn_yes).getVisibility());
        decide(rows.getChildAt(1), "录取", "是否录取该用户");
        awaitToast("已录取");
        decide(rows.getChildAt(0), "拒绝", "是否拒绝该用户");
        awaitToast("已拒绝");
        assertEquals("已录取", text(rows.getChildAt(1), R.id.tv_status));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.btn_yes).getVisibility());
        assertEquals("已拒绝", text(rows.getChildAt(0), R.id.tv_status));
        // The hired application is stored as "3", the same value the clock-in tests seed for a
        // hired BD, and the refused one as "2".
        assertEquals("3", Recruits.applyStatus(backend, first.getString("applyid")));
        assertEquals("2", Recruits.applyStatus(backend, second.getString("applyid")));

        // Each BD opens the job through RecruitmentDetailActivityTest's helpers. The hired BD must
        // see the clock-in label and the refused BD the refusal label.
        signIn(hired);
        RecruitmentDetailActivity hiredSees = RecruitmentDetailActivityTest.detail(job.getString("jobid"));
        await("the hired BD's job", () -> "上班打卡".equals(RecruitmentDetailActivityTest.button(hiredSees)));
        signIn(refused);
        RecruitmentDetailActivity refusedSees = RecruitmentDetailActivityTest.detail(job.getString("jobid"));
        await("the refused BD's job", () -> "被拒绝".equals(RecruitmentDetailActivityTest.button(refusedSees)));
    }
}
