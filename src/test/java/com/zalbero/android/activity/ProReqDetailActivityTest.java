/*
 * Drives the legacy-form demand screens against the shared backend, starting from the demands list
 * on the me page. Each test signs in a company and adds one legacy demand straight into the
 * backend store, with the status the test needs. openDetail expects exactly one row, so the first
 * test removes its approved demand before adding the refused one. Each screen is opened from the
 * intent the previous screen started, and its result is handed back by hand, child to parent.
 * serverOutOfReach cuts the backend for one step, and backend.useAsProxy in a finally restores it
 * even if that step fails.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.TestSupport.serverOutOfReach;
import static com.zalbero.android.activity.TaskScreens.answer;
import static com.zalbero.android.activity.TaskScreens.awaitToast;
import static com.zalbero.android.activity.TaskScreens.company;
import static com.zalbero.android.activity.TaskScreens.next;
import static com.zalbero.android.activity.TaskScreens.text;
import static com.zalbero.android.activity.TaskScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.release.FileUtils;
import com.zalbero.android.yituiyun.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

/**
 * A demand of the legacy form, opened from the demands list: its offline payment voucher is uploaded, or a
 * refused one deleted; it is edited and sent again after the agreement; a field left empty is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ProReqDetailActivityTest {

    private static Backend backend;
    /**
     * Set before each test by signIn; its uid owns the demands the test adds.
     */
    private JSONObject company;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signIn() {
        company = company(backend);
        // Storage permissions let the voucher upload read and write the album pictures.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns the store's record for the demand; the tests later read it under the lock to see
     * what the server wrote into it.
     */
    private JSONObject legacyDemand(String name, String status) {
        synchronized (backend.store()) {
            return backend.store().addLegacyDemand(company.getString("uid"), name, status);
        }
    }

    /** The demands list (from the me page), and the detail of its only row once shown. */
    private static ProReqDetailActivity openDetail() {
        RequirementsListActivity list = AccountScreens.fromMePage("企业需求", RequirementsListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.nsl_requirements);
        // Exactly one row is required, so each test must keep a single demand for this company in
        // the store.
        await("the demand", () -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        ProReqDetailActivity detail = next(list, ProReqDetailActivity.class);
        // The detail counts as loaded once the name field has text.
        await("the detail", () -> !text(detail, R.id.tv_requirement_name).isEmpty());
        return detail;
    }

    @Test
    public void uploadTheVoucherOfAnApprovedDemandOrDeleteARefusedOne() throws Exception {
        JSONObject approved = legacyDemand("门店传单派发项目", "2");
        ProReqDetailActivity detail = openDetail();
        // Values the added demand carries, as the detail formats them: the cost with 元, the area
        // as province-city, and the payment type.
        assertEquals("5000元", text(detail, R.id.tv_requirement_cost));
        assertEquals("广东省-广州市", ((ListView) detail.findViewById(R.id.nsl_area_list)).getAdapter().getItem(0));
        assertEquals("平台垫支付", text(detail, R.id.tv_paytype_gongzi));
        detail.findViewById(R.id.bt_upload).performClick();
        UploadVoucherActivity upload = next(detail, UploadVoucherActivity.class);

        // without a picture nothing is sent
        upload.findViewById(R.id.right_Text_layout).performClick();
        awaitToast("请选择至少一张凭证！");

        // two pictures from the album
        ((GridView) upload.findViewById(R.id.uploading_gridView)).performItemClick(null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_inform_btn2).performClick();
        // The picker's answer names files, so two real 40 by 40 JPEGs are written into DCIM;
        // FileUtils.SDPATH is created as well, for the screen's own files.
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM");
        album.mkdirs();
        new File(FileUtils.SDPATH).mkdirs();
        JSONArray drr = new JSONArray();
        for (String name : new String[]{"pay1.jpg", "pay2.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(album, name))) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            drr.add(new File(album, name).getPath());
        }
        // Answers the album picker with request code 24 and the picture paths as a JSON array
        // under drr.
        answer(upload, 24, new Intent().putExtra("drr", drr.toJSONString()));
        // With two pictures chosen, the grid counts three items.
        assertEquals(3, ((GridView) upload.findViewById(R.id.uploading_gridView)).getAdapter().getCount());
        upload.findViewById(R.id.right_Text_layout).performClick();
        awaitToast("凭证已提交，请等待审核");
        // On success, the screen starts the demands list.
        assertEquals(RequirementsListActivity.class.getName(),
                shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        synchronized (backend.store()) {
            // The server set the voucher state to 3 and kept both images under its upload path.
            assertEquals("3", approved.getString("certificate"));
            assertEquals(2, approved.getJSONArray("paymentImg").size());
            assertTrue(approved.getJSONArray("paymentImg").getJSONObject(0).getString("url").startsWith("/uploadfile/image/"));
            // Removes the approved demand so that the list below again shows only one row.
            backend.store().demands.remove(approved.getString("demandid"));
        }

        // a refused demand is deleted from its detail, once the server is in reach
        JSONObject refused = legacyDemand("写字楼扫码推广", "1");
        RequirementsListActivity list = AccountScreens.fromMePage("企业需求", RequirementsListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.nsl_requirements);
        await("the demand", () -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        // Cut before the detail opens, so its first load fails and the retry view appears.
        serverOutOfReach();
        ProReqDetailActivity refusedDetail = next(list, ProReqDetailActivity.class);
        try {
            await("the retry offered", () -> refusedDetail.findViewById(R.id.vary_error_retry) != null);
        } finally {
            // Restored in finally so that a failed wait does not leave the backend out of reach
            // for later steps and tests.
            backend.useAsProxy();
        }
        refusedDetail.findViewById(R.id.vary_error_retry).performClick();
        await("the detail", () -> !text(refusedDetail, R.id.tv_requirement_name).isEmpty());
        // A refused demand (status 1) offers no upload button.
        assertEquals(View.GONE, refusedDetail.findViewById(R.id.bt_upload).getVisibility());
        serverOutOfReach();
        try {
            refusedDetail.findViewById(R.id.bt_del).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
            // A failed delete shows the network toast and keeps the screen open.
            awaitToast("网络出错，请稍后再试！");
        } finally {
            backend.useAsProxy();
        }
        assertFalse(refusedDetail.isFinishing());
        refusedDetail.findViewById(R.id.bt_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        await("the deletion", refusedDetail::isFinishing);
        // The successful delete finishes with RESULT_OK, and the demand is gone from the store.
        assertEquals(Activity.RESULT_OK, shadowOf(refusedDetail).getResultCode());
        synchronized (backend.store()) {
            assertFalse(backend.store().demands.containsKey(refused.getString("demandid")));
        }
    }

    @Test
    public void editARefusedDemandAndSendItAgainAfterTheAgreement() {
        JSONObject refused = legacyDemand("门店传单派发项目", "1");
        ProReqDetailActivity detail = openDetail();
        detail.findViewById(R.id.bt_modify).performClick();
        EditRequActivity edit = next(detail, EditRequActivity.class);
        // The edit form opens prefilled from the demand.
        await("the form", () -> "门店传单派发项目".equals(text(edit, R.id.tv_requirement_name)));
        assertEquals("地推拉新", text(edit, R.id.tv_requirement_type));

        // a name left empty is refused
        edit.findViewById(R.id.ll_project_name).performClick();
        ProjectNameActivity name = next(edit, ProjectNameActivity.class);
        // The name is emptied and confirmed, and the result is handed back to the form.
        type(name, R.id.et_shop_name, "");
        name.findViewById(R.id.right_Text_layout).performClick();
        answer(edit, name);
        edit.findViewById(R.id.right_Text_layout).performClick();
        awaitToast("请输入项目名称");
        // The refused form starts nothing, not even the agreement.
        assertNull(shadowOf(edit).getNextStartedActivity());

        // a new name and a second area
        edit.findViewById(R.id.ll_project_name).performClick();
        name = next(edit, ProjectNameActivity.class);
        type(name, R.id.et_shop_name, "门店传单派发二期");
        name.findViewById(R.id.right_Text_layout).performClick();
        answer(edit, name);
        edit.findViewById(R.id.ll_add_new_area).performClick();
        ReleaseNeedProvinceActivity provinces = next(edit, ReleaseNeedProvinceActivity.class);
        ListView provinceList = (ListView) provinces.findViewById(R.id.nsl_province);
        // The backend offers two provinces, and the first one is picked.
        await("the provinces", () -> provinceList.getAdapter().getCount() == 2);
        provinceList.performItemClick(null, 0, 0);
        SelectCityAreaActivity cities = next(provinces, SelectCityAreaActivity.class);
        ListView cityList = (ListView) cities.findViewById(R.id.nsl_province);
        await("the cities", () -> cityList.getAdapter().getCount() == 2);
        // The second city's row is clicked through its adapter view and then confirmed; the
        // results pass back from city to province to form.
        cityList.getAdapter().getView(1, null, cityList).performClick();
        cities.findViewById(R.id.right_Text_layout).performClick();
        answer(provinces, cities);
        answer(edit, provinces);

        // leaving the agreement unsent sends nothing; submitting it sends the form
        edit.findViewById(R.id.right_Text_layout).performClick();
        UserXieyiDetailsActivity agreement = next(edit, UserXieyiDetailsActivity.class);
        // Finishing the agreement without its submit button sends nothing.
        agreement.finish();
        answer(edit, agreement);
        assertNull(shadowOf(edit).getNextStartedActivity());
        edit.findViewById(R.id.right_Text_layout).performClick();
        agreement = next(edit, UserXieyiDetailsActivity.class);
        agreement.findViewById(R.id.submit_button).performClick();
        answer(edit, agreement);
        // Sending runs over the network, so the test waits for the list to be started.
        await("the demands list", () -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(RequirementsListActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        synchronized (backend.store()) {
            assertEquals("门店传单派发二期", refused.getString("projectName"));
            // The areas are stored as two entries joined by @, and the status goes back to 0 once
            // the demand is sent again.
            assertEquals("11,1101@11,1102", refused.getString("citys"));
            assertEquals("3385", refused.getString("type"));
            assertEquals("0", refused.getString("status"));
        }
    }
}
