/*
 * Drives a BD user's withdrawal screen under Robolectric against one backend that all four tests
 * share. Each test seeds its own user under a different phone number. The helpers open the screen
 * with 300.00 and a card, type an amount and tap the button, or tick the card row. The tests then
 * read the toasts and dialogs and check the balance held in the backend's store. The
 * wallet-details path starts from the me page and is reused to check both a withdrawal record and
 * a seeded ledger entry.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.Wallets.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Store;

/** A verified BD withdraws with the six-digit pay password; the wallet details and one record. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * Static so one backend serves every test of the class: it starts before the first test and
     * stops after the last.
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

    /** A verified BD with 300.00 and a bank card, at the withdrawal reached from the me page. */
    private static BD_GetMoneyActivity openWithdraw(String phone) {
        // Seeds the user with 300.00 and a card before opening the screen with that same balance
        // string, so the figure the screen shows matches the store.
        Wallets.seedCard(backend, Wallets.verifiedBd(backend, phone, "300.00"));
        return Wallets.openWithdraw("300.00");
    }

    private static String uid(String phone) {
        // Reads the store under its own lock, the same lock taken by every store access in these
        // tests.
        synchronized (backend.store()) {
            return backend.store().userByPhone(phone).getString("uid");
        }
    }

    private static void withdraw(BD_GetMoneyActivity a, String money) {
        ((EditText) a.findViewById(R.id.et_getMoneyNums)).setText(money);
        // This click runs the amount, balance and method checks that the second test walks through
        // one at a time.
        a.findViewById(R.id.btn_getMoney_walletdetails).performClick();
    }

    private static void pickCard(BD_GetMoneyActivity a) {
        // Ticks the selector on row 1 of the method list; until a row is ticked, the screen asks
        // for a method instead of the pay password.
        Wallets.row((ListView) a.findViewById(R.id.listView_tabsfmtindex), 1).findViewById(R.id.img_isseleted_itemtixian).performClick();
    }

    /** The wallet's 明细 link, once the balance is in. */
    private static BD_WalletDetailsActivity walletDetails() {
        BD_MyWallet_Activity wallet = Wallets.fromMePage("我的钱包", BD_MyWallet_Activity.class).get();
        // The details link is clicked only once the balance text has filled, that is, after the
        // wallet's load has answered.
        await("the balance", () -> wallet.tvMoneyBdwallet.getText().length() > 0);
        wallet.findViewById(R.id.right_Text_layout).performClick();
        BD_WalletDetailsActivity details = Wallets.follow(wallet, BD_WalletDetailsActivity.class);
        // the transactions tab loads first; its reply lands in the list whichever tab shows by then
        await("the transactions", () -> details.tv_detailMoney.getText().length() > 0);
        return details;
    }

    @Test
    public void aBdWithdrawsToACardAndTheWithdrawalShowsInTheRecords() {
        // Withdraws 100 of 300.00. The success dialog, result code 10010 and a stored balance of
        // 200.00 show the deduction, and the records tab then lists one entry.
        BD_GetMoneyActivity a = openWithdraw("13600000001");
        String uid = uid("13600000001");
        pickCard(a);
        withdraw(a, "100");
        Wallets.typePassword("123456");
        Wallets.tapDialogOk("提现成功\n余额将会在1-7个工作日内到账");
        // Pins the exact result code the screen hands its caller after a successful withdrawal.
        assertEquals(10010, shadowOf(a).getResultCode());
        assertEquals("200.00", Wallets.wallet(backend, uid).getString("amount"));

        BD_WalletDetailsActivity details = walletDetails();
        ((TabLayout) details.findViewById(R.id.main_tab_layout)).getTabAt(1).select();
        ListView records = details.listViewWalletDetials;
        // Tab 1 is the one holding withdrawal records; its list fills asynchronously, so the test
        // waits for exactly one row.
        await("the withdrawal record", () -> records.getAdapter().getCount() == 1);
        TextView status = Wallets.row(records, 0).findViewById(R.id.tv_tixianStatus);
        assertEquals("审核中", status.getText().toString());
        // Opening row 0 starts the record's detail screen, whose fields fill only when its own
        // request answers, hence the await below.
        records.performItemClick(Wallets.row(records, 0), 0, 0);
        GetMoneyDetails2Activity record = Wallets.follow(details, GetMoneyDetails2Activity.class);
        TextView way = record.tv_tixianway_details;
        await("the withdrawal's details", () -> way.getText().length() > 0);
        // The typed 100 comes back as 100.00元, and the way reads as the bank name plus the card's
        // tail digits.
        assertEquals("中国银行(尾号2222)", way.getText().toString());
        assertEquals("100.00元", ((TextView) record.findViewById(R.id.tv_payto_details)).getText().toString());
    }

    @Test
    public void theWithdrawalChecksTheAmountTheMethodAndThePayPassword() {
        // The same screen is reused for every attempt because each rejection leaves it open. No
        // card is ticked until the end, so the empty, 3 and 301 attempts show that the amount
        // checks (minimum 5, maximum the 300.00 balance) run before the method check.
        BD_GetMoneyActivity a = openWithdraw("13600000002");
        String uid = uid("13600000002");
        withdraw(a, "");
        awaitToast("请输入提现的金额");
        withdraw(a, "3");
        awaitToast("提现金额不能少于5元！");
        withdraw(a, "301");
        awaitToast("提现的金额不能大于实际的余额！");
        withdraw(a, "100");
        awaitToast("请选择一种提现方式（支付宝或银行卡）");
        pickCard(a);
        withdraw(a, "100");
        Wallets.typePassword("111111");
        Wallets.tapDialogOk("提现密码错误，请重新输入");
        // A rejected password leaves the stored balance at 300.00.
        assertEquals("300.00", Wallets.wallet(backend, uid).getString("amount"));
    }

    @Test
    public void aLoneDecimalPointIsTooLittleToWithdraw() {
        BD_GetMoneyActivity a = openWithdraw("13600000004");
        // A lone "." is reported as below the minimum rather than as empty input, and the screen
        // stays open.
        withdraw(a, ".");
        awaitToast("提现金额不能少于5元！");
        assertFalse(a.isFinishing());
    }

    @Test
    public void walletDetailsListTheLedgerAndOpenOneEntry() {
        // This BD has no card and never withdraws, so the only ledger row is the 50.00 income
        // seeded below.
        String uid = Wallets.verifiedBd(backend, "13600000003", "300.00");
        synchronized (backend.store()) {
            // Passing true to fastjson's JSONObject keeps the fields in insertion order.
            JSONObject income = new JSONObject(true);
            // The id is drawn from the store's ledger counter under the same lock as the add that
            // follows.
            income.put("adid", backend.store().nextId("ledger"));
            income.put("uid", uid);
            income.put("t", "1");
            income.put("intro", "任务佣金");
            income.put("projectName", "地推拉新");
            income.put("money", "50.00");
            income.put("orderno", "YJ0001");
            income.put("add_time", Store.now());
            backend.store().ledger.add(income);
        }
        BD_WalletDetailsActivity details = walletDetails();
        ListView rows = details.listViewWalletDetials;
        await("the ledger", () -> rows.getAdapter().getCount() == 1);
        // The header total equals the single entry's money, formatted to two decimals with 元
        // appended.
        assertEquals("50.00元", ((TextView) details.findViewById(R.id.tv_detailMoney)).getText().toString());
        assertEquals("任务佣金", ((TextView) Wallets.row(rows, 0).findViewById(R.id.tv_title_itemdetails)).getText().toString());
        rows.performItemClick(Wallets.row(rows, 0), 0, 0);
        GetMoneyDetails2Activity entry = Wallets.follow(details, GetMoneyDetails2Activity.class);
        TextView source = entry.projectName;
        // The entry screen loads its fields by request, so the project name is awaited before
        // anything is read.
        await("the entry", () -> source.getText().length() > 0);
        assertEquals("地推拉新", source.getText().toString());
        assertEquals("YJ0001", ((TextView) entry.findViewById(R.id.tv_OrderNo_details)).getText().toString());
    }
}
