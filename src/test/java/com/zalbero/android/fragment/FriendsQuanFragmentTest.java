/*
 * Robolectric test of the friends-circle feed against a Backend that is started once for the
 * class. The test seeds three users, a friendship, two posts, a like and a reply, partly straight
 * in backend.store() and partly through send. It then signs in to chat, opens the circle from the
 * friends tab and checks four things: the rows, the unread badge, a like sent from the feed and a
 * reply sent from the comment popup. Every read or change of backend.store() is done while holding
 * that store's monitor.
 */
package com.zalbero.android.fragment;

import static com.zalbero.android.ApiCalls.send;
import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.chat.ChatUsers.befriend;
import static com.zalbero.android.chat.ChatUsers.signIn;
import static com.zalbero.android.chat.ChatUsers.signOut;
import static com.zalbero.android.chat.ChatUsers.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.activity.MainActivity;
import com.zalbero.android.chat.DemoHelper;
import com.zalbero.android.yituiyun.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The friends circle in the friends tab: my posts and my contacts', the count of unseen news on the tab. */
@RunWith(RobolectricTestRunner.class)
public class FriendsQuanFragmentTest {

    /**
     * Shared by every test in the class; it lives from startBackend until stopBackend.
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

    @After
    public void signOutOfChat() {
        // Ends the chat session after each test so that the next test starts signed out.
        signOut();
    }

    /**
     * Gives the content text of each row, built fresh with getView(i, null, list) so it shows the
     * adapter's current data; a null list gives an empty list, which lets await poll before the
     * view exists.
     */
    private static List<String> contents(ListView list) {
        List<String> contents = new ArrayList<>();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            contents.add(((TextView) row.findViewById(R.id.item_show_textView_content)).getText().toString());
        }
        return contents;
    }

    @Test
    public void theTabShowsTheFeedAndCountsTheNewsOnMyPosts() throws Exception {
        // Only me and ann become friends below; the stranger stays outside the contact list.
        JSONObject me = user(backend, "王明", "6");
        JSONObject ann = user(backend, "李安", "6");
        JSONObject stranger = user(backend, "路人", "6");
        befriend(me, ann);
        JSONObject hers;
        JSONObject mine;
        // addPost returns the post objects that the later assertions read back under the same
        // lock.
        synchronized (backend.store()) {
            hers = backend.store().addPost(ann.getString("uid"), "今天跑了三家店");
            mine = backend.store().addPost(me.getString("uid"), "我的第一条");
        }
        // she likes my post while I am away
        send(backend, "user.dynamicFavour", "uid", ann.getString("uid"), "dynamicId", mine.getString("dynamicId"),
                "memberid", me.getString("uid"), "nickname", "王明", "status", "1");
        // The stranger comments on ann's post with rid set to my uid, which is the reply the test
        // answers at the end.
        send(backend, "add.dynamicComment", "memberid", stranger.getString("uid"), "dynamicId", hers.getString("dynamicId"),
                "content", "同去", "rid", me.getString("uid"));
        signIn(me);
        // Only ann is a contact, so the count is 1; opening the UI before this could show an empty
        // feed.
        await("my contacts", () -> DemoHelper.getInstance().getContactList().size() == 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_friends).performClick();
        // Idling the main looper runs the work posted by the two clicks before polling begins.
        main.findViewById(R.id.tv_friends_quan).performClick();
        shadowOf(main.getMainLooper()).idle();
        // My post comes first and hers second; the stranger has no post, and his comment hangs
        // under hers.
        await("my post and hers", () -> contents(main.findViewById(R.id.activity_friends_noScrollListView))
                .equals(List.of("我的第一条", "今天跑了三家店")));
        TextView unread = main.findViewById(R.id.tv_friends_unread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        // The badge shows 1 for the news waiting since sign-in.
        assertEquals("1", unread.getText().toString());

        ListView list = main.findViewById(R.id.activity_friends_noScrollListView);
        // Row 1 is ann's post; tapping its like icon sends the like to the server.
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_show_imageView_like).performClick();
        // Each poll rebuilds row 1, so the count changes once the adapter holds my like.
        await("my like under her post", () -> ((GridView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.item_show_noScrllGridView_like)).getAdapter().getCount() == 1);
        synchronized (backend.store()) {
            assertTrue(hers.getJSONArray("favs").contains(me.getString("uid")));
        }

        // an answer to the stranger's reply to me names him at the server
        ListView comments = list.getAdapter().getView(1, null, list).findViewById(R.id.item_show_noScrllListView_comment);
        // Row 0 of her comments is the stranger's reply; tapping it opens the comment popup that
        // getLatestPopupWindow returns.
        comments.getAdapter().getView(0, null, comments).performClick();
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) bar.getContentView().findViewById(R.id.popup_comment_editText_comment)).setText("一起");
        bar.getContentView().findViewById(R.id.popup_comment_textView_send).performClick();
        // The stranger's comment plus mine makes 2.
        await("my reply at the server", () -> {
            synchronized (backend.store()) {
                return hers.getJSONArray("comments").size() == 2;
            }
        });
        synchronized (backend.store()) {
            assertEquals(stranger.getString("uid"), hers.getJSONArray("comments").getJSONObject(1).getString("rid"));
        }
    }
}
