/*
 * Drives FriendsQuanActivity under Robolectric against a local Backend that runs for the whole
 * class. Each test seeds users, friendships, posts, likes and comments straight into the backend's
 * store or through its API. It then signs a user in, opens the feed from the me page and waits
 * with await for the asynchronous loads. Next it clicks row views, the comment popup bar and
 * confirm dialogs in turn, and finally checks both the rendered rows and what the store now holds.
 * The store is shared with the running backend, so every read or write of it here takes its lock.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.ApiCalls.send;
import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.AccountScreens.awaitToast;
import static com.zalbero.android.activity.AccountScreens.fromMePage;
import static com.zalbero.android.activity.ProfileTests.row;
import static com.zalbero.android.chat.ChatUsers.befriend;
import static com.zalbero.android.chat.ChatUsers.signIn;
import static com.zalbero.android.chat.ChatUsers.signOut;
import static com.zalbero.android.chat.ChatUsers.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.chat.DemoHelper;
import com.zalbero.android.net.util.Preference;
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

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The friends circle from the me page: my posts and my contacts', like, comment, delete, share, new messages. */
@RunWith(RobolectricTestRunner.class)
public class FriendsQuanActivityTest {

    /**
     * One backend serves every test of the class, so data one test adds stays in the store for the
     * next; each test works only with the users and posts it creates itself.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        // Started once before all tests and made the proxy for the app's requests, so the
        // activities under test talk to this store.
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void signOutOfChat() {
        // Runs after each test so the next one starts signed out of chat.
        signOut();
        // Only the share test sets this property; clearing it keeps its account from leaking into
        // a later test.
        System.clearProperty("sharesdk.account");
    }

    /**
     * Returns the store's own post object rather than a copy of what the app sees, so later
     * held(...) reads on it show the favs and comments the app's clicks added.
     */
    private static JSONObject post(JSONObject author, String content) {
        synchronized (backend.store()) {
            return backend.store().addPost(author.getString("uid"), content);
        }
    }

    /**
     * Yields null until the feed has built its list, which is why contents guards against null.
     */
    private static ListView list(FriendsQuanActivity feed) {
        return feed.findViewById(R.id.activity_show_noScrollListView);
    }

