/*
 * Tests the screens that show another user's page, running against a backend that the class starts
 * once and that each test fills through its store. Each test creates users with user(), signs one
 * in, and opens a screen with an intent carrying the other user's uid. It then waits with await
 * for network results before asserting on views or on the store. A click only records the screen
 * it starts, so the test builds that screen from the recorded intent with open. Store data is read
 * and written under the store's lock, the same lock that liked and comments take while await polls
 * them.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.ApiCalls.send;
import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.TestSupport.serverOutOfReach;
import static com.zalbero.android.activity.AccountScreens.awaitToast;
import static com.zalbero.android.chat.ChatUsers.signIn;
import static com.zalbero.android.chat.ChatUsers.signOut;
import static com.zalbero.android.chat.ChatUsers.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.zalbero.android.chat.ui.ChatActivity;
import com.zalbero.android.yituiyun.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Another user's page (BD or company), the chat it opens, and that user's posts. */
@RunWith(RobolectricTestRunner.class)
public class InfoDetailActivityTest {

    /**
     * One backend serves every test here; it is started before the first test and stopped after
     * the last.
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

    /**
     * Runs after each test, so the next test's signIn starts with the chat client signed out.
     */
    @After
    public void signOutOfChat() {
        signOut();
    }

    /**
     * Builds the screen from the intent and takes it through its whole start-up, so its views are
     * inflated and resumed before the caller reads them.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Throws a ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aMessageSentFromAUsersPageShowsInTheConversation() {
        JSONObject me = user(backend, "王明", "6");
        JSONObject ann = user(backend, "李安", "6");
        signIn(me);

        BD_InfoDetailActivity page = open(BD_InfoDetailActivity.class, new Intent().putExtra("uid", ann.getString("uid")));
        await("her page", () -> "李安".equals(text(page, R.id.tv_alliance_name)));
        page.findViewById(R.id.bt_alliance_call).performClick();
        // The call button only records an intent, and building ChatActivity from that intent is
        // what opens the chat.
        ChatActivity chat = open(ChatActivity.class, shadowOf(page).getNextStartedActivity());
        await("her name as the title", () -> "李安".equals(text(chat, R.id.title_bar_title)));

        ((EditText) chat.findViewById(R.id.et_chat_message)).setText("你好");
        chat.findViewById(R.id.btn_chat_send).performClick();
        ListView messages = chat.findViewById(R.id.list_chat_messages);
        await("the message", () -> messages.getAdapter().getCount() == 1);
        // A null convert view makes the adapter build row 0 from its current data, without the
        // list having to lay out its children.
        View row = messages.getAdapter().getView(0, null, messages);
        assertEquals("你好", ((TextView) row.findViewById(R.id.tv_content_myMessage)).getText().toString());
        // Checks that the message reached the chat client's conversation keyed by Ann's uid, not
        // only the list on screen.
        EMConversation withAnn = EMClient.getInstance().chatManager()
                .getConversation(ann.getString("uid"), EMConversation.EMConversationType.Chat, false);
        assertEquals("你好", withAnn.getAllMessages().get(0).getBody().getMessage());

        // an empty message is not sent
        ((EditText) chat.findViewById(R.id.et_chat_message)).setText("  ");
        chat.findViewById(R.id.btn_chat_send).performClick();
        // The count stays at one, which shows that a text of blanks counts as empty.
        assertEquals(1, withAnn.getAllMessages().size());
    }

    @Test
    public void aCompanysPageShowsItsLatestPostWhichOpensItsPosts() {
        JSONObject me = user(backend, "王明", "5");
        JSONObject shop = user(backend, "云推广公司", "5");
        // The post added second is the newer one, so the page's latest post and the first row of
        // the list must both be 新店开业, not 旧的动态.
        synchronized (backend.store()) {
            shop.put("desired", "招地推");
            backend.store().addPost(shop.getString("uid"), "旧的动态");
            backend.store().addPost(shop.getString("uid"), "新店开业");
        }
        signIn(me);

        Compamy_InfoDetailActivity page = open(Compamy_InfoDetailActivity.class, new Intent().putExtra("uid", shop.getString("uid")));
        await("its page", () -> "云推广公司".equals(text(page, R.id.tv_company_name)));
        assertEquals("招地推", text(page, R.id.tv_company_requirements));
        assertEquals("新店开业", text(page, R.id.tv_content_myinfons));

        // The post area of the company page opens the list of that company's posts.
        page.findViewById(R.id.ll_dongtairoot_myinfos).performClick();
        MyDongtaiListActivity posts = open(MyDongtaiListActivity.class, shadowOf(page).getNextStartedActivity());
        ListView list = posts.findViewById(R.id.activity_show_noScrollListView);
        await("its two posts", () -> list.getAdapter().getCount() == 2);
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("新店开业", ((TextView) newest.findViewById(R.id.item_show_textView_content)).getText().toString());
    }

    @Test
    public void aPostIsLikedAndCommentedAndOnesOwnDeleted() {
        JSONObject me = user(backend, "王明", "6");
        JSONObject ann = user(backend, "李安", "6");
        JSONObject hers;
        JSONObject mine;
        synchronized (backend.store()) {
            hers = backend.store().addPost(ann.getString("uid"), "今天跑了三家店");
            mine = backend.store().addPost(me.getString("uid"), "我的第一条");
        }
        signIn(me);

        MyDongtaiListActivity posts = open(MyDongtaiListActivity.class, new Intent().putExtra("uid", ann.getString("uid")));
        ListView list = posts.findViewById(R.id.activity_show_noScrollListView);
        await("her post", () -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_show_imageView_like).performClick();
        // The like is checked at the server, in the post's favs array, and not on screen.
        await("the like at the server", () -> liked(hers, me));

        list.getAdapter().getView(0, null, list).findViewById(R.id.item_show_imageView_comment).performClick();
        // The comment icon opens a popup window, which is found through the application shadow as
        // its latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText input = popup.getContentView().findViewById(R.id.popup_comment_editText_comment);
        View send = popup.getContentView().findViewById(R.id.popup_comment_textView_send);
        // an empty comment is not sent
        send.performClick();
        input.setText("加油");
        send.performClick();
        // A count of exactly one also proves that the earlier click, with the box empty, sent
        // nothing.
        await("the comment at the server", () -> comments(hers) == 1);
        // The box is cleared after a successful send, and only then is the row's comment list
        // read.
        await("the comment under the post", () -> "".equals(input.getText().toString()));
        ListView comments = list.getAdapter().getView(0, null, list).findViewById(R.id.item_show_noScrllListView_comment);
        // The comment row shows a prefix before the full-width colon, so only the end of the text
        // is compared.
        assertTrue(((TextView) comments.getAdapter().getView(0, null, comments)).getText().toString().endsWith("：加油"));

        // The signed-in user's own posts are the ones this test deletes.
        MyDongtaiListActivity own = open(MyDongtaiListActivity.class, new Intent().putExtra("uid", me.getString("uid")));
        ListView ownList = own.findViewById(R.id.activity_show_noScrollListView);
        await("my post", () -> ownList.getAdapter().getCount() == 1);
        ownList.getAdapter().getView(0, null, ownList).findViewById(R.id.item_show_textView_delete).performClick();
        // The delete click shows a confirming dialog, and its OK button is clicked next.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_ok).performClick();
        await("my post gone from the list", () -> ownList.getAdapter().getCount() == 0);
        synchronized (backend.store()) {
            // Looking the post up by its dynamicId in the store proves it was removed at the
            // server and not only from the list.
            assertFalse(backend.store().posts.containsKey(mine.getString("dynamicId")));
        }
    }

    @Test
    public void anAnswerToAReplyNamesItsAuthorAtTheServer() throws Exception {
        JSONObject me = user(backend, "王明", "6");
        JSONObject ann = user(backend, "李安", "6");
        JSONObject stranger = user(backend, "路人", "6");
        JSONObject hers;
        synchronized (backend.store()) {
            hers = backend.store().addPost(ann.getString("uid"), "今天跑了三家店");
        }
        send(backend, "add.dynamicComment", "memberid", stranger.getString("uid"), "dynamicId", hers.getString("dynamicId"),
                "content", "同去", "rid", me.getString("uid"));
        signIn(me);

        MyDongtaiListActivity posts = open(MyDongtaiListActivity.class, new Intent().putExtra("uid", ann.getString("uid")));
        ListView list = posts.findViewById(R.id.activity_show_noScrollListView);
        await("her post", () -> list.getAdapter().getCount() == 1);
        ListView comments = list.getAdapter().getView(0, null, list).findViewById(R.id.item_show_noScrllListView_comment);
        // Tapping that comment opens the comment popup to answer it.
        comments.getAdapter().getView(0, null, comments).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText input = popup.getContentView().findViewById(R.id.popup_comment_editText_comment);
        input.setText("一起");
        popup.getContentView().findViewById(R.id.popup_comment_textView_send).performClick();
        await("the reply at the server", () -> comments(hers) == 2);
        synchronized (backend.store()) {
            // Index 1 is my answer, after the stranger's comment at index 0, and its rid must be
            // the stranger's uid, the author of the comment answered.
            assertEquals(stranger.getString("uid"), hers.getJSONArray("comments").getJSONObject(1).getString("rid"));
        }
    }

    @Test
    public void aPullReloadsThePostsAndAFailedLikeIsToldAsANetworkError() {
        JSONObject me = user(backend, "王明", "6");
        JSONObject ann = user(backend, "李安", "6");
        JSONObject hers;
        synchronized (backend.store()) {
            hers = backend.store().addPost(ann.getString("uid"), "今天跑了三家店");
        }
        signIn(me);
        MyDongtaiListActivity posts = open(MyDongtaiListActivity.class, new Intent().putExtra("uid", ann.getString("uid")));
        ListView list = posts.findViewById(R.id.activity_show_noScrollListView);
        await("her post", () -> list.getAdapter().getCount() == 1);

        // The second post is added only at the server, after the list has loaded, so it can appear
        // only through a reload.
        synchronized (backend.store()) {
            backend.store().addPost(ann.getString("uid"), "新店开业");
        }
        PullToRefreshScrollView pull = posts.findViewById(R.id.activity_show_pulltorefreshScrollView);
        // A down at y 10, a move to y 800 and an up, all within 100 ms, make a downward drag that
        // starts the pull refresh.
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 800, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 800, 0));
        await("both posts", () -> list.getAdapter().getCount() == 2);
        // The refresh must also end, not just deliver the new rows.
        await("the pull closed", () -> !pull.isRefreshing());

        // From here requests fail; the finally block repeats the start-up call so that later tests
        // reach the backend again even if the toast never shows.
        serverOutOfReach();
        try {
            // After the reload the newest post comes first, so row 1 is Ann's first post, the one
            // held in hers.
            list.getAdapter().getView(1, null, list).findViewById(R.id.item_show_imageView_like).performClick();
            awaitToast("网络出错，请稍后再试！");
        } finally {
            backend.useAsProxy();
        }
        // The failed like must not have reached the store.
        assertFalse(liked(hers, me));
    }

    /**
     * Reads favs from the post object that addPost returned, which these tests expect to follow
     * the server's changes. The lock keeps the read apart from any store update.
     */
    private static boolean liked(JSONObject post, JSONObject user) {
        synchronized (backend.store()) {
            return post.getJSONArray("favs").contains(user.getString("uid"));
        }
    }

    /**
     * Counts the post's comments array under the store lock, for await to poll.
     */
    private static int comments(JSONObject post) {
        synchronized (backend.store()) {
            return post.getJSONArray("comments").size();
        }
    }
}
