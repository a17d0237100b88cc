/*
 * Tests a BD's resume screen under Robolectric with the backend as proxy, using the ProfileTests
 * helpers to open editors, type, choose and spin dates. The first test puts an intro and hobbies
 * on a user with no resume and sees the screen fill from them. It then edits school, degree, work
 * years and birthday, saves, checks the stored resume fields, and reopens the screen to read them
 * back. The second test pins the default time zone so the current year's last day is still ahead,
 * then checks that the editors refuse an empty value, an unlisted degree and that future date. The
 * default zone is reset after every test.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.ProfileTests.choose;
import static com.zalbero.android.activity.ProfileTests.click;
import static com.zalbero.android.activity.ProfileTests.edit;
import static com.zalbero.android.activity.ProfileTests.spin;
import static com.zalbero.android.activity.ProfileTests.text;
import static com.zalbero.android.activity.ProfileTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.yituiyun.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

import backend.Backend;

/** A BD's resume, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class JianliActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void systemZone() {
        // setDefault(null) returns to the system zone, undoing the zone the second test sets so
        // that later tests see ordinary dates.
        TimeZone.setDefault(null);
    }

    private static JianliActivity open() {
        // setup runs create, start and resume, and the resume data then arrives in the background.
        JianliActivity a = Robolectric.buildActivity(JianliActivity.class).setup().get();
        // the rows come back in place of the loading view once the data is in
        await("the resume", () -> a.findViewById(R.id.jianli_scroll).isShown());
        return a;
    }

    @Test
    public void withoutAResumeTheProfileFillsItAndTheEditedResumeIsSaved() {
        // The returned object is the user's record in the store, so changes made to it under the
        // lock are what the backend serves.
        JSONObject user = ProfileTests.logIn(backend, "6");
        synchronized (backend.store()) {
            user.put("intro", "吃苦耐劳");
            user.put("hobbies", "跑步");
        }
        JianliActivity a = open();
        assertEquals("吃苦耐劳", text(a, R.id.jianli_jianjiie));
        assertEquals("跑步", text(a, R.id.personalcenter_like_bd));

        click(a, R.id.jianjie_school_rly);
        edit(a, "北京大学");
        click(a, R.id.jianjie_xueli_rly);
        // The degree typed as 本科 is stored as the code "3", as asserted below.
        edit(a, "本科");
        click(a, R.id.jianjie_workyear_rly);
        // 两年 is stored as "2" and shown again as 两年 on reopening.
        choose("两年");
        click(a, R.id.personalcenter_birthday_rly_bd);
        // Picks 1995, June, 18, which is saved as 1995-06-18.
        spin(1995, 6, 18);
        click(a, R.id.jianli_btn);
        await("the save", () -> "保存成功".equals(toast()));

        synchronized (backend.store()) {
            JSONObject resume = user.getJSONObject("resume");
            assertEquals("北京大学", resume.getString("school"));
            assertEquals("3", resume.getString("education"));
            assertEquals("2", resume.getString("workYears"));
            assertEquals("1995-06-18", resume.getString("birthday"));
            // The profile's intro is saved into the resume even though it was never edited here.
            assertEquals("吃苦耐劳", resume.getString("intro"));
        }
        // A second instance now reads the saved resume rather than the profile fields.
        JianliActivity again = open();
        assertEquals("北京大学", text(again, R.id.jianijie_school));
        assertEquals("本科", text(again, R.id.jianjie_xueli));
        assertEquals("两年", text(again, R.id.jianjie_workyear));
        assertEquals("1995-06-18", text(again, R.id.personalcenter_brithday));
    }

    @Test
    public void theEditorsRefuseAnEmptyValueAnUnknownDegreeAndAFutureBirthDate() {
        ProfileTests.logIn(backend, "6");
        // the picker ends on this year's last day: use a zone in which that day is still ahead
        TimeZone zone = TimeZone.getTimeZone("Etc/GMT+12");
        Calendar today = Calendar.getInstance(zone);
        // If it is already December 31 even at UTC−12, then UTC+14 is 26 hours ahead and already
        // in the next year, where that year's December 31 is again in the future.
        if (today.get(Calendar.MONTH) == Calendar.DECEMBER && today.get(Calendar.DAY_OF_MONTH) == 31) {
            zone = TimeZone.getTimeZone("Etc/GMT-14");
        }
        TimeZone.setDefault(zone);
        JianliActivity a = open();

        click(a, R.id.jianjie_school_rly);
        Activity editor = edit(a, "");
        assertEquals("输入内容为空", toast());
        assertFalse(editor.isFinishing());

        click(a, R.id.jianjie_xueli_rly);
        editor = edit(a, "大专");
        assertEquals("请按要求填写学历", toast());
        assertFalse(editor.isFinishing());
        // A refused degree leaves the label empty rather than showing the typed value.
        assertEquals("", text(a, R.id.jianjie_xueli));

        click(a, R.id.personalcenter_birthday_rly_bd);
        // Calendar.getInstance uses the zone just set as default, so the year matches the
        // picker's; month 12 is December, the same 1-based months as in the first test.
        spin(Calendar.getInstance().get(Calendar.YEAR), 12, 31);
        assertEquals("出生日期不能晚于当前日期", toast());
        assertEquals("", text(a, R.id.personalcenter_brithday));
    }
}
