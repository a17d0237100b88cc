/*
 * Drives registration on Robolectric against a local Backend started once for the class and
 * stopped after its last test. Each test goes from the login screen through the user type screen
 * to the register screen, fills it in, and checks both the toasts and what the backend's store
 * holds. sendCode links the screen to the store by reading back the SMS code the backend kept for
 * the phone. Every read of the store happens inside a synchronized block on it, and chatLogout
 * runs after each test.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.AccountScreens.awaitToast;
import static com.zalbero.android.activity.AccountScreens.chatLogout;
import static com.zalbero.android.activity.AccountScreens.click;
import static com.zalbero.android.activity.AccountScreens.next;
import static com.zalbero.android.activity.AccountScreens.open;
import static com.zalbero.android.activity.AccountScreens.pref;
import static com.zalbero.android.activity.AccountScreens.type;
import static com.zalbero.android.activity.AccountScreens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.yituiyun.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Registering from the login screen: the user type, the SMS code, the referrer and the agreements. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        // The backend is shared by every test in the class, so each test uses its own phone
        // numbers (13900000001 to 13900000007) and no test meets another's users.
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void leave() {
        chatLogout();
    }

    /** The register screen as the login screen's "马上注册" opens it, for the user type chosen by its view. */
    private static RegisterActivity registerAs(int userType) {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login_register);
        UserTypeSelectActivity type = next(login, UserTypeSelectActivity.class);
        // userType is a view id on the type screen, such as R.id.iv_bd or R.id.iv_enterprise, not
        // a stored type value.
        click(type, userType);
        return next(type, RegisterActivity.class);
    }

    private static String sendCode(RegisterActivity register, String phone) {
        type(register, R.id.register_phone, phone);
        click(register, R.id.tv_getcode);
        // The code is read only once the button shows its countdown ending in S. Reading earlier
        // could find no code for the phone and return null.
        await("the SMS code's countdown", () -> text(register, R.id.tv_getcode).endsWith("S"));
        synchronized (backend.store()) {
            return backend.store().smsCodes.get(phone);
        }
    }

    private static String text(RegisterActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void registerAsABdWithAReferrer() {
        // The referrer is created before the screen opens, with type "6", the same type the BD
        // registration below is expected to store.
        JSONObject referrer = user(backend, "13900000001", "abc123", "6");
        RegisterActivity register = registerAs(R.id.iv_bd);

        // a BD agrees to the user agreement and the platform service agreement, each a page of the backend
        TextView agreement = (TextView) register.findViewById(R.id.tv_agreement);
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        // The BD screen carries two agreement links; the company screen in the next test carries
        // one.
        assertEquals(2, links.length);
        links[0].onClick(agreement);
        AgreementActivity page = next(register, AgreementActivity.class);
        WebView web = (WebView) page.findViewById(R.id.agreement_webview);
        // The agreement page fills its WebView through loadDataWithBaseURL, so the test polls the
        // shadow until a call has been recorded.
        await("the user agreement", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("易推云用户使用协议"));

        String code = sendCode(register, "13900000002");
        type(register, R.id.register_code, code);
        type(register, R.id.register_pwd, "abc123");
        ((CheckBox) register.findViewById(R.id.cb_referrer)).setChecked(true);
        type(register, R.id.register_referrerPhone, "13900000001");
        // The referrer row turns visible only after the screen has looked up the typed phone, so
        // the test waits instead of asserting at once.
        await("the referrer", () -> register.findViewById(R.id.ll_referrerInfo).getVisibility() == View.VISIBLE);
        assertEquals("13900000001", text(register, R.id.tv_referrerName));
        click(register, R.id.bt_register);

        awaitToast("登录成功");
        // Success is seen twice: a toast, then MainActivity started from the register screen.
        next(register, MainActivity.class);
        synchronized (backend.store()) {
            JSONObject user = backend.store().userByPhone("13900000002");
            assertEquals("6", user.getString("uModelid"));
            // from_user_id links the new user to the referrer by the referrer's uid.
            assertEquals(referrer.getString("uid"), user.getString("from_user_id"));
            // The saved USERID preference must equal the uid the backend gave the new user.
            assertEquals(user.getString("uid"), pref("USERID"));
        }
        assertEquals("6", pref("USERTYPE"));
    }

    @Test
    public void aWrongCodeAndAPhoneChangedAfterTheCodeAreRefused() {
        RegisterActivity register = registerAs(R.id.iv_enterprise);
        // a company agrees to the user agreement only
        TextView agreement = (TextView) register.findViewById(R.id.tv_agreement);
        assertEquals(1, ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class).length);

        String code = sendCode(register, "13900000003");
        // The wrong code always differs from the one sent: "000000", or "111111" when "000000" was
        // the one sent.
        type(register, R.id.register_code, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.register_pwd, "abc123");
        click(register, R.id.bt_register);
        awaitToast("验证码错误,请重新输入");

        type(register, R.id.register_code, code);
        // The right code now stands, but the phone is one that never asked for a code, so the
        // refusal names the phone.
        type(register, R.id.register_phone, "13900000004");
        click(register, R.id.bt_register);
        awaitToast("该手机号尚未获取验证码");
        synchronized (backend.store()) {
            // Neither refusal created a user, for the first phone or the second.
            assertNull(backend.store().userByPhone("13900000003"));
            assertNull(backend.store().userByPhone("13900000004"));
        }
    }

    @Test
    public void anUnknownOrACompanyReferrerIsRefused() {
        // This user is created with type "5" and is refused with the company toast. 13900000006 is
        // never created, so it gets the not-registered toast.
        user(backend, "13900000005", "abc123", "5");
        RegisterActivity register = registerAs(R.id.iv_bd);
        ((CheckBox) register.findViewById(R.id.cb_referrer)).setChecked(true);

        type(register, R.id.register_referrerPhone, "13900000006");
        awaitToast("当前手机还未注册,请重新填写");
        type(register, R.id.register_referrerPhone, "13900000005");
        awaitToast("您输入的企业手机号,请输入个人号码");
        // After both refusals the referrer row is still hidden.
        assertEquals(View.GONE, register.findViewById(R.id.ll_referrerInfo).getVisibility());

        String code = sendCode(register, "13900000007");
        type(register, R.id.register_code, code);
        type(register, R.id.register_pwd, "abc123");
        click(register, R.id.bt_register);
        // With the referrer box ticked and no referrer accepted, register is refused even though
        // the code and password are valid.
        awaitToast("请填写推荐人信息");
    }
}
