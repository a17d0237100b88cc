/*
 * Drives the four-step task wizard on Robolectric against a Backend started once for the class.
 * Before each test, company(backend) runs and camera and storage permissions are granted. Each
 * step is a fragment page of the wizard: helpers fill pages 1 and 2, nextPage advances through the
 * title bar, and TaskScreens.answer hands results from pickers and sub-screens back to the waiting
 * activity. The full run checks the pay screen's intent and the demand the backend stored, then
 * reopens the task by its id. The second test walks through each step's refusal, checking the page
 * index in mViewPager after every toast.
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
import static com.zalbero.android.activity.TaskScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Backend;

/** A company releases a task in four steps; the wizard refuses a step left incomplete. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseRequireActivityTest {

    private static Backend backend;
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
        // Granted up front so the logo and step photo actions go ahead without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void nextPage(ReleaseRequireActivity wizard) {
        wizard.getTitlebar().getRightTextLayout().performClick();
    }

    /** Step 1 filled in but for the end date: name, the second category, price, count, whole country. */
    private static View fillStep1(ReleaseRequireActivity wizard) {
        View page = wizard.fragment1.getView();
        type(page, R.id.tv_requirement_name, "超市地推扫码拉新");
        // The categories come from the backend, so each poll clicks the type field again until its
        // dialog is showing.
        await("the categories", () -> {
            page.findViewById(R.id.tv_requirement_Type).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        // Confirming the dialog as it opens takes its default category, shown as "扫码推广".
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("扫码推广", text(page, R.id.tv_requirement_Type));
        // 2.5 each for 40 makes the 100 total checked on page 4.
        type(page, R.id.tv_requirement_Price, "2.5");
        type(page, R.id.tv_requirement_Count, "40");
        return page;
    }

    private static void pickEndDate(View page) {
        page.findViewById(R.id.tv_requirement_EndTime).performClick();
        // The end date picker is confirmed on its default, which is today.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    private static void fillStep2(ReleaseRequireActivity wizard) {
        View page = wizard.fragment2.getView();
        type(page, R.id.et_requireContent, "到指定超市门口请顾客扫码注册");
        ListView steps = (ListView) page.findViewById(R.id.nsl_step_list);
        // Page 2 starts with one step row; the test waits until the ListView has laid it out
        // before typing into that child.
        await("the step row", () -> steps.getChildCount() == 1);
        type(steps.getChildAt(0), R.id.tv_area_number, "请顾客扫码并注册");
    }

    @Test
    public void releaseATaskInFourStepsThenOpenItAgain() throws Exception {
        // fromMePage opens the wizard from the me page by the label "发布任务"; the second test builds
        // the activity directly instead.
        ReleaseRequireActivity wizard = AccountScreens.fromMePage("发布任务", ReleaseRequireActivity.class);
        assertEquals("发布任务1/4", text(wizard.getTitlebar(), R.id.title_bar_title));

        // step 1: the form, a logo from the album (cropped), a city picked from the province list
        View page1 = fillStep1(wizard);
        pickEndDate(page1);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(page1, R.id.tv_requirement_EndTime));
        page1.findViewById(R.id.ll_requirement_Logo).performClick();
        // popup_inform_btn2 in the popup is the album choice, used again for the step photo.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_inform_btn2).performClick();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.jpg");
        picked.createNewFile();
        // The album answer carries the picked file's path under "uri". The wizard then starts the
        // crop action, which the next line checks.
        answer(wizard, 23, new Intent().putExtra("uri", picked.getPath()));
        assertEquals("com.android.camera.action.CROP", shadowOf(wizard).peekNextStartedActivity().getAction());
        // The crop answer carries a 50 by 50 bitmap under "data". The delete mark turning visible
        // shows that the logo was taken.
        answer(wizard, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, page1.findViewById(R.id.iv_logo_del).getVisibility());

        page1.findViewById(R.id.ll_add_new_area).performClick();
        ReleaseNeedProvinceActivity provinces = next(wizard, ReleaseNeedProvinceActivity.class);
        ListView provinceList = (ListView) provinces.findViewById(R.id.nsl_province);
        // The backend's list has two provinces. Clicking the first opens its cities, where row 1
        // is clicked through its own view and the choice is confirmed.
        await("the provinces", () -> provinceList.getAdapter().getCount() == 2);
        provinceList.performItemClick(null, 0, 0);
        SelectCityAreaActivity cities = next(provinces, SelectCityAreaActivity.class);
        ListView cityList = (ListView) cities.findViewById(R.id.nsl_province);
        await("the cities", () -> cityList.getAdapter().getCount() == 2);
        cityList.getAdapter().getView(1, null, cityList).performClick();
        cities.findViewById(R.id.right_Text_layout).performClick();
        // Results are passed back in the order they were opened: cities to provinces, then
        // provinces to the wizard.
        answer(provinces, cities);
        answer(wizard, provinces);
        ListView areas = (ListView) page1.findViewById(R.id.nsl_area_list);
        // The area the list shows here is stored on the demand as "11,1102".
        assertEquals("广东省-深圳市", areas.getAdapter().getItem(0));
        nextPage(wizard);
        assertEquals("发布任务2/4", text(wizard.getTitlebar(), R.id.title_bar_title));

        // step 2: introduction, a step with a photo from the album, a PDF attachment
        fillStep2(wizard);
        View page2 = wizard.fragment2.getView();
        GridView photos = (GridView) ((ListView) page2.findViewById(R.id.nsl_step_list)).getChildAt(0)
                .findViewById(R.id.nsg_require_step_photo);
        photos.performItemClick(null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_inform_btn2).performClick();
        // A small file is written under FileUtils.SDPATH before the album answer, whose JSON list
        // under "drr" names the photo. Step 4 later waits for this step to carry one image.
        new File(FileUtils.SDPATH).mkdirs();
        Files.write(new File(FileUtils.SDPATH, "step1.JPEG").toPath(), new byte[]{1, 2, 3});
        JSONArray drr = new JSONArray();
        drr.add(Environment.getExternalStorageDirectory() + "/DCIM/step1.jpg");
        answer(wizard, 24, new Intent().putExtra("drr", drr.toJSONString()));
        page2.findViewById(R.id.btn_addPdf).performClick();
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "规则.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        // The attachment is answered with RESULT_OK and the file's URI; the file begins with a PDF
        // header, and its name must appear on the page.
        answer(wizard, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        await("the attachment", () -> "规则.pdf".equals(text(page2, R.id.tv_step_encloseName)));
        nextPage(wizard);
        assertEquals("发布任务3/4", text(wizard.getTitlebar(), R.id.title_bar_title));

        // step 3: a requirement tag from the list
        wizard.fragment3.getView().findViewById(R.id.ll_add_new_Tag).performClick();
        RequireAddTagActivity tags = next(wizard, RequireAddTagActivity.class);
        GridView tagGrid = (GridView) tags.findViewById(R.id.nsg_require_chooseTags);
        await("the tags", () -> tagGrid.getChildCount() == 5);
        // The third tag is checked here, and the demand later stores setting_idstr as ["3"].
        tagGrid.getChildAt(2).findViewById(R.id.checkbox).performClick();
        tags.findViewById(R.id.btn_addTag).performClick();
        answer(wizard, tags);
        nextPage(wizard);

        // step 4: the summary, then release: the pay screen opens with the new task
        View page4 = wizard.fragment4.getView();
        assertEquals("超市地推扫码拉新", text(page4, R.id.tv_requirement_name));
        // 2.5 times 40 gives 100.0, stored as margin_amount "100.00".
        assertEquals("￥100.0", text(page4, R.id.tv_AllPrice));
        // The logo and step photo upload in the background. Saving before both are set would send
        // the task without them, so the test waits for thumb, the step list and one image in the
        // first step.
        await("the uploads", () -> wizard.getBean().getThumb() != null && wizard.getBean().getExecute_step() != null
                && wizard.getBean().getExecute_step().get(0).getImg().size() == 1);
        page4.findViewById(R.id.btn_saveRequire).performClick();
        await("the pay screen", () -> shadowOf(wizard).peekNextStartedActivity() != null);
        Intent pay = shadowOf(wizard).getNextStartedActivity();
        assertEquals(RequirePayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay intent's demandid is the key of the new demand in the store.
        String demandid = pay.getStringExtra("demandid");
        JSONObject demand;
        synchronized (backend.store()) {
            demand = backend.store().demands.get(demandid);
        }
        assertEquals(company.getString("uid"), demand.getString("memberid"));
        assertEquals("3", demand.getString("status"));
        assertEquals("3386", demand.getString("type"));
        assertEquals("11,1102", demand.getString("citys"));
        assertEquals("100.00", demand.getString("margin_amount"));
        assertEquals("规则.pdf", demand.getString("enclosure_name"));
        assertTrue(demand.getString("thumb").startsWith("/uploadfile/image/"));
        assertEquals("请顾客扫码并注册", demand.getJSONArray("execute_step").getJSONObject(0).getString("text"));
        assertEquals(1, demand.getJSONArray("execute_step").getJSONObject(0).getJSONArray("img").size());
        assertEquals("[\"3\"]", demand.getJSONArray("setting_idstr").toJSONString());

        // opened again with its id, the wizard shows the saved task, once the server is in reach
        serverOutOfReach();
        try {
            Robolectric.buildActivity(ReleaseRequireActivity.class, new Intent().putExtra("demandid", demandid)).setup();
            awaitToast("网络出错，请稍后再试！");
        } finally {
            backend.useAsProxy();
        }
        ReleaseRequireActivity again = Robolectric.buildActivity(ReleaseRequireActivity.class,
                new Intent().putExtra("demandid", demandid)).setup().get();
        // The test waits for the name as well as the view, because the fragment can exist before
        // the saved task fills it.
        await("the saved task", () -> again.fragment1.getView() != null
                && "超市地推扫码拉新".equals(text(again.fragment1.getView(), R.id.tv_requirement_name)));
        assertEquals("任务详情1/4", text(again.getTitlebar(), R.id.title_bar_title));
        View saved = again.fragment1.getView();
        assertEquals("扫码推广", text(saved, R.id.tv_requirement_Type));
        assertEquals("40", text(saved, R.id.tv_requirement_Count));
        assertEquals("广东省-深圳市", ((ListView) saved.findViewById(R.id.nsl_area_list)).getAdapter().getItem(0));
        assertEquals("规则.pdf", text(again.fragment2.getView(), R.id.tv_step_encloseName));

        // its saved area taken off, the task asks for one again
        ListView savedAreas = (ListView) saved.findViewById(R.id.nsl_area_list);
        // Clicking the saved area asks to remove it, and dialog_ok confirms. The list is then
        // empty and page 1 refuses to advance.
        savedAreas.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals(0, savedAreas.getAdapter().getCount());
        nextPage(again);
        awaitToast("请选择执行区域");
        assertEquals(0, again.mViewPager.getCurrentItem());
    }

    @Test
    public void aStepLeftIncompleteKeepsItsPageAndAPastEndDateIsRefused() {
        ReleaseRequireActivity wizard = Robolectric.buildActivity(ReleaseRequireActivity.class).setup().get();
        View page1 = fillStep1(wizard);
        pickEndDate(page1);
        nextPage(wizard);
        awaitToast("请选择执行区域");
        // The missing area keeps the wizard on page 1.
        assertEquals(0, wizard.mViewPager.getCurrentItem());
        // Ticking whole country fills the area list with one "全国" entry.
        page1.findViewById(R.id.cb_allCity).performClick();
        assertEquals("全国", ((ListView) page1.findViewById(R.id.nsl_area_list)).getAdapter().getItem(0));
        // the picker offers this year on; a date it showed earlier (a screen left open overnight) is past
        ((android.widget.TextView) page1.findViewById(R.id.tv_requirement_EndTime)).setText("2000-01-01");
        // Page 1 accepts the past date and moves on; only saving on page 4 refuses it.
        nextPage(wizard);

        type(wizard.fragment2.getView(), R.id.et_requireContent, "到指定超市门口请顾客扫码注册");
        // The introduction is filled, but the step row has no text, so the wizard stays on page 2.
        nextPage(wizard);
        awaitToast("请填写完整的步骤文字描述！");
        assertEquals(1, wizard.mViewPager.getCurrentItem());
        fillStep2(wizard);
        // With the step text typed, the wizard moves to page 3, index 2.
        nextPage(wizard);

        // With no tag chosen, page 3 refuses and the wizard stays at index 2.
        nextPage(wizard);
        awaitToast("请至少选择一个任务要求!");
        assertEquals(2, wizard.mViewPager.getCurrentItem());
        wizard.fragment3.getView().findViewById(R.id.ll_add_new_Tag).performClick();
        RequireAddTagActivity tags = next(wizard, RequireAddTagActivity.class);
        GridView tagGrid = (GridView) tags.findViewById(R.id.nsg_require_chooseTags);
        await("the tags", () -> tagGrid.getChildCount() == 5);
        // The first tag is chosen this time, so page 3 can pass.
        tagGrid.getChildAt(0).findViewById(R.id.checkbox).performClick();
        tags.findViewById(R.id.btn_addTag).performClick();
        answer(wizard, tags);
        nextPage(wizard);

        wizard.fragment4.getView().findViewById(R.id.btn_saveRequire).performClick();
        awaitToast("截止时间不能早于今天");
        // No pay screen was started, and no demand in the store has this company's memberid.
        assertNull(shadowOf(wizard).getNextStartedActivity());
        synchronized (backend.store()) {
            for (JSONObject demand : backend.store().demands.values()) {
                assertTrue(!demand.getString("memberid").equals(company.getString("uid")));
            }
        }
    }
}
