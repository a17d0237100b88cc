package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.Wallets.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.Store;

/** J40 a verified BD withdraws with the six-digit pay password; J44 the wallet details and one record. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** A verified BD with 300.00, pay password 123456 and one bank card. */
    private static String verifiedBd(String phone) {
        String uid = Wallets.logIn(backend, phone, "6");
        Store s = backend.store();
        synchronized (s) {
            JSONObject user = s.user(uid);
            user.put("is_authentication", "2");
            user.put("real_name", "张三");
            user.put("idcard_no", "110101199001011234");
            s.wallet(uid).put("amount", "300.00");
            s.wallet(uid).put("paypassword", "123456");
            JSONObject card = new JSONObject(true);
            card.put("cardid", s.nextId("card"));
            card.put("memberid", uid);
            card.put("bankName", "中国银行");
            card.put("bank_code", "BOC");
            card.put("cardcode", "6217000011112222");
            s.bankCards.put(card.getString("cardid"), card);
        }
        return uid;
    }

    private static BD_GetMoneyActivity openWithdraw() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BD_GetMoneyActivity.class)
                .putExtra("mMoneys", "300.00").putExtra("real_name", "张三").putExtra("idcard_no", "110101199001011234");
        BD_GetMoneyActivity a = Robolectric.buildActivity(BD_GetMoneyActivity.class, open).setup().get();
        ListView methods = a.findViewById(R.id.listView_tabsfmtindex);
        await("the payout methods", () -> methods.getAdapter().getCount() == 2);
        return a;
    }

    private static void withdraw(BD_GetMoneyActivity a, String money) {
        ((EditText) a.findViewById(R.id.et_getMoneyNums)).setText(money);
        a.findViewById(R.id.btn_getMoney_walletdetails).performClick();
    }

    private static void pickCard(BD_GetMoneyActivity a) {
        Wallets.row((ListView) a.findViewById(R.id.listView_tabsfmtindex), 1).findViewById(R.id.img_isseleted_itemtixian).performClick();
    }

    @Test
    public void aBdWithdrawsToACardAndTheWithdrawalShowsInTheRecords() {
        String uid = verifiedBd("13600000001");
        BD_GetMoneyActivity a = openWithdraw();
        pickCard(a);
        withdraw(a, "100");
        Wallets.typePassword("123456");
        Wallets.tapDialogOk("提现成功\n余额将会在1-7个工作日内到账");
        assertEquals(10010, shadowOf(a).getResultCode());
        assertEquals("200.00", Wallets.wallet(backend, uid).getString("amount"));

        BD_WalletDetailsActivity details = Robolectric.buildActivity(BD_WalletDetailsActivity.class).setup().get();
        ((TabLayout) details.findViewById(R.id.main_tab_layout)).getTabAt(1).select();
        ListView records = details.findViewById(R.id.listView_walletDetials);
        await("the withdrawal record", () -> records.getAdapter().getCount() == 1);
        TextView status = Wallets.row(records, 0).findViewById(R.id.tv_tixianStatus);
        assertEquals("审核中", status.getText().toString());
        records.performItemClick(Wallets.row(records, 0), 0, 0);
        GetMoneyDetails2Activity record = Wallets.follow(details, GetMoneyDetails2Activity.class);
        TextView way = record.findViewById(R.id.tv_tixianway_details);
        await("the withdrawal's details", () -> way.getText().length() > 0);
        assertEquals("中国银行(尾号2222)", way.getText().toString());
        assertEquals("100.00元", ((TextView) record.findViewById(R.id.tv_payto_details)).getText().toString());
    }

    @Test
    public void theWithdrawalChecksTheAmountTheMethodAndThePayPassword() {
        String uid = verifiedBd("13600000002");
        BD_GetMoneyActivity a = openWithdraw();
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
        assertEquals("300.00", Wallets.wallet(backend, uid).getString("amount"));
    }

    @Test
    public void walletDetailsListTheLedgerAndOpenOneEntry() {
        String uid = verifiedBd("13600000003");
        synchronized (backend.store()) {
            JSONObject income = new JSONObject(true);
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
        BD_WalletDetailsActivity details = Robolectric.buildActivity(BD_WalletDetailsActivity.class).setup().get();
        ListView rows = details.findViewById(R.id.listView_walletDetials);
        await("the ledger", () -> rows.getAdapter().getCount() == 1);
        assertEquals("50.00元", ((TextView) details.findViewById(R.id.tv_detailMoney)).getText().toString());
        assertEquals("任务佣金", ((TextView) Wallets.row(rows, 0).findViewById(R.id.tv_title_itemdetails)).getText().toString());
        rows.performItemClick(Wallets.row(rows, 0), 0, 0);
        GetMoneyDetails2Activity entry = Wallets.follow(details, GetMoneyDetails2Activity.class);
        TextView source = entry.findViewById(R.id.tv_getType_details);
        await("the entry", () -> source.getText().length() > 0);
        assertEquals("地推拉新", source.getText().toString());
        assertEquals("YJ0001", ((TextView) entry.findViewById(R.id.tv_OrderNo_details)).getText().toString());
    }
}
