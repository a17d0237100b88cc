/*
 * Drives the pay-password screens against one backend, which is started once for the class and
 * reached as a proxy. The first withdrawal leads to setting the password, the setting screen
 * refuses bad input, and the SMS screen resets the password. Each test logs in its own phone
 * number, and its checks read the wallet record back from the backend by the uid that login
 * returned. The SMS helpers need a set order: sendCode must see the countdown start before code()
 * reads what the backend kept for that phone.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.Wallets.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.zalbero.android.base.NoDoubleClickListener;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** Set the pay password the first time, reset it by SMS. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    /**
     * Shared by every test in the class; startBackend creates it and stopBackend stops it.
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

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Builds a fresh setting screen on each call, fills the login password, the new password and
     * its repeat, and presses OK without waiting; callers then await the toast that follows.
     */
    private static GetMoneySetPwdActivity setPassword(String login, String pwd, String confirm) {
        GetMoneySetPwdActivity a = Robolectric.buildActivity(GetMoneySetPwdActivity.class).setup().get();
        type(a, R.id.et_loginpwd_wallet, login);
        type(a, R.id.et_getMPwd_wallet, pwd);
        type(a, R.id.et_confirmpwd_wallet, confirm);
        a.findViewById(R.id.btn_ok_wallet).performClick();
        return a;
    }

    @Test
    public void setThePayPasswordTheFirstTime() throws InterruptedException {
        String uid = Wallets.logIn(backend, "13900000001", "6");
        ActivityController<BD_MyWallet_Activity> control = Wallets.fromMePage("我的钱包", BD_MyWallet_Activity.class);
        BD_MyWallet_Activity wallet = control.get();
        // The withdraw button is pressed only once the wallet shows its loaded balance of 0.00, so
        // the click acts on the loaded state.
        await("the balance", () -> "0.00".contentEquals(wallet.tvMoneyBdwallet.getText()));
        wallet.findViewById(R.id.btn_tixian_bdwallet).performClick();
        Wallets.tapDialogOk("由于您是第一次使用提现功能，需要设置提现密码");
        GetMoneySetPwdActivity a = Wallets.follow(wallet, GetMoneySetPwdActivity.class);
        type(a, R.id.et_loginpwd_wallet, "abc123");
        type(a, R.id.et_getMPwd_wallet, "123456");
        type(a, R.id.et_confirmpwd_wallet, "123456");
        a.findViewById(R.id.btn_ok_wallet).performClick();
        // The screen finishing is the sign that the server accepted the password; the stored value
        // is checked right after.
        await("the screen to close", a::isFinishing);
        assertEquals("123456", Wallets.wallet(backend, uid).getString("paypassword"));

        // back on the wallet (it reloads): the password is set, so withdrawing now asks for the real-name check
        control.pause().resume();
        await("the reload", () -> wallet.ll_root.getVisibility() == View.VISIBLE);
        // Waits longer than NoDoubleClickListener.MIN_CLICK_DELAY_TIME after the first press on
        // the same button, so this press is not dropped as a double click.
        Thread.sleep(NoDoubleClickListener.MIN_CLICK_DELAY_TIME + 100);
        wallet.findViewById(R.id.btn_tixian_bdwallet).performClick();
        Wallets.tapDialogOk("为保证您的资金安全，提现需要先实名认证");
        Wallets.follow(wallet, AuthenticationActivity.class);
    }

    @Test
    public void settingThePayPasswordChecksItsLengthTheRepeatAndTheLoginPassword() {
        String uid = Wallets.logIn(backend, "13900000002", "6");
        // Five digits, so it is refused as shorter than six.
        setPassword("abc123", "12345", "12345");
        awaitToast("提现密码少于6位，请设置6位数字的提现密码");
        // The repeat differs from the password in its last digit.
        setPassword("abc123", "123456", "123457");
        awaitToast("两次输入的密码不同");
        // The login password is wrong; after all three refusals the stored pay password is still
        // empty.
        setPassword("wrong1", "123456", "123456");
        awaitToast("登录密码错误");
        assertEquals("", Wallets.wallet(backend, uid).getString("paypassword"));
    }

    /**
     * The get-code button reads 60S once the countdown starts. Waiting for it ensures the request
     * went through before code() looks up the backend's record.
     */
    private static GetMoneyFindPwdActivity sendCode(String phone) {
        GetMoneyFindPwdActivity a = Robolectric.buildActivity(GetMoneyFindPwdActivity.class).setup().get();
        type(a, R.id.et_phone_findpwd, phone);
        a.findViewById(R.id.tv_getcode_findpwd).performClick();
        await("the SMS code", () -> "60S".contentEquals(((android.widget.TextView) a.findViewById(R.id.tv_getcode_findpwd)).getText()));
        return a;
    }

    /**
     * Read under the store's lock, the same lock the other backend reads in these tests take.
     */
    private static String code(String phone) {
        synchronized (backend.store()) {
            return backend.store().smsCodes.get(phone);
        }
    }

    @Test
    public void resetThePayPasswordBySms() {
        String uid = Wallets.logIn(backend, "13900000003", "6");
        // An old password is preset so the test proves that 654321 replaced it.
        Wallets.wallet(backend, uid).put("paypassword", "111111");
        GetMoneyFindPwdActivity a = sendCode("13900000003");
        type(a, R.id.et_checkcode_findpwd, code("13900000003"));
        type(a, R.id.et_tixianpwd_findpwd, "654321");
        a.findViewById(R.id.bt_ok_findpwd).performClick();
        Wallets.tapDialogOk("密码已成功修改");
        // After the success dialog the screen's result code is 10020.
        assertEquals(10020, shadowOf(a).getResultCode());
        assertEquals("654321", Wallets.wallet(backend, uid).getString("paypassword"));
    }

    @Test
    public void theResetChecksTheCodeThePasswordLengthAndThePhoneTheCodeWentTo() {
        Wallets.logIn(backend, "13900000004", "6");
        GetMoneyFindPwdActivity a = sendCode("13900000004");
        // Picks a code that cannot match: if the real code is 000000 it types 000001, otherwise it
        // types 000000.
        type(a, R.id.et_checkcode_findpwd, "000000".equals(code("13900000004")) ? "000001" : "000000");
        type(a, R.id.et_tixianpwd_findpwd, "654321");
        a.findViewById(R.id.bt_ok_findpwd).performClick();
        awaitToast("验证码错误,请重新输入");
        type(a, R.id.et_checkcode_findpwd, code("13900000004"));
        type(a, R.id.et_tixianpwd_findpwd, "6543");
        a.findViewById(R.id.bt_ok_findpwd).performClick();
        awaitToast("密码不足6位,请输入6位数字密码");
        type(a, R.id.et_tixianpwd_findpwd, "654321");
        // The code and the length are right now, but no test in this class sent a code to this
        // phone, so the server refuses the phone.
        type(a, R.id.et_phone_findpwd, "13900000001");
        a.findViewById(R.id.bt_ok_findpwd).performClick();
        awaitToast("该手机号尚未获取验证码");
    }
}
