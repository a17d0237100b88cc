/*
 * Tests the pay screen for a task's deposit and for an added count, against an in-process backend
 * started once for the class. Each test seeds a task straight into the backend's store, opens the
 * screen through open, and drives the method rows, the pay button and the password keypad dialog.
 * open waits until the amount, the balance and the pay-password flag have all loaded, so no click
 * lands before the screen can take it. Results are checked twice: on screen through toasts and
 * texts, and in the store through balance and stored. Every store access holds the store's lock,
 * the lock the backend also holds while it answers.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.TaskScreens.answer;
import static com.zalbero.android.activity.TaskScreens.awaitToast;
import static com.zalbero.android.activity.TaskScreens.company;
import static com.zalbero.android.activity.TaskScreens.text;
import static com.zalbero.android.activity.TaskScreens.type;
import static com.zalbero.android.activity.TaskScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.unionpay.uppay.PayActivity;
import com.zalbero.android.customView.CustomProgress;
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

import java.lang.reflect.Field;

import backend.Backend;
import backend.Store;

/** A company pays a task's deposit or an added count at a new unit price. */
@RunWith(RobolectricTestRunner.class)
public class RequirePayActivityTest {

    /**
     * Shared by every test of the class: started before the first and stopped after the last, so
     * tasks and wallets of earlier tests stay in its store.
     */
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

    /** A company with 500.00 in its wallet and the pay password 123456; no progress left showing by an earlier test. */
    @Before
    public void signIn() {
        CustomProgress.hideProgress();
        company = company(backend);
        // Writes go under the store's lock so a reply the backend is building never sees a
        // half-changed wallet.
        synchronized (backend.store()) {
            // The amount is a two-decimal string; paying the 200.00 deposit must leave 500.00 -
            // 200.00 = 300.00.
            backend.store().wallet(company.getString("uid")).put("amount", "500.00");
            backend.store().wallet(company.getString("uid")).put("paypassword", "123456");
        }
    }

    /** A task of the company's as add.demand leaves it (status "3" unpaid; "6" running): 40 at 5.00. */
    private String task(String status) {
        Store s = backend.store();
        synchronized (s) {
            // The true argument makes fastjson keep keys in insertion order.
            JSONObject demand = new JSONObject(true);
            // The task is keyed in demands by an id the store hands out, and that id is what each
            // pay screen is opened with.
            demand.put("demandid", s.nextId("demand"));
            demand.put("memberid", company.getString("uid"));
            demand.put("projectName", "超市地推扫码拉新");
            demand.put("type", "3386");
            demand.put("price", "5.00");
            demand.put("total_single", "40");
            // 40 tasks at 5.00 each make 40 × 5.00 = 200.00, the deposit the screen must show as
            // "￥200.00/元".
            demand.put("margin_amount", "200.00");
            demand.put("endDate", "2099-12-31");
            demand.put("citys", "-1");
            demand.put("desc", "到指定超市门口请顾客扫码注册");
            demand.put("execute_step", JSONArray.parseArray("[{\"text\":\"请顾客扫码并注册\",\"img\":[]}]"));
            demand.put("setting_idstr", new JSONArray());
            // The caller picks the status: the deposit tests use "3", the add-count tests "6".
            demand.put("status", status);
            s.demands.put(demand.getString("demandid"), demand);
            return demand.getString("demandid");
        }
    }

    private static JSONObject stored(String demandid) {
        synchronized (backend.store()) {
            // A copy of the map is taken under the lock, so assertions read a snapshot rather than
            // a map the backend may still change.
            return (JSONObject) backend.store().demands.get(demandid).clone();
        }
    }

    private String balance() {
        synchronized (backend.store()) {
            // Read under the lock as the string the backend stores, for example "500.00" before
            // any payment.
            return backend.store().wallet(company.getString("uid")).getString("amount");
        }
    }

