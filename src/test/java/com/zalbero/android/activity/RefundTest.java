/*
 * Walks a company through refunding its wallet balance. The first tap on 退款 is refused until the
 * profile is complete; the next asks for a pay password to be set. After that the company refunds
 * 300.00 of its 500.00 to its Alipay account and finds the record in the wallet details. A second
 * test checks that the refund form rejects a missing amount and then a missing way, with the
 * stored balance unchanged. Companies are seeded straight into the backend store, and tapRefund
 * reopens the wallet from the me page for each attempt.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.Wallets.awaitToast;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** A company refunds its balance, once its profile is complete and its pay password set. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** A company with 500.00 and an Alipay payout account. */
    private static String company(String phone) {
        String uid = Wallets.logIn(backend, phone, "5");
        synchronized (backend.store()) {
            // Balance and payout account are put straight into the company's wallet record in the
            // store.
            backend.store().wallet(uid).put("amount", "500.00");
            backend.store().wallet(uid).put("alicode", "pay@company.example");
            backend.store().wallet(uid).put("aliname", "某某科技有限公司");
        }
        return uid;
    }

    /**
     * The wallet from the me page once its balances are in, and a tap on 退款. A tap before the profile's status
     * is in only fetches it (with a progress dialog, the one the app shows, which another screen's reply may
     * close first), and the user taps again once it is gone.
     */
    private static ActivityController<Commpany_MyWallet_Activity> tapRefund() {
        ActivityController<Commpany_MyWallet_Activity> control = Wallets.fromMePage("企业钱包", Commpany_MyWallet_Activity.class);
        Commpany_MyWallet_Activity wallet = control.get();
        await("the balances", () -> wallet.tvCan.getText().length() > 0);
        // The loop condition is read right after each tap. A tap that only started the status
        // fetch leaves the progress dialog up and goes round again; a tap that acted leaves none.
        do {
            await("the profile's status", () -> !CustomProgress.dialogIshowing());
            wallet.findViewById(R.id.btn_tuikuan_bdwallet).performClick();
        } while (CustomProgress.dialogIshowing());
        return control;
    }

    private static void completeProfile(String uid) {
        synchronized (backend.store()) {
            JSONObject user = backend.store().user(uid);
            // Fills the profile in the store. After this, the next refund tap no longer shows the
            // incomplete-profile dialog.
            user.put("nickname", "某某科技有限公司");
            user.put("realName", "王经理");
            user.put("address", "深圳市南山区科技园");
            user.put("industry", "3361");
        }
    }

    @Test
    public void aCompanyRefundsOnceItsProfileIsCompleteAndItsPayPasswordSet() {
        String uid = company("13200000001");
        Commpany_MyWallet_Activity wallet = tapRefund().get();
        Wallets.tapDialogOk("您的资料还未完善，请先完善资料后再进行操作");
        // The dialog leads to the profile screen, but the test then completes the profile through
        // the store rather than that screen.
        Wallets.follow(wallet, CommpanyDataActivity.class);
        completeProfile(uid);

        wallet = tapRefund().get();
        Wallets.tapDialogOk("由于您是第一次使用退款功能，需要设置提现密码");
        GetMoneySetPwdActivity setPwd = Wallets.follow(wallet, GetMoneySetPwdActivity.class);
        ((EditText) setPwd.findViewById(R.id.et_loginpwd_wallet)).setText("abc123");
        ((EditText) setPwd.findViewById(R.id.et_getMPwd_wallet)).setText("654321");
        ((EditText) setPwd.findViewById(R.id.et_confirmpwd_wallet)).setText("654321");
        setPwd.findViewById(R.id.btn_ok_wallet).performClick();
        // Waiting for the password screen to finish makes sure the password is saved before the
        // wallet is reopened.
        await("the pay password set", setPwd::isFinishing);

        ActivityController<Commpany_MyWallet_Activity> control = tapRefund();
        Commpany_MyWallet_Activity refunding = control.get();
        Commpany_RefundMoneyActivity refund = Wallets.follow(refunding, Commpany_RefundMoneyActivity.class);
        ListView methods = refund.listViewTabsfmtindex;
        await("the refund ways", () -> methods.getAdapter().getCount() == 1);
        // Picks the only refund way by tapping its selection image.
        Wallets.row(methods, 0).findViewById(R.id.img_isseleted_itemtixian).performClick();
        ((EditText) refund.findViewById(R.id.et_getMoneyNums)).setText("300");
        refund.findViewById(R.id.btn_getMoney_walletdetails).performClick();
        Wallets.typePassword("654321");
        Wallets.tapDialogOk("提现成功\n余额将会在1-7个工作日内到账");
        // Pausing the wallet, handing it the refund screen's result and resuming it mirrors a real
        // return. The balances must then read 500.00 − 300.00 = 200.00 available and 300.00
        // refunded.
        control.pause();
        Wallets.returnResult(refunding, refund);
        control.resume();
        await("the balance after the refund", () -> "200.00".contentEquals(refunding.tvCan.getText()));
        assertEquals("300.00", refunding.tvOutMoneyNum.getText().toString());

        refunding.findViewById(R.id.right_Text_layout).performClick();
        CommpanyWalletDetailsActivity details = Wallets.follow(refunding, CommpanyWalletDetailsActivity.class);
        ListView records = details.listView_commpany_details;
        // the transactions tab loads first; its reply lands in the list whichever tab shows by then
        await("the transactions", () -> records.getAdapter().getCount() > 0);
        ((TabLayout) details.findViewById(R.id.main_tab_layout)).getTabAt(1).select();
        // The second tab must list the refund as its only record.
        await("the refund record", () -> records.getAdapter().getCount() == 1);
        records.performItemClick(Wallets.row(records, 0), 0, 0);
        GetMoneyDetails2Activity record = Wallets.follow(details, GetMoneyDetails2Activity.class);
        await("the refund's details", () -> record.tv_tixianway_details.getText().length() > 0);
        assertEquals("退款", record.tvType.getText().toString());
        // The way label is built from the alicode that company() stored.
        assertEquals("支付宝(pay@company.example)", record.tv_tixianway_details.getText().toString());
    }

    @Test
    public void theRefundNeedsAnAmountAndAWay() {
        String uid = company("13200000002");
        completeProfile(uid);
        synchronized (backend.store()) {
            // Stores the pay password directly, so the wallet goes straight to the refund form
            // with no setup dialog.
            backend.store().wallet(uid).put("paypassword", "654321");
        }
        Commpany_MyWallet_Activity wallet = tapRefund().get();
        Commpany_RefundMoneyActivity refund = Wallets.follow(wallet, Commpany_RefundMoneyActivity.class);
        await("the refund ways", () -> refund.listViewTabsfmtindex.getAdapter().getCount() == 1);
        // Submitting with no amount is rejected first; the way is only checked once an amount is
        // entered.
        refund.findViewById(R.id.btn_getMoney_walletdetails).performClick();
        awaitToast("请输入退款的金额");
        ((EditText) refund.findViewById(R.id.et_getMoneyNums)).setText("100");
        refund.findViewById(R.id.btn_getMoney_walletdetails).performClick();
        awaitToast("请选择一种退款方式（支付宝或银行卡）");
        // Neither rejected submission may change the stored balance.
        assertEquals("500.00", Wallets.wallet(backend, uid).getString("amount"));
    }
}
