package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.Wallets.awaitToast;
import static org.junit.Assert.assertEquals;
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

/** J45 a company tops up its wallet: the order, then Alipay, WeChat or UnionPay. */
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

    private static Commpany_TopupActivity topUp(String money, int method) {
        Commpany_TopupActivity a = Robolectric.buildActivity(Commpany_TopupActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_topupNums)).setText(money);
        if (method != 0) {
            a.findViewById(method).performClick();
        }
        a.findViewById(R.id.btn_topup_walletdetails).performClick();
        return a;
    }

    /** UnionPay: the payment screen the app opened, run as the UnionPay control would run it. */
    private static ShadowActivity.IntentForResult awaitUnionPayScreen(Commpany_TopupActivity a) {
        ShadowActivity shadow = shadowOf(a);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await("the UnionPay screen", () -> (started[0] = shadow.getNextStartedActivityForResult()) != null);
        assertEquals(PayActivity.class.getName(), started[0].intent.getComponent().getClassName());
        return started[0];
    }

    @Test
    public void theBillingStandInsAnswerUnpaidAndTheBalanceStays() {
        String uid = Wallets.logIn(backend, "13700000001", "5");

        Commpany_TopupActivity alipay = topUp("100", R.id.img_isseleted_alipay);
        awaitToast("支付失败");
        assertEquals(true, alipay.isFinishing());

        topUp("100", R.id.img_isseleted_wx);
        awaitToast("请安装微信客户端!");

        Commpany_TopupActivity union = topUp("100", R.id.img_isseleted_unionpay);
        ShadowActivity.IntentForResult started = awaitUnionPayScreen(union);
        ActivityController<PayActivity> control = Robolectric.buildActivity(PayActivity.class, started.intent).setup();
        ShadowActivity payShadow = shadowOf(control.get());
        shadowOf(union).receiveResult(started.intent, payShadow.getResultCode(), payShadow.getResultIntent());
        awaitToast("用户取消了支付");

        assertEquals("0.00", Wallets.wallet(backend, uid).getString("amount"));
        assertEquals(3, orders(uid));
    }

    private static long orders(String uid) {
        synchronized (backend.store()) {
            return backend.store().orders.values().stream().filter(o -> uid.equals(o.getString("uid"))).count();
        }
    }

    @Test
    public void aUnionPaySuccessVerifiedByTheServerRaisesTheBalance() {
        String uid = Wallets.logIn(backend, "13700000002", "5");
        Commpany_TopupActivity a = topUp("88.5", R.id.img_isseleted_unionpay);
        ShadowActivity.IntentForResult started = awaitUnionPayScreen(a);
        // set paid by the test alone: the result the UnionPay control gives after a real payment
        Intent paid = new Intent().putExtra("pay_result", "success").putExtra("result_data",
                "{\"sign\":\"c2lnbmVk\",\"data\":\"pay_result=success&tn=" + started.intent.getStringExtra("tn") + "\"}");
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, paid);
        awaitToast("支付成功！");
        assertEquals("88.50", Wallets.wallet(backend, uid).getString("amount"));
    }

    @Test
    public void aTopUpNeedsAPositiveAmountAndAMethod() {
        String uid = Wallets.logIn(backend, "13700000003", "5");
        topUp("", R.id.img_isseleted_alipay);
        awaitToast("请输入金额");
        topUp("0", R.id.img_isseleted_alipay);
        awaitToast("请输入正确的金额");
        topUp("50", 0);
        awaitToast("请选择一种支付方式（微信或支付宝或银行卡）");
        assertEquals(0, orders(uid));
    }
}