    /** The pay screen of a task, once it shows the amount and the balance and knows the pay password is set. */
    static RequirePayActivity open(Intent intent) throws Exception {
        // setup() runs the screen through create, start and resume; the amount and wallet come
        // back from the backend afterwards, which is why the wait below is needed.
        RequirePayActivity pay = Robolectric.buildActivity(RequirePayActivity.class, intent).setup().get();
        // The flag is private and has no sign on screen, so it is read by reflection; the wait
        // needs it to equal the string "1".
        Field passwordSet = RequirePayActivity.class.getDeclaredField("isSetPayPwd");
        passwordSet.setAccessible(true);
        // The label only starts with "可用余额" once the wallet reply has been shown.
        await("the amount and the wallet", () -> text(pay, R.id.tv_walletMoney).startsWith("可用余额")
                && "1".equals(get(passwordSet, pay)));
        return pay;
    }

    /**
     * Turns the checked exception into an unchecked one, so the read fits inside the await
     * condition.
     */
    private static Object get(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RequirePayActivity openDeposit(String demandid) throws Exception {
        // A deposit screen gets only the demandid extra; the add-count screen is started through
        // getInstance instead.
        return open(new Intent(RuntimeEnvironment.getApplication(), RequirePayActivity.class).putExtra("demandid", demandid));
    }

    /** Pays with the wallet: the order, then the six digits on the password keypad. */
    static void payWithWallet(RequirePayActivity pay, String password) {
        // The order comes first; the keypad dialog only appears after it, so its presence is
        // awaited before any key is pressed.
        pay.findViewById(R.id.tv_toPay).performClick();
        await("the pay password", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.pwd_view_getmoney) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each character clicks the keypad key whose text is that digit, so "123456" makes six
        // clicks.
        for (char digit : password.toCharArray()) {
            withText(dialog.findViewById(R.id.pwd_view_getmoney), String.valueOf(digit)).performClick();
        }
    }

    @Test
    public void payTheDepositFromTheWallet() throws Exception {
        String demandid = task("3");
        RequirePayActivity pay = openDeposit(demandid);
        assertEquals("支付保证金", text(pay.getTitlebar(), R.id.title_bar_title));
        // Both figures come from the seed: the margin_amount of the task and the wallet set in
        // signIn.
        assertEquals("￥200.00/元", text(pay, R.id.tv_requ_payMoney));
        assertEquals("可用余额：500.00", text(pay, R.id.tv_walletMoney));

        // Choosing the wallet row is what makes the pay button ask for the password.
        pay.findViewById(R.id.rl_requ_wallet).performClick();
        payWithWallet(pay, "123456");
        awaitToast("支付成功");
        assertTrue(pay.isFinishing());
        assertEquals("300.00", balance());
        // A paid deposit moves the task from "3" to "0".
        assertEquals("0", stored(demandid).getString("status"));
    }

    @Test
    public void alipayWechatAndUnionPayAnswerUnpaid() throws Exception {
        // One unpaid task is opened three times, once per outside method; none of them completes a
        // payment.
        String demandid = task("3");
        RequirePayActivity alipay = openDeposit(demandid);
        alipay.findViewById(R.id.ll_aliPay).performClick();
        alipay.findViewById(R.id.tv_toPay).performClick();
        awaitToast("支付失败");
        assertTrue(alipay.isFinishing());

        RequirePayActivity wechat = openDeposit(demandid);
        wechat.findViewById(R.id.ll_wechatPay).performClick();
        wechat.findViewById(R.id.tv_toPay).performClick();
        // No WeChat client is present under Robolectric, so the screen stops before any order.
        awaitToast("请安装微信客户端!");

        RequirePayActivity unionPay = openDeposit(demandid);
        unionPay.findViewById(R.id.ll_unionPay).performClick();
        unionPay.findViewById(R.id.tv_toPay).performClick();
        await("the UnionPay control", () -> shadowOf(unionPay).peekNextStartedActivity() != null);
        // The started intent is built into the real UnionPay activity, and answer hands its result
        // back to the pay screen, which reports a cancel.
        PayActivity control = Robolectric.buildActivity(PayActivity.class, shadowOf(unionPay).getNextStartedActivity()).setup().get();
        answer(unionPay, control);
        awaitToast("用户取消了支付");

        // After all three tries the task is still unpaid and the wallet untouched.
        assertEquals("3", stored(demandid).getString("status"));
        assertEquals("500.00", balance());
    }

    @Test
    public void noMethodAWrongPasswordAndPayingTwiceAreRefused() throws Exception {
        String demandid = task("3");
        RequirePayActivity pay = openDeposit(demandid);
        // With no method chosen, the pay click is refused before any order reaches the backend.
        pay.findViewById(R.id.tv_toPay).performClick();
        awaitToast("请选择支付方式！");

        pay.findViewById(R.id.rl_requ_wallet).performClick();
        // A wrong password must charge nothing: balance and status are checked unchanged just
        // below.
        payWithWallet(pay, "654321");
        awaitToast("支付密码错误");
        assertEquals("500.00", balance());
        assertEquals("3", stored(demandid).getString("status"));
        // The dialog's cancel key closes it, and payWithWallet starts over from the pay button
        // with the right digits.
        ShadowDialog.getLatestDialog().findViewById(R.id.pwd_cancel).performClick();
        payWithWallet(pay, "123456");
        awaitToast("支付成功");

        // A fresh screen on the now-paid task is refused, and the balance stays at the 300.00 left
        // by the one payment.
        RequirePayActivity again = openDeposit(demandid);
        again.findViewById(R.id.rl_requ_wallet).performClick();
        again.findViewById(R.id.tv_toPay).performClick();
        awaitToast("该订单已支付，不用再支付");
        assertEquals("300.00", balance());
    }

    @Test
    public void aCountTypedBeforeTheBalanceArrivesShowsTheTotal() {
        String demandid = task("6");
        Activity running = Robolectric.buildActivity(Activity.class).setup().get();
        RequirePayActivity.getInstance(running, 1, "超市地推扫码拉新", "5.00", demandid);
        RequirePayActivity pay;
        // the backend answers nothing while the test holds its store: the balance is late
        synchronized (backend.store()) {
            // The screen is built and the count typed while the lock is held, so the count lands
            // before the wallet reply.
            pay = Robolectric.buildActivity(RequirePayActivity.class, shadowOf(running).getNextStartedActivity()).setup().get();
            type(pay, R.id.tv_requirement_Count, "10");
        }
        // 10 tasks at 5.00 make 50, shown without decimals as "￥50元".
        assertEquals("￥50元", text(pay, R.id.tv_requirement_OrderPrice));
        await("the balance", () -> "可用余额：500.00".equals(text(pay, R.id.tv_walletMoney)));
        // The late balance reply must not reset the total computed before it.
        assertEquals("￥50元", text(pay, R.id.tv_requirement_OrderPrice));
    }

    @Test
    public void addToTheCountOfARunningTaskAtANewUnitPrice() throws Exception {
        String demandid = task("6");
        Activity running = Robolectric.buildActivity(Activity.class).setup().get();
        // The mode argument 2 opens the screen titled "添加单量", which shows the task's old unit
        // price.
        RequirePayActivity.getInstance(running, 2, "超市地推扫码拉新", "5.00", demandid);
        RequirePayActivity pay = open(shadowOf(running).getNextStartedActivity());
        assertEquals("添加单量", text(pay.getTitlebar(), R.id.title_bar_title));
        assertEquals("原单价：5.00元", text(pay, R.id.tv_requirement_OldPrice));
        pay.findViewById(R.id.rl_requ_wallet).performClick();
        // The wallet is already chosen, so the refusal is for the empty count.
        pay.findViewById(R.id.tv_toPay).performClick();
        awaitToast("请输入任务数量");
        type(pay, R.id.tv_requirement_Count, "10");
        // A unit price of 0 is refused with its own toast.
        type(pay, R.id.tv_requirement_Price, "0");
        pay.findViewById(R.id.tv_toPay).performClick();
        awaitToast("任务单价不能为0");

        type(pay, R.id.tv_requirement_Price, "6");
        // The total follows the typed fields: 10 × 6 = 60.
        assertEquals("￥60元", text(pay, R.id.tv_requirement_OrderPrice));
        payWithWallet(pay, "123456");
        awaitToast("支付成功");
        // 500.00 - 60.00 = 440.00, the count grows from 40 by 10 to 50, and the task's unit price
        // becomes 6.00.
        assertEquals("440.00", balance());
        JSONObject demand = stored(demandid);
        assertEquals("50", demand.getString("total_single"));
        assertEquals("6.00", demand.getString("price"));
    }
}
