/*
 * Drives the invoice screens under Robolectric against an in-process backend that the app reaches
 * as its proxy, started once for the class and stopped after it. Each test first writes two paid
 * consumption records for a freshly logged-in company into the backend's store. It then opens the
 * record list from the me page and waits for both rows before touching them. The first test
 * follows one application from selection through commit to the history and the read-only invoice.
 * The second checks the refusals and confirms that none of them puts an application in the store.
 * Each test uses its own phone number because the store lives across both tests.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.Wallets.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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

/** A company picks paid records, applies for an invoice, and sees the history and the invoice. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /**
     * Shared by both tests, so both talk to the same store; each keeps to its own company by phone
     * number.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        // useAsProxy sends the app's requests to this backend, and it has to happen before any
        // activity is built.
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** A company with two paid records (100.00 and 200.00) not yet invoiced. */
    private static String companyWithPaidRecords(String phone) {
        // Logs in with user type "5", the company type, and keeps the uid so the seeded records
        // belong to this company.
        String uid = Wallets.logIn(backend, phone, "5");
        // The store is also used by the backend's serving threads, so every read and write in
        // these tests holds its monitor.
        synchronized (backend.store()) {
            // Two amounts, 100.00 and 200.00, so picking both gives the 300.0 checked later.
            for (String[] paid : new String[][]{{"地推拉新", "100.00"}, {"扫码推广", "200.00"}}) {
                // The true argument makes fastjson keep the keys in insertion order.
                JSONObject record = new JSONObject(true);
                // A fresh id from the store's consumption counter, also used as the map key below,
                // so the two records get separate entries.
                record.put("cid", backend.store().nextId("consumption"));
                record.put("uid", uid);
                record.put("projectName", paid[0]);
                record.put("total_price", paid[1]);
                record.put("starttime", Store.now());
                record.put("inputtime", Store.now());
                backend.store().consumptions.put(record.getString("cid"), record);
            }
        }
        return uid;
    }

    private static InvoiceListActivity openRecords() {
        // Records load in the background, so the list is only handed back once the adapter holds
        // both rows.
        InvoiceListActivity a = Wallets.fromMePage("开票信息", InvoiceListActivity.class).get();
        ListView records = a.findViewById(R.id.list);
        await("the paid records", () -> records.getAdapter().getCount() == 2);
        return a;
    }

    /**
     * Sets the text directly, without key events; the detail screen reads the fields only when
     * commit is tapped.
     */
    private static void type(InvoiceDetailActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Selects both records, applies for the special invoice, and then finds the application in the
     * history, opened in view mode.
     */
    @Test
    public void applyForASpecialInvoiceThenSeeItInTheHistory() {
        companyWithPaidRecords("13300000001");
        InvoiceListActivity list = openRecords();
        ListView records = list.findViewById(R.id.list);
        // Clicking each row selects it, and the sum label then reads 100.00 + 200.00 as the double
        // 300.0 followed by 元.
        records.performItemClick(Wallets.row(records, 0), 0, 0);
        records.performItemClick(Wallets.row(records, 1), 1, 1);
        assertEquals("300.0元", ((TextView) list.findViewById(R.id.tv_sum_num)).getText().toString());
        // btn_special leads to the special VAT invoice, which the history later labels 增值税专用发票.
        list.findViewById(R.id.btn_special).performClick();

        InvoiceDetailActivity apply = Wallets.follow(list, InvoiceDetailActivity.class);
        assertEquals("300.0", ((TextView) apply.findViewById(R.id.tv_main_money)).getText().toString());
        type(apply, R.id.et_main_name, "某某科技有限公司");
        type(apply, R.id.et_main_address, "招商银行深圳分行");
        type(apply, R.id.et_main_account, "755000000001");
        type(apply, R.id.et_main_invoice, "91440300MA5XXXXXX1");
        // After the success toast, the result goes back to the list, which reloads and shows zero
        // rows because both records are now invoiced.
        apply.findViewById(R.id.btn_commit).performClick();
        awaitToast("提交成功");
        Wallets.returnResult(list, apply);
        await("no records left to invoice", () -> records.getAdapter().getCount() == 0);

        // The title bar's right action opens the history of applications.
        list.findViewById(R.id.right_Text_layout).performClick();
        InvoiceHistoryActivity history = Wallets.follow(list, InvoiceHistoryActivity.class);
        ListView applications = history.findViewById(R.id.list);
        await("the application in the history", () -> applications.getAdapter().getCount() == 1);
        assertEquals("增值税专用发票", ((TextView) Wallets.row(applications, 0).findViewById(R.id.tv_invoice_type)).getText().toString());
        // Opening the application reuses the detail screen for display: the entered values come
        // back as hints, the list holds both records, and the commit button is GONE.
        applications.performItemClick(Wallets.row(applications, 0), 0, 0);

        InvoiceDetailActivity invoice = Wallets.follow(history, InvoiceDetailActivity.class);
        ListView invoiced = invoice.findViewById(R.id.list);
        await("the invoice's records", () -> invoiced.getAdapter().getCount() == 2);
        assertEquals("某某科技有限公司", ((EditText) invoice.findViewById(R.id.et_main_name)).getHint().toString());
        assertEquals("755000000001", ((EditText) invoice.findViewById(R.id.et_main_account)).getHint().toString());
        assertEquals("300.0", ((TextView) invoice.findViewById(R.id.tv_main_money)).getText().toString());
        assertEquals(View.GONE, invoice.findViewById(R.id.btn_commit).getVisibility());
    }

    /**
     * The list refuses an empty selection, and the detail screen refuses a missing title. A
     * personal linked account with only a name is refused as incomplete, and the store is then
     * checked to hold no application for this uid.
     */
    @Test
    public void anInvoiceNeedsARecordATitleAndWholeLinkedAccounts() {
        String uid = companyWithPaidRecords("13300000002");
        InvoiceListActivity list = openRecords();
        list.findViewById(R.id.btn_normal).performClick();
        awaitToast("至少选择一个");
        ListView records = list.findViewById(R.id.list);
        records.performItemClick(Wallets.row(records, 0), 0, 0);
        list.findViewById(R.id.btn_normal).performClick();
        InvoiceDetailActivity apply = Wallets.follow(list, InvoiceDetailActivity.class);
        apply.findViewById(R.id.btn_commit).performClick();
        awaitToast("请输入主帐户名称");
        type(apply, R.id.et_main_name, "某某科技有限公司");
        type(apply, R.id.et_main_invoice, "91440300MA5XXXXXX1");
        type(apply, R.id.et_person_name, "张三");
        apply.findViewById(R.id.btn_commit).performClick();
        awaitToast("请完善个人关联账户");
        // Proves that no refused attempt reached the backend, on top of the toasts.
        synchronized (backend.store()) {
            assertTrue(backend.store().invoiceApplies.values().stream().noneMatch(a -> uid.equals(a.getString("uid"))));
        }
    }
}
