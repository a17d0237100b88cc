/*
 * Drives the payout bank card screen, opened from a verified BD's withdraw screen, against a
 * Backend shared by the class. A card is added with its bank taken from the search dialog, then
 * edited and deleted from its row in the payout methods. Each result is handed back so the
 * withdraw list reloads, and each change is checked in the backend's stored cards. A second test
 * checks that save refuses a short card number, a missing bank and a missing phone, in that order,
 * and stores nothing.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.Wallets.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.base.NoDoubleClickListener;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Add, edit and delete a payout bank card, the bank picked from a search. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Makes a verified BD with this phone and opens its withdraw screen; the same "0.00" goes to
     * both calls.
     */
    private static BD_GetMoneyActivity openWithdraw(String phone) {
        Wallets.verifiedBd(backend, phone, "0.00");
        return Wallets.openWithdraw("0.00");
    }

    /**
     * Sets the text directly, without moving the focus.
     */
    private static void type(AddBankCardActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens the bank search, types the keyword and taps the first bank found. */
    private static void pickBank(AddBankCardActivity a, String keyword) {
        // Tapping the bank name field opens the search as a dialog fragment tagged bankList. The
        // dialog only exists once the fragment has run, hence the wait.
        a.findViewById(R.id.et_bankname_addbankcard).performClick();
        await("the bank search", () -> {
            DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("bankList");
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        Dialog search = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("bankList")).getDialog();
        ((EditText) search.findViewById(R.id.et_searchContent)).setText(keyword);
        ListView banks = search.findViewById(R.id.listView_bankList);
        // The keyword filters the bank list, and exactly one match is required before tapping. A
        // keyword that matches several banks fails here.
        await("the banks found", () -> banks.getAdapter().getCount() == 1);
        Wallets.row(banks, 0).performClick();
    }

    /** Taps save as a user does, a moment after the last tap (the button drops a second tap within a second). */
    private static void save(AddBankCardActivity a) throws InterruptedException {
        // Without this wait, a save within MIN_CLICK_DELAY_TIME of the previous tap would be
        // dropped by NoDoubleClickListener; the extra 100 ms keeps clear of the edge.
        Thread.sleep(NoDoubleClickListener.MIN_CLICK_DELAY_TIME + 100);
        a.findViewById(R.id.btn_ok_addbankcard).performClick();
    }

    private static JSONObject card(String uid) {
        synchronized (backend.store()) {
            // The first card whose memberid is this user's uid, or null when the user has none.
            return backend.store().bankCards.values().stream().filter(c -> uid.equals(c.getString("memberid"))).findFirst().orElse(null);
        }
    }

    @Test
    public void addEditAndDeleteABankCard() throws InterruptedException {
        BD_GetMoneyActivity withdraw = openWithdraw("13500000001");
        ListView methods = withdraw.findViewById(R.id.listView_tabsfmtindex);
        withdraw.findViewById(R.id.ll_addBankCard_walletDetails).performClick();
        AddBankCardActivity add = Wallets.follow(withdraw, AddBankCardActivity.class);
        // The holder name comes filled in from the verified BD.
        assertEquals("张三", ((TextView) add.findViewById(R.id.et_name_addbankcard)).getText().toString());
        type(add, R.id.et_cardId_addbankcard, "6225880012345678");
        pickBank(add, "招商");
        assertEquals("招商银行", ((TextView) add.findViewById(R.id.et_bankname_addbankcard)).getText().toString());
        type(add, R.id.et_detailbankname_addbankcard, "深圳分行");
        type(add, R.id.et_phoneMumber_addbankcard, "13500000001");
        save(add);
        Wallets.tapDialogOk("添加银行卡成功");
        Wallets.returnResult(withdraw, add);
        // Returning the result makes the withdraw screen reload. Row 0 is the payout method
        // already there, and the new card is row 1.
        await("the new card in the payout methods", () -> methods.getAdapter().getCount() == 2);
        // The row shows the last four digits of 6225880012345678.
        assertEquals("尾号5678", ((TextView) Wallets.row(methods, 1).findViewById(R.id.tv_content_itemtixian)).getText().toString());

        Wallets.row(methods, 1).performClick();
        AddBankCardActivity edit = Wallets.follow(withdraw, AddBankCardActivity.class);
        assertEquals("6225880012345678", ((TextView) edit.findViewById(R.id.et_cardId_addbankcard)).getText().toString());
        type(edit, R.id.et_detailbankname_addbankcard, "南山支行");
        save(edit);
        Wallets.tapDialogOk("修改银行卡银行卡成功");
        Wallets.returnResult(withdraw, edit);
        // The edit reaches the store asynchronously. The bank code CMB, set when 招商银行 was picked
        // from the search, survives the edit.
        await("the edited card", () -> "南山支行".equals(card(uidOf("13500000001")).getString("detailBranch")));
        assertEquals("CMB", card(uidOf("13500000001")).getString("bank_code"));

        // Waits for the reload before tapping row 1 again, so the tap lands on the reloaded list.
        await("the list reloaded", () -> methods.getAdapter().getCount() == 2);
        Wallets.row(methods, 1).performClick();
        AddBankCardActivity delete = Wallets.follow(withdraw, AddBankCardActivity.class);
        // The title bar's right text deletes the card, and the screen then sets result code 10001.
        delete.findViewById(R.id.right_Text_layout).performClick();
        await("the card deleted", () -> shadowOf(delete).getResultCode() == 10001);
        assertNull(card(uidOf("13500000001")));
        Wallets.returnResult(withdraw, delete);
        // Once the result is returned, only the original payout method is left.
        await("the card gone from the payout methods", () -> methods.getAdapter().getCount() == 1);
    }

    private static String uidOf(String phone) {
        synchronized (backend.store()) {
            return backend.store().userByPhone(phone).getString("uid");
        }
    }

    @Test
    public void aCardNeedsItsNumberABankFromTheSearchAndAPhone() throws InterruptedException {
        BD_GetMoneyActivity withdraw = openWithdraw("13500000002");
        withdraw.findViewById(R.id.ll_addBankCard_walletDetails).performClick();
        AddBankCardActivity add = Wallets.follow(withdraw, AddBankCardActivity.class);
        // A three-digit number gets the same toast as an empty one.
        type(add, R.id.et_cardId_addbankcard, "622");
        save(add);
        awaitToast("卡号不能为空");
        type(add, R.id.et_cardId_addbankcard, "6225880012345678");
        save(add);
        // The bank can't be typed, only picked from the search.
        awaitToast("银行名称不能为空");
        pickBank(add, "工商");
        type(add, R.id.et_detailbankname_addbankcard, "朝阳支行");
        save(add);
        awaitToast("手机号码不能为空");
        // None of the refused saves stored a card.
        assertNull(card(uidOf("13500000002")));
    }
}
