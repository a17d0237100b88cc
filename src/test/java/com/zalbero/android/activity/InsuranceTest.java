/*
 * Tests buying insurance for a claimed task against a backend that the class starts once. task
 * writes a company, a task ending 30 days ahead and the BD's claim straight into the store. The
 * insurance screen is then reached either from the Me page and the task list, or through
 * insuranceOf, which builds it with the same extras. Dates are chosen with day and pick, and every
 * outcome is checked on screen and, through policy, in the store. Screens that a click starts are
 * opened with next, or with awaitNext when other screens may have been started before them.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.AccountScreens.awaitToast;
import static com.zalbero.android.activity.AccountScreens.click;
import static com.zalbero.android.activity.AccountScreens.fromMePage;
import static com.zalbero.android.activity.AccountScreens.next;
import static com.zalbero.android.activity.ProfileTests.confirm;
import static com.zalbero.android.activity.ProfileTests.logIn;
import static com.zalbero.android.activity.ProfileTests.picture;
import static com.zalbero.android.activity.ProfileTests.row;
import static com.zalbero.android.activity.ProfileTests.spin;
import static com.zalbero.android.activity.ProfileTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.unionpay.uppay.PayActivity;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Store;

/** A BD insures a task it works on, pays, uploads the payment screenshot and sees the policy; the date checks. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {

    /**
     * Shared by every test in the class; it is started before the first test and stopped after the
     * last.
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

    /** The day `days` from today. */
    private static Calendar day(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    private static void pick(Calendar day) {
        // Calendar months count from 0, so one is added to give spin the month numbered 1 to 12.
        spin(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    /** A company's running task (anywhere) ending in 30 days, which the BD has taken and started. */
    private static JSONObject task(JSONObject bd) {
        Store s = backend.store();
        // The task and the BD's claim are written under the store lock that the other helpers also
        // read with.
        synchronized (s) {
            // The phone number takes a fresh id from the store on each call, so every task gets
            // its own company.
            JSONObject company = s.addUser("1380000" + s.nextId("phone"), "abc123", "5");
            JSONObject demand = new JSONObject(true);
            demand.put("demandid", s.nextId("demand"));
            demand.put("memberid", company.getString("uid"));
            demand.put("projectName", "超市地推扫码拉新");
            demand.put("type", "3386");
            demand.put("price", "5.00");
            demand.put("total_single", "40");
            demand.put("margin_amount", "200.00");
            // The end date is written as yyyy-MM-dd, the form the refusal toast in the date test
            // repeats back.
            demand.put("endDate", new SimpleDateFormat("yyyy-MM-dd").format(day(30).getTime()));
            // The task list shows this value as 全国, as the first test checks.
            demand.put("citys", "-1");
            demand.put("desc", "到指定超市门口请顾客扫码注册");
            demand.put("thumb", "");
            demand.put("execute_step", new JSONArray());
            demand.put("setting_idstr", new JSONArray());
            demand.put("status", "6");
            demand.put("inputtime", Store.now());
            s.demands.put(demand.getString("demandid"), demand);
            // The claim comes from addClaim, and its status is set on the object that call
            // returns.
            s.addClaim(bd.getString("uid"), demand.getString("demandid")).put("status", "1");
            return demand;
        }
    }

    /** The insurance screen of the task, as the task list opens it, once it shows the daily prices. */
    private static BaoXianTypeActivity insuranceOf(JSONObject demand) {
        // These are the same three extras that the resume test also puts into a hand-built intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoXianTypeActivity.class)
                .putExtra("demandid", demand.getString("demandid")).putExtra("timeType", "1")
                .putExtra("endDate", demand.getString("endDate"));
        BaoXianTypeActivity type = Robolectric.buildActivity(BaoXianTypeActivity.class, intent).setup().get();
        // Returns only once the 每天3元 price is shown, so callers can click at once.
        await("the prices", () -> "每天3元".equals(text(type, R.id.pay_price)));
        return type;
    }

    /** The screen `from` starts, opened once started (the screens it started before it passed over). */
    private static <T extends Activity> T awaitNext(Activity from, Class<T> to) {
        // On each poll, intents for other screens are dropped from the head of the started queue
        // until one for `to` is at the head. A matching intent is left in place for next to take.
        await(to.getSimpleName(), () -> {
            Intent started;
            while ((started = shadowOf(from).peekNextStartedActivity()) != null
                    && !to.getName().equals(started.getComponent().getClassName())) {
                shadowOf(from).getNextStartedActivity();
            }
            return started != null;
        });
        return next(from, to);
    }

    private static JSONObject policy(JSONObject bd) {
        synchronized (backend.store()) {
            for (JSONObject policy : backend.store().insurances.values()) {
                if (policy.getString("memberid").equals(bd.getString("uid"))) {
                    // Returns a clone, so asserts read a copy after the lock is released; null
                    // means the BD has no policy.
                    return (JSONObject) policy.clone();
                }
            }
            return null;
        }
    }

    @Test
    public void aBdInsuresATaskPaysAndUploadsThePaymentScreenshot() {
        JSONObject bd = logIn(backend, "6");
        task(bd);
        // fromMePage opens the 购买保险 entry on the Me page.
        BaoXian_SelectActivity tasks = fromMePage("购买保险", BaoXian_SelectActivity.class);
        ListView list = tasks.findViewById(R.id.select_listview);
        await("the tasks", () -> list.getAdapter().getCount() == 1);
        assertEquals("超市地推扫码拉新", text(row(list, 0), R.id.item_tv_task_name));
        assertEquals("全国", text(row(list, 0), R.id.item_tv_task_place));
        list.performItemClick(row(list, 0), 0, 0);
        BaoXianTypeActivity type = next(tasks, BaoXianTypeActivity.class);
        await("the prices", () -> "每天3元".equals(text(type, R.id.pay_price)));

        // rly_2 selects the insurance that the pay screen names 工资险.
        click(type, R.id.rly_2);
        click(type, R.id.date_end_1_lly);
        pick(day(3));
        // At 3 a day, ¥9 is three days, from today to the end date picked three days ahead.
        assertEquals("¥9", text(type, R.id.baoxianmoney));
        click(type, R.id.type_uploading_btn);

        BaoXianPayActivity pay = next(type, BaoXianPayActivity.class);
        assertEquals("工资险", text(pay, R.id.tv_baoxian_pay_type));
        click(pay, R.id.ll_baoxian_pay_unionpay);
        click(pay, R.id.btn_baoxian_pay);
        // A one-slot array lets the lambda keep the intent it matched.
        ShadowActivity.IntentForResult[] control = new ShadowActivity.IntentForResult[1];
        // (the queue of screens started for a result holds the plain starts too)
        await("the UnionPay screen", () -> (control[0] = shadowOf(pay).getNextStartedActivityForResult()) != null
                && PayActivity.class.getName().equals(control[0].intent.getComponent().getClassName()));
        // set paid by the test alone: the result the UnionPay control gives after a real payment
        Intent paid = new Intent().putExtra("pay_result", "success").putExtra("result_data",
                "{\"sign\":\"c2lnbmVk\",\"data\":\"pay_result=success&tn=" + control[0].intent.getStringExtra("tn") + "\"}");
        // Hands pay the success result as the answer to its UnionPay request; the tn inside is the
        // one the pay screen gave the control.
        shadowOf(pay).receiveResult(control[0].intent, Activity.RESULT_OK, paid);
        // Other screens may be started before the success screen, so awaitNext skips past them.
        PaySuccessActivity success = awaitNext(pay, PaySuccessActivity.class);
        // The server now holds the policy as paid, at the price shown, 9.00.
        assertEquals("1", policy(bd).getString("payStatus"));
        assertEquals("9.00", policy(bd).getString("price"));

        click(success, R.id.paysuccess_btn);
        UploadingActivity upload = next(success, UploadingActivity.class);
        GridView grid = upload.findViewById(R.id.uploading_gridView);
        // The first grid cell opens the choice of picture source.
        grid.performItemClick(row(grid, 0), 0, 0);
        ProfileTests.choose("相册");
        // started returns the picker request whose intent the result below answers.
        ShadowActivity.IntentForResult picker = ProfileTests.started(upload, com.zalbero.android.release.TestPicActivity.class);
        JSONArray drr = new JSONArray();
        drr.add(picture("receipt").getPath());
        // The result carries one picture path, as a JSON array in the drr extra.
        shadowOf(upload).receiveResult(picker.intent, 24, new Intent().putExtra("drr", drr.toJSONString()));
        click(upload, R.id.right_Text_layout);
        // Sending the screenshot ends with a dialog, which is closed with 知道了.
        await("the screenshot sent", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm("知道了");
        JSONObject policy = policy(bd);
        // After the upload the policy's status is 0, and its payImg url names a file the backend
        // received.
        assertEquals("0", policy.getString("status"));
        synchronized (backend.store()) {
            assertTrue(backend.store().files.containsKey(policy.getJSONArray("payImg").getJSONObject(0).getString("url")));
        }

        // Closing the dialog returns to the task selection, whose right title action opens the
        // records.
        BaoXian_SelectActivity select = next(upload, BaoXian_SelectActivity.class);
        select.findViewById(R.id.right_Text_layout).performClick();
        BaoXianDetailActivity records = next(select, BaoXianDetailActivity.class);
        ListView bought = records.findViewById(R.id.baoxiandetail_listview);
        await("the records", () -> bought.getAdapter().getCount() == 1);
        assertEquals("工资险", text(row(bought, 0), R.id.type_circle));
        assertEquals("超市地推扫码拉新", text(row(bought, 0), R.id.projectName));
        assertEquals("¥9.00", text(row(bought, 0), R.id.buy_money));
    }

    @Test
    public void personalInsuranceKeepsItsAmountWhenTheScreenComesBack() {
        JSONObject bd = logIn(backend, "6");
        JSONObject demand = task(bd);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoXianTypeActivity.class)
                .putExtra("demandid", demand.getString("demandid")).putExtra("timeType", "1")
                .putExtra("endDate", demand.getString("endDate"));
        ActivityController<BaoXianTypeActivity> controller = Robolectric.buildActivity(BaoXianTypeActivity.class, intent).setup();
        BaoXianTypeActivity type = controller.get();
        // the form is hidden while the prices and the policies load (on every resume), shown once they are in
        BooleanSupplier loaded = () -> type.findViewById(R.id.baoxian_type_helperview).getVisibility() == View.VISIBLE;
        await("the prices", loaded);
        // rl_4 selects the insurance that the pay screen names 人身险, at 2 a day, so three days give
        // ¥6.
        assertEquals("每天2元", text(type, R.id.bold_price));
        click(type, R.id.rl_4);
        click(type, R.id.date_end_2_lly);
        pick(day(3));
        assertEquals("¥6", text(type, R.id.baoxianmoney));

        // Pausing and resuming reloads the prices and the policies, and this must not reset the
        // chosen amount.
        controller.pause().resume();
        await("the reload", loaded);
        assertEquals("¥6", text(type, R.id.baoxianmoney));
        click(type, R.id.type_uploading_btn);
        BaoXianPayActivity pay = next(type, BaoXianPayActivity.class);
        assertEquals("人身险", text(pay, R.id.tv_baoxian_pay_type));
        // The pay screen receives the amount in a bundle as the plain number 6.
        assertEquals("6", pay.getIntent().getBundleExtra("bundle").getString("price"));
    }

    @Test
    public void datesBeforeTodayPastTheTaskOrWithTheStartAfterTheEndAreRefused() {
        JSONObject bd = logIn(backend, "6");
        JSONObject demand = task(bd);
        BaoXianTypeActivity type = insuranceOf(demand);
        click(type, R.id.rl_4);
        // Before any end date is picked, the amount is one day's price.
        assertEquals("¥2", text(type, R.id.baoxianmoney));
        click(type, R.id.rly_2);
        String today = text(type, R.id.date_satrt_1);

        click(type, R.id.date_satrt_1_lly);
        // A start date before today is refused with a toast.
        pick(day(-1));
        awaitToast("保险开始日期不能在当前日期之前");
        click(type, R.id.date_end_1_lly);
        // Day 31 is past the task's end, 30 days ahead, so this end date is refused and the toast
        // names the task's end.
        pick(day(31));
        awaitToast("保险结束日期不能在任务结束日期(" + demand.getString("endDate") + ")之后");
        // Neither refused pick changed the start date shown.
        assertEquals(today, text(type, R.id.date_satrt_1));

        click(type, R.id.date_satrt_1_lly);
        pick(day(5));
        // After a start five days ahead is picked, the screen asks for the end date.
        awaitToast("请选择工资险结束时间");
        click(type, R.id.type_uploading_btn);
        // Submitting with the start date after the end date is refused too.
        awaitToast("保险开始时间不能在结束时间之后");
        // No screen was started and no policy was written for this BD.
        assertEquals(null, shadowOf(type).peekNextStartedActivity());
        assertEquals(null, policy(bd));
    }
}
