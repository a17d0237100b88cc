/*
 * Drives the node-proof review flow against an in-process backend that the app's requests go
 * through, with each test starting from a task the company published and the BD has taken. The
 * first test seeds a bare node and fills and sends the upload form as the BD, checking each
 * validation toast, the proof stored in the backend and the review state shown back. The other two
 * sign in as the company to pass or refuse a seeded voucher, then check the stored status, the
 * wallets and what the BD sees afterwards. The backend lives for the whole class, while users,
 * task, location property and chat sign-in are remade or cleared around each test, and the tests
 * read or change the store only while holding its monitor.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.TestSupport.serverOutOfReach;
import static com.zalbero.android.activity.AccountScreens.awaitToast;
import static com.zalbero.android.activity.AccountScreens.fromMePage;
import static com.zalbero.android.activity.BdTasks.answerDialog;
import static com.zalbero.android.activity.BdTasks.companyAndBd;
import static com.zalbero.android.activity.BdTasks.detail;
import static com.zalbero.android.activity.BdTasks.held;
import static com.zalbero.android.activity.BdTasks.row;
import static com.zalbero.android.activity.BdTasks.take;
import static com.zalbero.android.activity.BdTasks.task;
import static com.zalbero.android.activity.ProfileTests.choose;
import static com.zalbero.android.activity.ProfileTests.click;
import static com.zalbero.android.activity.ProfileTests.text;
import static com.zalbero.android.activity.ProfileTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.chat.ChatUsers;
import com.zalbero.android.release.FileUtils;
import com.zalbero.android.release.TestPicActivity;
import com.zalbero.android.yituiyun.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import backend.Backend;
import backend.Store;

/** A BD uploads a node's proof, the company passes or refuses it, the BD sees the result. */
@RunWith(RobolectricTestRunner.class)
public class NodeReviewTest {

    /**
     * Started once before the first test and stopped after the last, so every test in the class
     * shares its store.
     */
    private static Backend backend;
    /**
     * These three are replaced by aRunningTask before each test, so no test reuses another test's
     * users or task.
     */
    private JSONObject company;
    private JSONObject bd;
    private JSONObject task;

