/*
 * Robolectric test of the friends tab's contact list against a Backend started once for the class.
 * The test makes three friends and signs in, then checks that the list shows them sorted under
 * letter headers and that a tap opens a contact's detail screen. Then it uses the long-click popup
 * to delete one contact and blacklist another, and unblocks that one on the blacklist screen.
 * Last, it feeds the screen's result back to MainActivity and waits for the contact to return. The
 * helpers skip the ListView's header rows so that contact indexes start at 0.
 */
package com.zalbero.android.fragment;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.chat.ChatUsers.befriend;
import static com.zalbero.android.chat.ChatUsers.signIn;
import static com.zalbero.android.chat.ChatUsers.signOut;
import static com.zalbero.android.chat.ChatUsers.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.zalbero.android.activity.BD_InfoDetailActivity;
import com.zalbero.android.activity.BlackBookActivity;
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

/** The friends tab: the contacts under their letters, a contact's page, delete, the blacklist and back. */
@RunWith(RobolectricTestRunner.class)
public class PersonalBookFragmentTest {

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

    /** The contacts' names as the list shows them, under the list's header. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // A ListView with headers reports them in its adapter's count and positions, so contacts
        // start at getHeaderViewsCount(); each row is built fresh, so the names follow the
        // adapter's current data.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_person_contact_name)).getText().toString());
        }
        return names;
    }

    private static View row(ListView list, int contact) {
        // The contact index is 0-based among contacts; with one header, contact 2 is at adapter
        // position 3.
        return list.getAdapter().getView(list.getHeaderViewsCount() + contact, null, list);
    }

    /**
     * Taps a button in the popup that the last long click opened.
     */
    private static void choose(int button) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    @Test
    public void contactsAreListedByLetterOpenDeleteBlacklistAndComeBack() throws Exception {
        JSONObject me = user(backend, "王明", "6");
        JSONObject bob = user(backend, "Bob", "6");
        JSONObject ann = user(backend, "安娜", "6");
        JSONObject cai = user(backend, "蔡华", "6");
        befriend(me, bob);
        befriend(me, ann);
        befriend(me, cai);
        signIn(me);
        // There are three friends, so 3; the UI is built only after the contacts have arrived.
        await("the contacts", () -> DemoHelper.getInstance().getContactList().size() == 3);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_friends).performClick();
        shadowOf(main.getMainLooper()).idle();
        // The friends tab's fragment is the one tagged tab3.
        View page = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        ListView list = page.findViewById(R.id.lv_person_contact_friends);
        // Sorted by first letter: 安娜 under A, Bob under B, 蔡华 under C.
        await("the contacts by letter", () -> names(list).equals(List.of("安娜", "Bob", "蔡华")));
        assertEquals("A", ((TextView) row(list, 0).findViewById(R.id.tv_person_contact_header)).getText().toString());

        // Contact 1 is Bob; the started intent must target BD_InfoDetailActivity and carry his
        // uid.
        row(list, 1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BD_InfoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(bob.getString("uid"), open.getStringExtra("uid"));

        row(list, 2).performLongClick();
        // This popup button removes 蔡华 from the list and from the server's contacts, as the next
        // two checks show.
        choose(R.id.popup_inform_btn);
        await("蔡华 deleted", () -> names(list).equals(List.of("安娜", "Bob")));
        assertFalse(EMClient.getInstance().contactManager().getAllContactsFromServer().contains(cai.getString("uid")));

        // After the delete, contact 1 is still Bob.
        row(list, 1).performLongClick();
        choose(R.id.popup_blackbook_btn);
        await("Bob on the blacklist", () -> names(list).equals(List.of("安娜")));

        page.findViewById(R.id.ll_blackbook_friends).performClick();
        Intent blacklist = shadowOf(main).getNextStartedActivity();
        // Builds the blacklist screen from the intent that main started, because Robolectric does
        // not launch it itself.
        Activity screen = Robolectric.buildActivity(BlackBookActivity.class, blacklist).setup().get();
        ListView blocked = screen.findViewById(R.id.listView_blackbook);
        View bobRow = blocked.getAdapter().getView(0, null, blocked);
        assertEquals("Bob", ((TextView) bobRow.findViewById(R.id.tv_blackbook_name)).getText().toString());
        bobRow.findViewById(R.id.btn_blackbook_remove).performClick();
        // Bob was the only blocked user, so removing him empties the list.
        await("the blacklist emptied", () -> blocked.getAdapter().getCount() == 0);
        // Hands main the blacklist screen's result for that same intent: RESULT_CANCELED and no
        // data.
        shadowOf(main).receiveResult(blacklist, Activity.RESULT_CANCELED, null);
        // a tap while the list reloads opens the contact it shows
        row(list, 0).performClick();
        // Contact 0 is still 安娜, both before and after the reload.
        assertEquals(ann.getString("uid"), shadowOf(main).getNextStartedActivity().getStringExtra("uid"));
        // After the unblock and the reload, Bob is back in B order: 安娜 then Bob.
        await("Bob back among the contacts", () -> names(list).equals(List.of("安娜", "Bob")));
    }
}
