/*
 * Exercises group chat through the screens against a backend shared by the class; ChatUsers makes
 * the users, and every test ends signed out. The first test befriends two contacts and walks from
 * the friends tab to the groups screen. It builds a group through the new-group and contact-picker
 * screens, handing the picker's result back by hand, then sends a message in the group and has the
 * owner remove a member with a long press. The second test joins a backend-made group through the
 * user manager twice and expects errno "0", then "2".
 */
package com.zalbero.android.chat.ui;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.chat.ChatUsers.befriend;
import static com.zalbero.android.chat.ChatUsers.signIn;
import static com.zalbero.android.chat.ChatUsers.signOut;
import static com.zalbero.android.chat.ChatUsers.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.zalbero.android.activity.MainActivity;
import com.zalbero.android.activity.NewGroupActivity;
import com.zalbero.android.chat.DemoHelper;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.IUserManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.yituiyun.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/** Group chats: a new group with picked contacts, its chat and members; joining a group the backend hands out. */
@RunWith(RobolectricTestRunner.class)
public class GroupsActivityTest {

    /**
     * One backend for the class, started before the first test and stopped after the last.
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
        // Chat login state outlasts a test, so each one ends signed out; ChatUsers.signOut returns
        // at once when nobody is logged in.
        signOut();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Takes the next started intent off the source screen's queue, checks its target, and
        // builds that screen from it so the extras the source set reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static List<Object> items(ListView list) {
        List<Object> items = new ArrayList<>();
        // The adapter check in the loop condition makes a list with no adapter yield an empty list
        // instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i));
        }
        return items;
    }

    @Test
    public void aNewGroupOfPickedContactsChatsAndItsOwnerRemovesAMember() throws Exception {
        // Fresh users each run; their uids come from ChatUsers' counter, which lives as long as
        // the JVM.
        JSONObject me = user(backend, "王明", "6");
        JSONObject ann = user(backend, "李安", "6");
        JSONObject bob = user(backend, "Bob", "6");
        befriend(me, ann);
        befriend(me, bob);
        signIn(me);
        // befriend ends signed out, so after signing in as me the test waits until both contacts
        // are loaded.
        await("the contacts", () -> DemoHelper.getInstance().getContactList().size() == 2);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_friends).performClick();
        // Runs the pending main-looper tasks so the friends fragment is attached and its view can
        // be found under the tag "tab3".
        shadowOf(main.getMainLooper()).idle();
        View page = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        // the friends tab names the contacts (their nicknames from the server), as the member picker then lists them
        ListView friends = page.findViewById(R.id.lv_person_contact_friends);
        // Header rows are subtracted so only the two contacts are counted.
        await("the contacts by name", () -> friends.getAdapter() != null
                && friends.getAdapter().getCount() - friends.getHeaderViewsCount() == 2);
        page.findViewById(R.id.layout_book_recommend_friends).performClick();
        Intent groupsIntent = shadowOf(main).getNextStartedActivity();
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<GroupsActivity> groupsScreen = Robolectric.buildActivity(GroupsActivity.class, groupsIntent).setup();
        GroupsActivity groups = groupsScreen.get();
        groups.findViewById(R.id.tv_groups_new).performClick();

        NewGroupActivity newGroup = follow(groups, NewGroupActivity.class);
        newGroup.findViewById(R.id.btn_okButtom).performClick();
        // An empty name stops at this toast and starts no picker.
        assertEquals("请填写群名称", ShadowToast.getTextOfLatestToast());
        ((EditText) newGroup.findViewById(R.id.new_group_content)).setText("推广小组");
        newGroup.findViewById(R.id.btn_okButtom).performClick();
        // Peeks rather than takes, so follow below still receives this intent, which is kept to
        // deliver the picker's result later.
        Intent pickIntent = shadowOf(newGroup).peekNextStartedActivityForResult().intent;
        GroupPickContactsActivity pick = follow(newGroup, GroupPickContactsActivity.class);
        ListView contacts = pick.findViewById(R.id.list_pick_contacts);
        // The picker's items are nicknames, so the index of 李安 ticks ann, while the result below
        // carries uids.
        contacts.setItemChecked(items(contacts).indexOf("李安"), true);
        pick.findViewById(R.id.right_Text_layout).performClick();
        assertEquals(List.of(ann.getString("uid")), List.of(shadowOf(pick).getResultIntent().getStringArrayExtra("newmembers")));
        // The two screens were built separately, so the picker's result is handed to the new-group
        // screen by hand; creation then finishes asynchronously with the toast.
        shadowOf(newGroup).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        await("the group created", () -> "群创建成功".equals(ShadowToast.getTextOfLatestToast()));

        // The groups screen goes through pause and resume before its list is read, and only then
        // is the new group expected.
        groupsScreen.pause().resume();
        ListView list = groups.findViewById(R.id.list_groups);
        assertEquals(List.of("推广小组"), items(list));
        // Clicks position 0 with a null view; follow then picks up the chat intent that click
        // started.
        list.performItemClick(null, 0, 0);
        ChatActivity chat = follow(groups, ChatActivity.class);
        assertEquals("推广小组", ((TextView) chat.findViewById(R.id.title_bar_title)).getText().toString());
        ((EditText) chat.findViewById(R.id.et_chat_message)).setText("大家好");
        chat.findViewById(R.id.btn_chat_send).performClick();
        ListView messages = chat.findViewById(R.id.list_chat_messages);
        // The sent message must appear as the single item of the chat list.
        await("the message in the group", () -> messages.getAdapter().getCount() == 1);

        chat.findViewById(R.id.right_Text_layout).performClick();
        GroupChengyuan members = follow(chat, GroupChengyuan.class);
        ListView memberList = members.findViewById(R.id.listView_Groupmembers);
        // The member list's items are uids, with the owner first and ann second.
        await("the members", () -> items(memberList).equals(List.of(me.getString("uid"), ann.getString("uid"))));
        // Calls the long-click listener directly on position 1 (ann), then confirms in the dialog
        // it opens.
        memberList.getOnItemLongClickListener().onItemLongClick(memberList, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        await("李安 removed", () -> items(memberList).equals(List.of(me.getString("uid"))));
    }

    @Test
    public void joiningAGroupTwiceAnswersAlreadyAMember() {
        JSONObject owner = user(backend, "云推广公司", "5");
        JSONObject me = user(backend, "王明的公司", "5");
        String groupId;
        synchronized (backend.store()) {
            groupId = backend.store().addChatGroup(owner.getString("uid"), "企业交流");
        }
        signIn(me);

        // The first join answers errno "0" and leaves the group in the chat client; the second
        // join, by the same uid, answers "2".
        assertEquals("0", join(groupId, me.getString("uid")).optString("errno"));
        assertNotNull(EMClient.getInstance().groupManager().getGroup(groupId));
        assertEquals("2", join(groupId, me.getString("uid")).optString("errno"));
    }

    private static org.json.JSONObject join(String groupId, String uid) {
        AtomicReference<org.json.JSONObject> reply = new AtomicReference<>();
        // The owner is a fresh Object that is never passed to removeAllCallbacks, so nothing
        // cancels this callback; only the data argument is kept.
        ManagerProxy.getManager(IUserManager.class).addGroup(groupId, uid, new IOperateCallback<org.json.JSONObject>(new Object()) {
            @Override
            public void onResult(int code, String msg, org.json.JSONObject data) {
                reply.set(data);
            }
        });
        // The await guarantees the reply is set before it is returned.
        await("the answer to the join", () -> reply.get() != null);
        return reply.get();
    }
}
