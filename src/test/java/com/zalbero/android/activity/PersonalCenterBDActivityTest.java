/*
 * Edits a BD's profile item by item against the shared backend and waits after each edit until the
 * server holds the new value. A fresh screen is then opened to check that it shows all of them.
 * WeChat binding relies on a fake installed WeChat package and on the sharesdk.account system
 * property, which stopBackend clears. The avatar step goes through the picture viewer with
 * cropping. Choosing full-time goes through a confirm dialog and an approval request rather than
 * changing the job type directly.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.ProfileTests.choose;
import static com.zalbero.android.activity.ProfileTests.click;
import static com.zalbero.android.activity.ProfileTests.confirm;
import static com.zalbero.android.activity.ProfileTests.edit;
import static com.zalbero.android.activity.ProfileTests.held;
import static com.zalbero.android.activity.ProfileTests.replacePicture;
import static com.zalbero.android.activity.ProfileTests.started;
import static com.zalbero.android.activity.ProfileTests.text;
import static com.zalbero.android.activity.ProfileTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** A BD edits the profile, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterBDActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // Clears the property the test set, so it does not carry over into other classes run in
        // the same JVM.
        System.clearProperty("sharesdk.account");
    }

    /**
     * The screen counts as ready once the scroll view exists and the bound phone equals the user's
     * mobile, which shows the server's profile has loaded.
     */
    private static PersonalCenter_BDActivity open(JSONObject user) {
        PersonalCenter_BDActivity a = Robolectric.buildActivity(PersonalCenter_BDActivity.class).setup().get();
        await("the profile", () -> a.findViewById(R.id.scroll_personalcenter_bd) != null
                && user.getString("mobile").equals(text(a, R.id.personalcenter_bindphone_bd)));
        return a;
    }

    /**
     * Polls the store, because the save goes out over the network and can finish after the UI step
     * returns.
     */
    private static void awaitHeld(JSONObject user, String key, String value) {
        await(key + " at the server", () -> value.equals(held(backend, user, key)));
    }

    @Test
    public void eachEditIsSavedAndTheProfileShowsItAgain() {
        JSONObject me = ProfileTests.logIn(backend, "6");
        // A package named com.tencent.mm must be installed before the WeChat binding will go
        // ahead.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        System.setProperty("sharesdk.account", "wx-bd-1,小白,");
        PersonalCenter_BDActivity a = open(me);

        click(a, R.id.personalcenter_circle_bd_rly);
        replacePicture(a, "me", true);
        synchronized (backend.store()) {
            assertTrue(backend.store().files.containsKey(me.getString("avatar")));
        }
        // The new avatar key is both stored at the server and saved locally under AVATAR.
        assertEquals(me.getString("avatar"),
                Preference.getYtAppPreferenceInstance(RuntimeEnvironment.getApplication()).getString("AVATAR", ""));

        click(a, R.id.personalcenter_name_bd_rly);
        edit(a, "张小三");
        awaitHeld(me, "nickname", "张小三");
        click(a, R.id.personalcenter_sex_rly_bd);
        choose("女");
        // Female is stored as sex 2.
        awaitHeld(me, "sex", "2");
        click(a, R.id.bind_WX);
        await("the bound WeChat", () -> "更换绑定的微信号".equals(text(a, R.id.personalcenter_wx_tv_bd)));
        assertEquals("wx-bd-1", held(backend, me, "wxUid"));
        click(a, R.id.jianjie_worktype_rly);
        choose("专职");
        await("the job type", () -> "专职".equals(text(a, R.id.jianjie_worktype)));
        // Part-time is stored as jobType 2.
        assertEquals("2", held(backend, me, "jobType"));

        // full-time needs the platform's approval: it is applied for
        click(a, R.id.jianjie_worktype_rly);
        choose("全职");
        confirm("确定");
        await("the application", () -> "申请已提交".equals(toast()));
        // isChange becomes 1, while jobType stays 2 until the application is approved.
        assertEquals("1", held(backend, me, "isChange"));
        assertEquals("2", held(backend, me, "jobType"));

        click(a, R.id.personalcenter_bindphone_rly_bd);
        started(a, ChangePhoneActivity.class);

        // A new instance reloads from the server, so the checks below prove the edits were saved
        // rather than left over in the views.
        PersonalCenter_BDActivity again = open(me);
        assertEquals("张小三", text(again, R.id.personalcenter_name_bd));
        assertEquals("女", text(again, R.id.personalcenter_sex_bd));
        assertEquals("专职", text(again, R.id.jianjie_worktype));
        assertEquals("更换绑定的微信号", text(again, R.id.personalcenter_wx_tv_bd));
    }
}
