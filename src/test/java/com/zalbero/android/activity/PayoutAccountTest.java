/*
 * Exercises binding payout accounts through the shared backend. A verified BD binds an Alipay
 * account from the withdrawal screen's method list and then changes it; another user binds WeChat
 * after uploading a QR picture. Each step's result is checked in the wallet record the backend
 * holds, read by the uid the login helpers return.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.bean.PayMethodBean;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Bind, then change, the Alipay payout account; bind the WeChat one with its QR image uploaded. */
@RunWith(RobolectricTestRunner.class)
public class PayoutAccountTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void bindThenChangeTheAlipayAccount() {
        String uid = Wallets.verifiedBd(backend, "13400000001", "0.00");
        BD_GetMoneyActivity withdraw = Wallets.openWithdraw("0.00");
        ListView methods = withdraw.findViewById(R.id.listView_tabsfmtindex);

        // picking Alipay while none is bound opens the binding
        Wallets.row(methods, 0).findViewById(R.id.img_isseleted_itemtixian).performClick();
        BindaccountActivity bind = Wallets.follow(withdraw, BindaccountActivity.class);
        // The ID number from the user's verification is shown masked, with its middle digits
        // starred.
        assertEquals("110************234", ((TextView) bind.findViewById(R.id.et_idCard_bindaccount)).getText().toString());
        ((EditText) bind.findViewById(R.id.et_cardId_bindaccount)).setText("wangwu@example.com");
        bind.findViewById(R.id.btn_ok_bindaccount).performClick();
        Wallets.tapDialogOk("绑定支付宝帐号成功");
        // Hands the binding screen's result back to the withdraw screen, whose method list then
        // reloads.
        Wallets.returnResult(withdraw, bind);
        JSONObject wallet = Wallets.wallet(backend, uid);
        assertEquals("wangwu@example.com", wallet.getString("alicode"));
        // The holder's name was never typed; it comes from the user's verified identity.
        assertEquals("张三", wallet.getString("aliname"));

        // Waits until the reloaded list holds exactly the new account before tapping it, because a
        // stale row would open the wrong screen.
        await("the list reloaded with the account", () -> methods.getAdapter().getCount() == 1
                && "wangwu@example.com".equals(((PayMethodBean) methods.getAdapter().getItem(0)).getAlicode()));
        // With an account bound, tapping the row itself opens the change screen prefilled.
        Wallets.row(methods, 0).performClick();
        BindaccountActivity change = Wallets.follow(withdraw, BindaccountActivity.class);
        EditText account = change.findViewById(R.id.et_cardId_bindaccount);
        assertEquals("wangwu@example.com", account.getText().toString());
        // The first OK press is checked only for leaving the field enabled; the account is sent by
        // the second press, with the new text.
        change.findViewById(R.id.btn_ok_bindaccount).performClick();
        assertTrue(account.isEnabled());
        account.setText("wangwu@alipay.example");
        change.findViewById(R.id.btn_ok_bindaccount).performClick();
        Wallets.tapDialogOk("更改支付宝帐号成功");
        assertEquals("wangwu@alipay.example", Wallets.wallet(backend, uid).getString("alicode"));
    }

    @Test
    public void bindTheWechatAccountWithItsQrImage() throws Exception {
        String uid = ProfileTests.logIn(backend, "6").getString("uid");
        BindweixinActivity a = Wallets.fromMePage("绑定微信号", BindweixinActivity.class).get();
        assertEquals("绑定微信账号", ((TextView) a.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals("请绑定您的微信账号", ((TextView) a.findViewById(R.id.tv_hint_bindaccount)).getText().toString());
        ((EditText) a.findViewById(R.id.et_name_bindaccount)).setText("赵六");
        a.findViewById(R.id.btn_ok_bindaccount).performClick();
        // With the name filled but no account, the form is refused before any upload.
        Wallets.awaitToast("账号不能为空");
        a.findViewById(R.id.weixin_ma_bindwexin).performClick();
        // The album is chosen from the popup, and the picker answers with a generated picture.
        ProfileTests.choose("相册");
        ProfileTests.pick(a, ProfileTests.picture("wxqr"));
        Wallets.awaitToast("二维码上传成功");
        ((EditText) a.findViewById(R.id.et_cardId_bindaccount)).setText("zhaoliu_wx");
        a.findViewById(R.id.btn_ok_bindaccount).performClick();
        Wallets.tapDialogOk("绑定微信账号成功");
        JSONObject wallet = Wallets.wallet(backend, uid);
        assertEquals("zhaoliu_wx", wallet.getString("wxcode"));
        assertEquals("赵六", wallet.getString("wxname"));
        // wximg must name a file that the backend actually stored from the upload.
        synchronized (backend.store()) {
            assertTrue(backend.store().files.containsKey(wallet.getString("wximg")));
        }
    }
}