    /** The posts' texts as the feed shows them, top first; none while it loads. */
    private static List<String> contents(FriendsQuanActivity feed) {
        List<String> contents = new ArrayList<>();
        ListView list = list(feed);
        // A null list ends the loop at once and returns an empty list, so an await polling
        // contents keeps retrying while the feed loads instead of failing on a null pointer.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            contents.add(((TextView) row(list, i).findViewById(R.id.item_show_textView_content)).getText().toString());
        }
        return contents;
    }

    /**
     * Row views are fetched fresh on each call, because the feed may rebuild its rows after any
     * change.
     */
    private static View post(FriendsQuanActivity feed, int position) {
        return row(list(feed), position);
    }

    /**
     * For array fields such as favs or comments, getString gives the array's JSON text, so callers
     * check it with substring matches.
     */
    private static String held(JSONObject post, String key) {
        synchronized (backend.store()) {
            return post.getString(key);
        }
    }

    @Test
    public void theFeedOfMeAndMyContactsIsLikedCommentedAndCleanedUp() throws Exception {
        // Only me and ann become friends; the stranger's post is there to prove the feed leaves
        // out non-contacts.
        JSONObject me = user(backend, "王明", "6");
        JSONObject ann = user(backend, "李安", "6");
        JSONObject stranger = user(backend, "路人", "6");
        befriend(me, ann);
        JSONObject hers = post(ann, "今天跑了三家店");
        post(stranger, "不是好友的动态");
        JSONObject mine = post(me, "我的第一条");
        signIn(me);
        // Opens the feed only after the chat contact list holds exactly ann, the single friend
        // made above.
        await("my contacts", () -> DemoHelper.getInstance().getContactList().size() == 1);

        FriendsQuanActivity feed = fromMePage("盟友圈", FriendsQuanActivity.class);
        // The newest post comes first: mine was added after hers, so it is on top; the stranger's
        // post is absent.
        await("my post and hers", () -> contents(feed).equals(List.of("我的第一条", "今天跑了三家店")));
        // The delete control shows only on my own post (row 0), not on my friend's (row 1).
        assertEquals(View.VISIBLE, post(feed, 0).findViewById(R.id.item_show_textView_delete).getVisibility());
        assertEquals(View.GONE, post(feed, 1).findViewById(R.id.item_show_textView_delete).getVisibility());

        post(feed, 1).findViewById(R.id.item_show_imageView_like).performClick();
        await("my like under her post", () ->
                ((GridView) post(feed, 1).findViewById(R.id.item_show_noScrllGridView_like)).getAdapter().getCount() == 1);
        // The uid is matched with its quotes, so that, say, uid 1 does not pass by matching inside
        // 12 in the favs JSON.
        assertTrue(held(hers, "favs").contains("\"" + me.getString("uid") + "\""));

        post(feed, 1).findViewById(R.id.item_show_imageView_comment).performClick();
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText input = bar.getContentView().findViewById(R.id.popup_comment_editText_comment);
        View send = bar.getContentView().findViewById(R.id.popup_comment_textView_send);
        // nothing typed: nothing sent
        send.performClick();
        input.setText("加油");
        send.performClick();
        // The popup clears its input once the send completes, so an empty field marks the comment
        // as stored.
        await("my comment under her post", () -> "".equals(input.getText().toString()));
        assertTrue(held(hers, "comments").contains("加油"));
        ListView comments = post(feed, 1).findViewById(R.id.item_show_noScrllListView_comment);
        // A comment row reads as the author's nickname, a full-width colon, then the content.
        assertEquals("王明：加油", ((TextView) row(comments, 0)).getText().toString());

        // Deleting a comment takes a long click and then the dialog's OK; the row count and the
        // store are both checked afterwards.
        row(comments, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        await("my comment gone from her post", () ->
                ((ListView) post(feed, 1).findViewById(R.id.item_show_noScrllListView_comment)).getAdapter().getCount() == 0);
        assertFalse(held(hers, "comments").contains("加油"));

        // Deleting my post also needs the dialog's OK; afterwards the store no longer holds its
        // dynamicId and only her post is left in the feed.
        post(feed, 0).findViewById(R.id.item_show_textView_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        await("my post gone", () -> contents(feed).equals(List.of("今天跑了三家店")));
        synchronized (backend.store()) {
            assertFalse(backend.store().posts.containsKey(mine.getString("dynamicId")));
        }
    }

    @Test
    public void anAnswerToAReplyNamesItsAuthorAtTheServer() throws Exception {
        JSONObject me = user(backend, "王明", "6");
        JSONObject ann = user(backend, "李安", "6");
        JSONObject stranger = user(backend, "路人", "6");
        befriend(me, ann);
        JSONObject hers = post(ann, "今天跑了三家店");
        // Seeds, through the API, a comment by the stranger on her post with rid set to me, so the
        // feed has a reply from a non-contact for me to answer.
        send(backend, "add.dynamicComment", "memberid", stranger.getString("uid"), "dynamicId", hers.getString("dynamicId"),
                "content", "同去", "rid", me.getString("uid"));
        signIn(me);
        await("my contacts", () -> DemoHelper.getInstance().getContactList().size() == 1);

        FriendsQuanActivity feed = fromMePage("盟友圈", FriendsQuanActivity.class);
        await("her post", () -> contents(feed).equals(List.of("今天跑了三家店")));
        ListView comments = post(feed, 0).findViewById(R.id.item_show_noScrllListView_comment);
        // A plain click on a comment row opens the bar for answering that comment's author, whose
        // name appears in the input's hint.
        row(comments, 0).performClick();
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText input = bar.getContentView().findViewById(R.id.popup_comment_editText_comment);
        assertEquals("回复路人：", input.getHint().toString());
        input.setText("一起");
        bar.getContentView().findViewById(R.id.popup_comment_textView_send).performClick();
        await("my reply under her post", () -> "".equals(input.getText().toString()));
        synchronized (backend.store()) {
            // Index 1 is my answer, after the stranger's comment at index 0; its rid must be the
            // stranger's uid, not mine.
            JSONObject reply = hers.getJSONArray("comments").getJSONObject(1);
            assertEquals("一起", reply.getString("content"));
            assertEquals(stranger.getString("uid"), reply.getString("rid"));
        }
    }

    @Test
    public void aPostIsSharedToTheNetworkTheShareSdkSignsInto() {
        JSONObject me = user(backend, "王明", "6");
        post(me, "新店开业");
        signIn(me);
        // Set before the feed opens, this property supplies the account that the share step signs
        // into; it is cleared again after the test.
        System.setProperty("sharesdk.account", "qq-wang,王明,");

        FriendsQuanActivity feed = fromMePage("盟友圈", FriendsQuanActivity.class);
        await("my post", () -> contents(feed).equals(List.of("新店开业")));
        // The share popup opens from the collect icon; its QQ entry is tapped, and the test passes
        // once a toast with the shown text appears.
        post(feed, 0).findViewById(R.id.item_show_imageView_collect).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.shape_qq).performClick();
        awaitToast("成功");
    }

    @Test
    public void othersLikesAndCommentsAreNewMessagesUntilSeen() throws Exception {
        JSONObject me = user(backend, "王明", "6");
        JSONObject ann = user(backend, "李安", "6");
        JSONObject mine = post(me, "我的第一条");
        send(backend, "user.dynamicFavour", "uid", ann.getString("uid"), "dynamicId", mine.getString("dynamicId"),
                "memberid", me.getString("uid"), "nickname", "王明", "status", "1");
        send(backend, "add.dynamicComment", "memberid", ann.getString("uid"), "dynamicId", mine.getString("dynamicId"),
                "content", "真棒", "rid", me.getString("uid"));
        signIn(me);

        FriendsQuanActivity feed = fromMePage("盟友圈", FriendsQuanActivity.class);
        TextView news = feed.findViewById(R.id.tv_newsMsg_quan);
        // Two new messages are counted: her one like plus her one comment.
        await("the new messages", () -> "您有2条新消息".equals(news.getText().toString()));
        Preference pref = Preference.getYtAppPreferenceInstance(RuntimeEnvironment.getApplication());
        await("the unread count kept", () -> pref.getInt("FRIEND_MOMENTS_UNREAD", 0) == 2);

        news.performClick();
        assertEquals(View.GONE, feed.findViewById(R.id.ll_shownewsmsg).getVisibility());
        // The default -1 tells a stored 0, written when the banner is tapped, apart from a key
        // that was never set.
        assertEquals(0, pref.getInt("FRIEND_MOMENTS_UNREAD", -1));
        // The banner tap starts the new-messages screen, which is built here from the intent the
        // feed started.
        FriendsQuanNewMsgActivity messages = Robolectric.buildActivity(FriendsQuanNewMsgActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        ListView list = messages.findViewById(R.id.activity_show_noScrollListView);
        await("my post with her like and comment", () -> messages.findViewById(R.id.activity_show_noScrollListView) != null
                && list.getAdapter().getCount() == 1);
        View post = row(list, 0);
        assertEquals("我的第一条", ((TextView) post.findViewById(R.id.item_show_textView_content)).getText().toString());
        assertEquals(1, ((GridView) post.findViewById(R.id.item_show_noScrllGridView_like)).getAdapter().getCount());
        ListView comments = post.findViewById(R.id.item_show_noScrllListView_comment);
        // A reply row names the commenter, then the person replied to, then the content.
        assertEquals("李安回复王明：真棒", ((TextView) row(comments, 0)).getText().toString());
        // my answer to her reply names her at the server
        row(comments, 0).performClick();
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) bar.getContentView().findViewById(R.id.popup_comment_editText_comment)).setText("谢谢");
        bar.getContentView().findViewById(R.id.popup_comment_textView_send).performClick();
        // The answer is sent from the new-messages screen, and the test waits until the post's
        // comments in the store contain it.
        await("my reply at the server", () -> held(mine, "comments").contains("谢谢"));
        synchronized (backend.store()) {
            // My answer is stored second and carries her uid as rid, so the server knows whom it
            // answers.
            assertEquals(ann.getString("uid"), mine.getJSONArray("comments").getJSONObject(1).getString("rid"));
        }

        // A fresh feed after the messages were seen no longer shows the new-messages bar.
        FriendsQuanActivity again = fromMePage("盟友圈", FriendsQuanActivity.class);
        await("my post", () -> contents(again).equals(List.of("我的第一条")));
        assertEquals(View.GONE, again.findViewById(R.id.ll_shownewsmsg).getVisibility());
    }
}