    @BeforeClass
    public static void startBackend() {
        // Tests that call serverOutOfReach point the app back at this backend with useAsProxy
        // afterwards, inside a finally.
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void aRunningTask() {
        // Granted before any screen starts, so camera, storage and location use never stops at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The place reported as the device location; leave clears it so it does not carry over to
        // other test classes.
        System.setProperty("baidu.location", Store.PLACE);
        // The pair comes back as company first and BD second.
        JSONObject[] users = companyAndBd(backend);
        company = users[0];
        bd = users[1];
        task = task(backend, company, "扫码拉新推广");
        // The BD takes the task with "1", the same value the tests later pass to detail when
        // reopening the task page.
        take(backend, bd, task, "1");
    }

    @After
    public void leave() {
        // Tests sign in as the company or the BD, so the chat user is signed out after each one.
        ChatUsers.signOut();
        System.clearProperty("baidu.location");
    }

    /** A node the BD signed in at for the task, with its proof (a shop's name, phone and front) if uploaded. */
    private JSONObject node(String shop, boolean uploaded) {
        // The node is built and filled while holding the store's lock, so the backend never reads
        // it half-made.
        synchronized (backend.store()) {
            // The upload test later reads this same object to see what the app sent, so it is
            // treated as the stored node itself.
            JSONObject node = backend.store().addNode(bd.getString("uid"), task.getString("demandid"),
                    "上海市黄浦区人民大道200号", "31.2304", "121.4737");
            // When not uploaded the node keeps no shop, phone, photo or status, and the shop
            // argument goes unused (the upload test passes null).
            if (uploaded) {
                node.getJSONObject("text").put("shop_name", shop);
                node.getJSONObject("text").put("phone", "13800001111");
                JSONObject front = new JSONObject();
                front.put("url", "/uploadfile/image/front.png");
                front.put("alt", "1");
                front.put("sort", "1");
                JSONArray fronts = new JSONArray();
                fronts.add(front);
                // One front photo under door_photo, in the same shape the upload test later reads
                // back after a real upload.
                node.getJSONObject("imgs").put("door_photo", fronts);
                // status "3" is the value the upload test expects once the app has sent a proof,
                // so a seeded voucher matches an uploaded one.
                node.put("status", "3");
                node.put("auditing_status", "2");
            }
            return node;
        }
    }

    /** The task's work report as the BD sees it, once it lists the nodes. */
    private static ListView workReport(Activity page, int nodes) {
        ((android.support.design.widget.TabLayout) page.findViewById(R.id.bdTaskDetail_tab_layout)).getTabAt(1).select();
        // The list fills after the tab is selected, so the wait holds until it exists, is shown
        // and has exactly the expected number of rows.
        await("the work report", () -> page.findViewById(R.id.listVIew_noteList) != null
                && page.findViewById(R.id.listVIew_noteList).isShown()
                && ((ListView) page.findViewById(R.id.listVIew_noteList)).getAdapter().getCount() == nodes);
        return page.findViewById(R.id.listVIew_noteList);
    }

    /**
     * The album the screen opened (TestPicActivity) answers with one picture of the gallery, having saved its
     * compressed copy as the album does on 完成.
     */
    private static void pickPhoto(Activity screen) {
        // The screen must have started the album for a result, and that request is the one
        // answered below.
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TestPicActivity.class.getName(), album.intent.getComponent().getClassName());
        File picture = ProfileTests.picture("front");
        // The bitmap is saved under the same name "front" that ProfileTests.picture uses for the
        // returned path.
        FileUtils.saveBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), "front");
        JSONArray drr = new JSONArray();
        drr.add(picture.getPath());
        // Answers with result code 24 and the picked paths as a JSON array string under "drr".
        shadowOf(screen).receiveResult(album.intent, 24, new Intent().putExtra("drr", drr.toJSONString()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uploadsANodesProofThenSeesItUnderReview() {
        // Left without proof, so the report shows the node as still waiting for its upload.
        JSONObject node = node(null, false);
        BD_TaskDetailActivity_New page = detail(task, "1", null).get();
        ListView nodes = workReport(page, 1);
        assertEquals("请上传凭证", text(row(nodes, 0), R.id.tv_latestStatue));
        nodes.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        // Built from the started intent so the upload screen gets the node's extras exactly as the
        // task page sent them.
        UploadNodeActivity upload = Robolectric.buildActivity(UploadNodeActivity.class, opened.intent).setup().get();
        ListView texts = upload.findViewById(R.id.nsl_words_content);
        ListView photos = upload.findViewById(R.id.nsl_imgs_content);
        // The form loads as two text fields and one photo section before it can be filled.
        await("the form", () -> texts.getChildCount() == 2 && photos.getChildCount() == 1);
        assertEquals("店铺名称：", text(texts.getChildAt(0), R.id.tv_words_type));
        assertEquals("门头（最多上传10张）", text(photos.getChildAt(0), R.id.tv_img_type));

        // Sending an empty form trips the shop-name check first; only once both fields are filled
        // does the photo check answer.
        click(upload, R.id.bt_task_state);
        awaitToast("店铺名称不能为空");
        ((EditText) texts.getChildAt(0).findViewById(R.id.tv_words_content)).setText("便民超市");
        ((EditText) texts.getChildAt(1).findViewById(R.id.tv_words_content)).setText("13800001111");
        click(upload, R.id.bt_task_state);
        awaitToast("请选择一张门头照片");

        GridView grid = photos.getChildAt(0).findViewById(R.id.nsg_node_shop_photo);
        // Tapping the first grid cell and choosing 相册 is what makes the screen start the album
        // handled by pickPhoto.
        grid.performItemClick(null, 0, 0);
        choose("相册");
        pickPhoto(upload);
        // The first grid cell's image shows the test picture's colour once the album's answer has
        // been taken in.
        await("the picked photo shown", () -> ProfileTests.shownColour((ImageView) Wallets.row((GridView) Wallets.row(photos, 0)
                .findViewById(R.id.nsg_node_shop_photo), 0).findViewById(R.id.item_grida_image)) == ProfileTests.PICTURE_COLOUR);
        click(upload, R.id.bt_task_state);
        // The upload screen finishes only after sending the proof, so the store checks below wait
        // for it.
        await("the proof sent", upload::isFinishing);
        assertEquals("3", held(backend, node, "status"));
        synchronized (backend.store()) {
            assertEquals("便民超市", node.getJSONObject("text").getString("shop_name"));
            String front = node.getJSONObject("imgs").getJSONArray("door_photo").getJSONObject(0).getString("url");
            // The photo's URL must be a key of the store's files, proving the image itself was
            // uploaded and not only its path.
            assertTrue(backend.store().files.containsKey(front));
        }

        // Hands the upload screen's result back to the task page as the system would, which makes
        // the report reload.
        shadowOf(page).receiveResult(opened.intent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        await("the node under review", () -> nodes.getAdapter().getCount() == 1
                && "审核中".equals(text(row(nodes, 0), R.id.tv_node_status)));
        nodes.performItemClick(null, 0, 0);
        Intent openNode = shadowOf(page).getNextStartedActivityForResult().intent;
        // The node detail is built while the server cannot be reached, so its first load fails and
        // shows the retry view; the finally restores the backend even if the wait fails.
        serverOutOfReach();
        NodeDetailActivity detail = Robolectric.buildActivity(NodeDetailActivity.class, openNode).setup().get();
        try {
            await("the retry offered", () -> detail.findViewById(R.id.vary_error_retry) != null);
        } finally {
            backend.useAsProxy();
        }
        // With the backend back, retry loads the node's data into the same screen.
        detail.findViewById(R.id.vary_error_retry).performClick();
        await("the node's data", () -> "审核中".equals(text(detail, R.id.title_bar_title)));
        assertEquals("任务资料凭证审核中，请耐心等待！", text(detail, R.id.tv_statusDetail));
        ListView shown = detail.findViewById(R.id.nsl_words_content);
        assertEquals("便民超市", text(row(shown, 0), R.id.tv_words_content));
        assertEquals(1, ((GridView) row(detail.findViewById(R.id.nsl_imgs_content), 0)
                .findViewById(R.id.nsg_node_shop_photo)).getAdapter().getCount());
    }

    @Test
    public void theCompanyPassesAVoucherAndTheBdIsPaid() {
        // Seeded as already uploaded, so the company has one voucher waiting for review.
        JSONObject node = node("便民超市", true);
        ChatUsers.signOut();
        // Switches the chat sign-in from the BD to the company before opening the company's
        // screens.
        ChatUsers.signIn(company);
        CommpanyNodeCheckListActivity list = fromMePage("凭证审核", CommpanyNodeCheckListActivity.class);
        ListView nodes = list.findViewById(R.id.nsl_nodeList);
        // The list fills after opening, so the wait holds until exactly one voucher is shown.
        await("the voucher to review", () -> nodes.isShown() && nodes.getAdapter().getCount() == 1);
        assertEquals("上传用户：李雷", text(row(nodes, 0), R.id.tv_node_signUser));
        nodes.performItemClick(null, 0, 0);
        CommpanyNodeCheckActivity check = AccountScreens.next(list, CommpanyNodeCheckActivity.class);
        await("the voucher", () -> "李雷".equals(text(check, R.id.tv_node_userName)));
        assertEquals("扫码拉新推广", text(check, R.id.title_bar_title));
        assertEquals("便民超市", text(row(check.findViewById(R.id.nsl_words_content), 0), R.id.tv_words_content));

        // Passing asks for confirmation first, and only 确定 sends the pass.
        click(check, R.id.bt_node_Complete);
        answerDialog("注意：任务节点凭证通过后佣金将直接发放到上传凭证的用户账号上！", "确定");
        awaitToast("审核成功");
        assertTrue(check.isFinishing());
        // After a pass the node's status becomes "1".
        assertEquals("1", held(backend, node, "status"));
        synchronized (backend.store()) {
            // The pass moves money: the BD's wallet amount reads 5.00 and the company's
            // margin_amount 45.00.
            assertEquals("5.00", backend.store().wallet(bd.getString("uid")).getString("amount"));
            assertEquals("45.00", backend.store().wallet(company.getString("uid")).getString("margin_amount"));
        }

        ((android.support.design.widget.TabLayout) list.findViewById(R.id.main_tab_layout)).getTabAt(1).select();
        // The second tab reloads the same ListView with the handled voucher, now marked 已审核.
        await("the handled voucher", () -> nodes.getAdapter().getCount() == 1
                && "已审核".equals(text(row(nodes, 0), R.id.tv_node_status)));
    }

    @Test
    public void theCompanyRefusesAVoucherWithAReasonAndTheBdSeesIt() {
        JSONObject node = node("便民超市", true);
        ChatUsers.signOut();
        ChatUsers.signIn(company);
        CommpanyNodeCheckListActivity list = fromMePage("凭证审核", CommpanyNodeCheckListActivity.class);
        ListView nodes = list.findViewById(R.id.nsl_nodeList);
        await("the voucher to review", () -> nodes.isShown() && nodes.getAdapter().getCount() == 1);
        nodes.performItemClick(null, 0, 0);
        // The first check screen opens with the server out of reach and only has to offer retry;
        // the row is then tapped again for a fresh screen with the backend back.
        serverOutOfReach();
        try {
            CommpanyNodeCheckActivity failed = AccountScreens.next(list, CommpanyNodeCheckActivity.class);
            await("the retry offered", () -> failed.findViewById(R.id.vary_error_retry) != null);
        } finally {
            backend.useAsProxy();
        }
        nodes.performItemClick(null, 0, 0);
        CommpanyNodeCheckActivity check = AccountScreens.next(list, CommpanyNodeCheckActivity.class);
        await("the voucher", () -> "李雷".equals(text(check, R.id.tv_node_userName)));

        click(check, R.id.bt_node_Refuse);
        // The steps act on the refusal screen handed to the lambda, checking the reason rules in
        // order.
        ProfileTests.answer(check, refuse -> {
            click(refuse, R.id.bt_refuse_UpLoadReason);
            // An empty reason is refused before any length check.
            awaitToast("请填写不通过的理由!");
            type(refuse, R.id.et_node_refuse_reason, "照片模糊");
            click(refuse, R.id.bt_refuse_UpLoadReason);
            // A four-character reason is refused as shorter than five, and the counter then reads
            // 96.
            awaitToast("不通过的理由不能少于五个字");
            assertEquals("96个字", text(refuse, R.id.refuse_textview_1));
            type(refuse, R.id.et_node_refuse_reason, "门头照片模糊不清");
            // An eight-character reason passes both checks and sends the refusal.
            click(refuse, R.id.bt_refuse_UpLoadReason);
        });
        awaitToast("审核成功");
        // After a refusal the node's status becomes "4".
        assertEquals("4", held(backend, node, "status"));

        ChatUsers.signOut();
        // Back as the BD, the reopened task page must show the refusal on the node's row.
        ChatUsers.signIn(bd);
        BD_TaskDetailActivity_New page = detail(task, "1", null).get();
        ListView report = workReport(page, 1);
        assertEquals("审核失败", text(row(report, 0), R.id.tv_node_status));
        assertEquals("企业审核未通过", text(row(report, 0), R.id.tv_latestStatue));
        report.performItemClick(null, 0, 0);
        // Tapping a refused node reopens the upload form, so the BD can send the proof again.
        assertEquals(UploadNodeActivity.class.getName(),
                shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
