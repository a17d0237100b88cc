/*
 * Drives a BD's real-name verification form against a Backend shared by the class. Each test logs
 * in a new BD and opens the screen once its status has loaded. It then types the name, ID number
 * and household registration and picks the two ID photos through the album choice. Submitting
 * stores the fields on the backend user and the photos among its files, and the screen then shows
 * the review panel with masked details. A double tap on submit uploads no extra photos, and
 * missing or bad entries are refused one toast at a time.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.ProfileTests.choose;
import static com.zalbero.android.activity.ProfileTests.click;
import static com.zalbero.android.activity.ProfileTests.held;
import static com.zalbero.android.activity.ProfileTests.pick;
import static com.zalbero.android.activity.ProfileTests.picture;
import static com.zalbero.android.activity.ProfileTests.text;
import static com.zalbero.android.activity.ProfileTests.toast;
import static com.zalbero.android.activity.ProfileTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

/** A BD's real-name verification, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static AuthenticationActivity open() {
        AuthenticationActivity a = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        // The status comes from the backend, so the screen is polled until either the upload form
        // or the under-review panel shows.
        await("the status", () -> a.findViewById(R.id.ll_upAuthInfo).getVisibility() == View.VISIBLE
                || a.findViewById(R.id.ll_Authing).getVisibility() == View.VISIBLE);
        return a;
    }

    private static void fill(AuthenticationActivity a, String name, String idNo, String huKou) {
        type(a, R.id.et_AuthName, name);
        type(a, R.id.et_AuthIdCardNo, idNo);
        type(a, R.id.et_hu_kou, huKou);
    }

    /**
     * Native graphics lets the picked pictures decode to real pixels, so shownColour can compare
     * what is shown with PICTURE_COLOUR.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void verificationIsSubmittedWithBothPhotosAndThenUnderReview() {
        JSONObject user = ProfileTests.logIn(backend, "6");
        AuthenticationActivity a = open();
        fill(a, "张小三", "110105199003071239", "北京市东城区");
        click(a, R.id.iv_upIdCard);
        choose("相册");
        pick(a, picture("front"));
        // the second time the storage permission is asked for first, and the picker opens once it is given
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a, R.id.iv_downIdCard);
        choose("相册");
        // Granting the permission and then delivering the result by hand with code 20 lets the
        // screen open the picker it held back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.onRequestPermissionsResult(20, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        pick(a, picture("back"));
        // Each image view is polled until it shows the picture's colour.
        for (int photo : new int[]{R.id.iv_upIdCard, R.id.iv_downIdCard}) {
            await("the picked photo shown", () -> ProfileTests.shownColour(a.findViewById(photo)) == ProfileTests.PICTURE_COLOUR);
        }
        click(a, R.id.btn_toUpInfo);

        // The screen finishes once the submission is accepted.
        await("the submission", a::isFinishing);
        assertEquals("提交成功，请等待审核", toast());
        // The backend marks the user with is_authentication "1" and keeps the name and
        // registration that were typed.
        assertEquals("1", held(backend, user, "is_authentication"));
        assertEquals("张小三", held(backend, user, "real_name"));
        assertEquals("北京市东城区", held(backend, user, "ascription"));
        synchronized (backend.store()) {
            // identityCard1 and identityCard2 on the user name the two uploaded files in the
            // store.
            assertNotNull(backend.store().files.get(user.getString("identityCard1")));
            assertNotNull(backend.store().files.get(user.getString("identityCard2")));
        }

        // A second screen reads the status anew and shows the review panel.
        AuthenticationActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_Authing).getVisibility());
        // Masking keeps the first character of the name and the first and last three characters of
        // the ID. 张小三 becomes 张**, and the 18 characters become 3 shown, 12 stars, 3 shown.
        assertEquals("张**", text(again, R.id.tv_authingRealName));
        assertEquals("110************239", text(again, R.id.tv_AuthingIcCardNo));
    }

    @Test
    public void aSecondTapOnSubmitWhileThePhotosUploadStartsNoMoreUploads() {
        JSONObject user = ProfileTests.logIn(backend, "6");
        AuthenticationActivity a = open();
        fill(a, "张小三", "110105199003071239", "北京市东城区");
        click(a, R.id.iv_upIdCard);
        choose("相册");
        pick(a, picture("front"));
        click(a, R.id.iv_downIdCard);
        choose("相册");
        pick(a, picture("back"));
        // Files already in the store from earlier tests of the class are counted first, so only
        // this test's uploads are compared.
        int before;
        synchronized (backend.store()) {
            before = backend.store().files.size();
        }
        click(a, R.id.btn_toUpInfo);
        // The second tap comes while the first tap's uploads may still be running.
        click(a, R.id.btn_toUpInfo);

        await("the submission", a::isFinishing);
        // Waits one more second after the screen finishes, so any uploads a second tap started
        // would have reached the store.
        long settled = System.currentTimeMillis() + 1000;
        await("late uploads", () -> System.currentTimeMillis() > settled);
        assertEquals("1", held(backend, user, "is_authentication"));
        synchronized (backend.store()) {
            // Exactly two files were added, one per photo.
            assertEquals(before + 2, backend.store().files.size());
        }
    }

    @Test
    public void theFormRefusesMissingOrBadEntries() {
        JSONObject user = ProfileTests.logIn(backend, "6");
        AuthenticationActivity a = open();

        // An empty ID number is caught first.
        fill(a, "张小三", "", "北京");
        click(a, R.id.btn_toUpInfo);
        assertEquals("请输入身份证号", toast());

        // A one-character name is refused.
        fill(a, "张", "110105199003071239", "北京");
        click(a, R.id.btn_toUpInfo);
        assertEquals("输入姓名不合法！", toast());

        // The same digits with the last character changed from 9 to 0, which breaks the ID's check
        // digit.
        fill(a, "张小三", "110105199003071230", "北京");
        click(a, R.id.btn_toUpInfo);
        assertEquals("身份证无效，不是合法的身份证号码。", toast());

        fill(a, "张小三", "110105199003071239", "北京");
        click(a, R.id.iv_upIdCard);
        choose("相册");
        pick(a, picture("front"));
        // With only the front photo picked, submit is refused.
        click(a, R.id.btn_toUpInfo);
        assertEquals("请上传完整的身份证正反面照片", toast());

        // None of the refusals closed the screen or reached the backend: it still has no
        // is_authentication for the user.
        assertFalse(a.isFinishing());
        assertNull(held(backend, user, "is_authentication"));
    }
}
