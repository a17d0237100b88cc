/*
 * Tests the invite screens against a backend that the class starts once. invitee writes users
 * whose from_user_id names the signed-in referrer, and the test then reads the totals, the two
 * lists, the share and the QR code. Both lists are opened from the same InviteActivity with opened
 * and are read through list, which waits for an exact row count. The system property set during
 * the test is cleared when the class ends.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.ProfileTests.click;
import static com.zalbero.android.activity.ProfileTests.opened;
import static com.zalbero.android.activity.ProfileTests.row;
import static com.zalbero.android.activity.ProfileTests.text;
import static com.zalbero.android.activity.ProfileTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Invite and earn, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // Clears the property that the share step sets, so it does not carry over into other test
        // classes run in the same JVM.
        System.clearProperty("sharesdk.account");
    }

    /** A user who registered with the referrer, and the dividend they brought. */
    private static void invitee(JSONObject referrer, String phone, String nickname, String dividend, String auth) {
        synchronized (backend.store()) {
            JSONObject user = backend.store().addUser(phone, "abc123", "6");
            user.put("from_user_id", referrer.getString("uid"));
            user.put("nickname", nickname);
            user.put("dividend", dividend);
            user.put("is_authentication", auth);
        }
    }

    private static ListView list(MyInviteActivity screen, int rows) {
        ListView list = (ListView) screen.findViewById(R.id.nsl_invite);
        // Waits for exactly `rows` rows, so a list with too many rows fails by timing out.
        await("the list", () -> list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void countsListsTheShareLinkAndTheQrCodeOfTheInvitedUsers() {
        JSONObject me = ProfileTests.logIn(backend, "6");
        invitee(me, "13700000001", "小王", "12.50", "2");
        invitee(me, "13700000002", "小李", "3.00", "0");
        InviteActivity a = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // The two invitees give 2个 and 12.50 + 3.00 = 15.50元.
        await("the counts", () -> "2个".equals(text(a, R.id.tv_inviteCount)));
        assertEquals("15.50元", text(a, R.id.tv_inviteMoney));

        click(a, R.id.ll_toMyInvite);
        ListView ranking = list(opened(a, MyInviteActivity.class), 2);
        View first = row(ranking, 0);
        // The ranking puts 小王, who has the larger dividend, first, and an is_authentication of 2
        // shows as 已认证.
        assertEquals("小王", text(first, R.id.tv_firstColumnValue));
        assertEquals("1", text(first, R.id.tv_SecondColumnValue));
        assertEquals("已认证", text(first, R.id.tv_ThirdColumnValue));
        assertEquals("12.50元", text(first, R.id.tv_FourthColumnValue));

        click(a, R.id.ll_toInviteIncome);
        ListView dividends = list(opened(a, MyInviteActivity.class), 2);
        View latest = row(dividends, 0);
        // The income list starts with 小李, the invitee added second, whose 0 shows as 未认证.
        assertEquals("小李", text(latest, R.id.tv_firstColumnValue));
        assertEquals("3.00元", text(latest, R.id.tv_SecondColumnValue));
        assertEquals("未认证", text(latest, R.id.tv_ThirdColumnValue));

        // Set before the share click, which then reports 分享成功.
        System.setProperty("sharesdk.account", "wx-me,我,");
        click(a, R.id.tv_toShare);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.shape_wx).performClick();
        await("the share", () -> "分享成功".equals(toast()));

        click(a, R.id.tv_toShareCode);
        // Waits until the dialog shown holds the QR image view.
        await("the QR code", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_qrcode) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        synchronized (backend.store()) {
            // The backend must have received the QR picture, stored under the signed-in user's
            // uid.
            assertTrue(backend.store().files.containsKey("/uploadfile/qrcode/" + me.getString("uid") + ".png"));
        }
        ImageView code = (ImageView) dialog.findViewById(R.id.iv_qrcode);
        await("the QR picture", () -> code.getDrawable() != null);
    }
}
