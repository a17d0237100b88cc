/*
 * Robolectric tests of a company topping up its wallet, run against one local Backend shared by
 * the class. Each test registers a type "5" user straight into the app's preferences and opens the
 * company wallet from the me page. It then follows the top-up button and submits an amount with a
 * payment method. Results are read from the toasts, from the number of orders the store holds for
 * that user, and from the available balance the wallet shows after it is paused and resumed.
 * UnionPay's payment screen is caught among the activities started for a result, and its result is
 * handed back through receiveResult. Each test logs in with its own phone number, so users and
 * orders don't mix in the shared store.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.Wallets.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.unionpay.uppay.PayActivity;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

/** A company tops up its wallet: the order, then Alipay, WeChat or UnionPay. */
@RunWith(RobolectricTestRunner.class)
public class TopupTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The company wallet from the me page, once its balances are in. */
    private static ActivityController<Commpany_MyWallet_Activity> openWallet() {
        ActivityController<Commpany_MyWallet_Activity> control = Wallets.fromMePage("企业钱包", Commpany_MyWallet_Activity.class);
        // An empty tvCan means the balances have not loaded yet.
        await("the balances", () -> control.get().tvCan.getText().length() > 0);
        return control;
    }

    private static Commpany_TopupActivity openTopUp(Commpany_MyWallet_Activity wallet) {
        wallet.findViewById(R.id.btn_topup_bdwallet).performClick();
        return Wallets.follow(wallet, Commpany_TopupActivity.class);
    }

    /**
     * method is the view id of a payment option to tap; 0 taps none and keeps the current choice.
     */
    private static void topUp(Commpany_TopupActivity a, String money, int method) {
        ((EditText) a.findViewById(R.id.et_topupNums)).setText(money);
        if (method != 0) {
            a.findViewById(method).performClick();
        }
        a.findViewById(R.id.btn_topup_walletdetails).performClick();
    }

    /** Back on the wallet, which reloads its balances: the available amount it then shows. */
    private static String availableAfterReturn(ActivityController<Commpany_MyWallet_Activity> control, String expected) {
        // Pausing and resuming makes the wallet run onResume again, and that reloads the balances;
        // the expected text is awaited because the reload does not finish at once.
        control.pause().resume();
        await("the balances reloaded", () -> expected.contentEquals(control.get().tvCan.getText()));
        return control.get().tvCan.getText().toString();
    }

    /** UnionPay: the payment screen the app opened for a result, to run as the UnionPay control would run it. */
    private static ShadowActivity.IntentForResult awaitUnionPayScreen(Commpany_TopupActivity a) {
        ShadowActivity shadow = shadowOf(a);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The lambda cannot assign a local variable, so the match goes out through a one-element
        // array. Entries taken from the queue stay taken across polls.
        await("the UnionPay screen", () -> {
            // the screens started before (the wallet, this one) come first
            for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
                if (PayActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    @Test
    public void theBillingStandInsAnswerUnpaidAndTheBalanceStays() {
        String uid = Wallets.logIn(backend, "13700000001", "5");
        ActivityController<Commpany_MyWallet_Activity> wallet = openWallet();

        Commpany_TopupActivity alipay = openTopUp(wallet.get());
        topUp(alipay, "100", R.id.img_isseleted_alipay);
        // After the Alipay failure the top-up screen finishes, so a new one is opened for the
        // WeChat and UnionPay tries.
        awaitToast("支付失败");
        assertTrue(alipay.isFinishing());

        Commpany_TopupActivity a = openTopUp(wallet.get());
        topUp(a, "100", R.id.img_isseleted_wx);
        awaitToast("请安装微信客户端!");
        topUp(a, "100", R.id.img_isseleted_unionpay);
        ShadowActivity.IntentForResult started = awaitUnionPayScreen(a);
        // Running the real PayActivity from the app's own intent gives the result it sets with no
        // payment made, and that result is handed back as is.
        ActivityController<PayActivity> control = Robolectric.buildActivity(PayActivity.class, started.intent).setup();
        ShadowActivity payShadow = shadowOf(control.get());
        shadowOf(a).receiveResult(started.intent, payShadow.getResultCode(), payShadow.getResultIntent());
        awaitToast("用户取消了支付");

        assertEquals("0.00", availableAfterReturn(wallet, "0.00"));
        // Three submissions gave three orders (Alipay, WeChat, UnionPay), none of them paid, and
        // the balance stays 0.00.
        assertEquals(3, orders(uid));
    }

    private static long orders(String uid) {
        synchronized (backend.store()) {
            // Orders of every test share the store, so they are counted by uid.
            return backend.store().orders.values().stream().filter(o -> uid.equals(o.getString("uid"))).count();
        }
    }

    @Test
    public void aUnionPaySuccessVerifiedByTheServerRaisesTheBalance() {
        Wallets.logIn(backend, "13700000002", "5");
        ActivityController<Commpany_MyWallet_Activity> wallet = openWallet();
        Commpany_TopupActivity a = openTopUp(wallet.get());
        topUp(a, "88.5", R.id.img_isseleted_unionpay);
        ShadowActivity.IntentForResult started = awaitUnionPayScreen(a);
        // set paid by the test alone: the result the UnionPay control gives after a real payment
        Intent paid = new Intent().putExtra("pay_result", "success").putExtra("result_data",
                "{\"sign\":\"c2lnbmVk\",\"data\":\"pay_result=success&tn=" + started.intent.getStringExtra("tn") + "\"}");
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, paid);
        awaitToast("支付成功！");
        // The entered 88.5 comes back with two decimals, both as the available amount and as the
        // total.
        assertEquals("88.50", availableAfterReturn(wallet, "88.50"));
        assertEquals("88.50", wallet.get().tvSum.getText().toString());
    }

    @Test
    public void aTopUpNeedsAPositiveAmountAndAMethod() {
        String uid = Wallets.logIn(backend, "13700000003", "5");
        Commpany_TopupActivity a = openTopUp(openWallet().get());
        topUp(a, "", R.id.img_isseleted_alipay);
        awaitToast("请输入金额");
        // "0" is refused as an amount, so the amount must be above zero.
        topUp(a, "0", 0);
        awaitToast("请输入正确的金额");
        // The expected prompt shows that this second tap on the Alipay option, already tapped on
        // the first try, leaves no method chosen.
        topUp(a, "50", R.id.img_isseleted_alipay);
        awaitToast("请选择一种支付方式（微信或支付宝或银行卡）");
        // None of the refused submissions created an order.
        assertEquals(0, orders(uid));
    }
}
