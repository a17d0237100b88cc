package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.yituiyun.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

/** Shared by the wallet tests: a logged-in user, the toasts and dialogs the screens show, the pay-password keypad. */
final class Wallets {

    private Wallets() {
    }

    /** Registers a user at the backend and stores USERID/USERTYPE as the app does after login. */
    static String logIn(Backend backend, String phone, String type) {
        String uid;
        synchronized (backend.store()) {
            uid = backend.store().addUser(phone, "abc123", type).getString("uid");
        }
        Preference pref = Preference.getYtAppPreferenceInstance(RuntimeEnvironment.getApplication());
        pref.saveString("USERID", uid);
        pref.saveString("USERTYPE", type);
        return uid;
    }

    /** A logged-in BD, verified (real name 张三, ID 110101199001011234), with this balance and pay password 123456. */
    static String verifiedBd(Backend backend, String phone, String balance) {
        String uid = logIn(backend, phone, "6");
        Store s = backend.store();
        synchronized (s) {
            JSONObject user = s.user(uid);
            user.put("is_authentication", "2");
            user.put("real_name", "张三");
            user.put("idcard_no", "110101199001011234");
            s.wallet(uid).put("amount", balance);
            s.wallet(uid).put("paypassword", "123456");
        }
        return uid;
    }

    /** A bank card of the user's at the backend: 中国银行, 尾号2222. */
    static void seedCard(Backend backend, String uid) {
        Store s = backend.store();
        synchronized (s) {
            JSONObject card = new JSONObject(true);
            card.put("cardid", s.nextId("card"));
            card.put("memberid", uid);
            card.put("bankName", "中国银行");
            card.put("bank_code", "BOC");
            card.put("cardcode", "6217000011112222");
            s.bankCards.put(card.getString("cardid"), card);
        }
    }

    /** The home screen's me page, and on it the screen of the row labelled so (its controller, to pause and resume it). */
    static <T extends Activity> ActivityController<T> fromMePage(String label, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        LinearLayout rows = main.findViewById(R.id.ll_me_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (label.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
                Intent intent = shadowOf(main).getNextStartedActivity();
                assertEquals(screen.getName(), intent.getComponent().getClassName());
                return Robolectric.buildActivity(screen, intent).setup();
            }
        }
        throw new AssertionError("no row " + label + " on the me page");
    }

    /** A verified BD's way to the withdrawal: me page, 我的钱包 once the balance and status are in, 提现. */
    static BD_GetMoneyActivity openWithdraw(String balance) {
        BD_MyWallet_Activity wallet = fromMePage("我的钱包", BD_MyWallet_Activity.class).get();
        await("the balance and the verified status", () -> balance.contentEquals(wallet.tvMoneyBdwallet.getText())
                && wallet.tv_HintDetail5.getVisibility() == View.VISIBLE);
        wallet.findViewById(R.id.btn_tixian_bdwallet).performClick();
        BD_GetMoneyActivity withdraw = follow(wallet, BD_GetMoneyActivity.class);
        await("the payout methods", () -> withdraw.listViewTabsfmtindex.getAdapter().getCount() > 0);
        return withdraw;
    }

    /** The user's wallet at the backend (read or seeded under the store's lock by the caller). */
    static JSONObject wallet(Backend backend, String uid) {
        synchronized (backend.store()) {
            return backend.store().wallet(uid);
        }
    }

    /** Opens the screen the activity has just started, as the system would, from the intent it started. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        ShadowActivity.IntentForResult forResult = shadowOf(from).peekNextStartedActivityForResult();
        if (forResult != null && forResult.intent.filterEquals(intent)) {
            shadowOf(from).getNextStartedActivityForResult();
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands the screen's result back to the activity that started it for a result. */
    static void returnResult(Activity from, Activity screen) {
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The row at position as the list shows it, once the screen is laid out at a phone's size. */
    static View row(AdapterView<?> list, int position) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static void awaitToast(String text) {
        await("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a DialogUtil dialog with this message and taps its ok button. */
    static void tapDialogOk(String message) {
        await("the dialog " + message, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.dialog_message) != null
                    && message.equals(((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
    }

    /** Types the digits on the keypad of the pay-password dialog now showing. */
    static void typePassword(String digits) {
        await("the pay password dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pwd_keypad) != null);
        ViewGroup keypad = ShadowDialog.getLatestDialog().findViewById(R.id.pwd_keypad);
        for (char digit : digits.toCharArray()) {
            key(keypad, String.valueOf(digit)).performClick();
        }
    }

    private static View key(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = key((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
