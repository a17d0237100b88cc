/*
 * Logs two chat users in and out in turn, using the login helper and DemoHelper logout the app
 * itself uses, and waits on each callback. Bob invites Ann while she is signed out. On her login
 * the invitation lands in the local invite table as the one unread message, in the invited state.
 * Her acceptance adds Bob to her contact list, while Bob sees Ann only after he logs in again.
 */
package com.zalbero.android.chat;

import static com.zalbero.android.TestSupport.await;
import static org.junit.Assert.assertEquals;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.zalbero.android.chat.daomain.InviteMessage;
import com.zalbero.android.chat.db.InviteMessgeDao;
import com.zalbero.android.chat.utils.ChatLoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The chat bridge over the chat stand-in, signed in the way the login screens do it. */
@RunWith(RobolectricTestRunner.class)
public class DemoHelperTest {

    private void login(String user) {
        // Only onSuccesses sets the flag, so a failed login leaves it unset and the await cannot
        // pass.
        AtomicBoolean done = new AtomicBoolean();
        new ChatLoginUtils().loginChat(user, user, new ChatLoginUtils.MyLoginCallBack() {
            @Override
            public void onSuccesses() {
                done.set(true);
            }

            @Override
            public void onProgres() {
            }

            @Override
            public void onFailer() {
            }
        });
        await("login of " + user, done::get);
    }

    private void logout() {
        AtomicBoolean done = new AtomicBoolean();
        // Same pattern as login: only onSuccess releases the await below.
        DemoHelper.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                done.set(true);
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        await("logout", done::get);
    }

    @Test
    public void anAcceptedInvitationIsListedAndMakesAContact() throws Exception {
        login("bridge-bob");
        // Bob invites Ann by her name; the second argument is the invitation's reason text.
        EMClient.getInstance().contactManager().addContact("bridge-ann", "hello");
        logout();

        login("bridge-ann");
        InviteMessgeDao dao = new InviteMessgeDao(RuntimeEnvironment.getApplication());
        // Expects exactly one unread invitation, so any invitation left over from elsewhere would
        // fail this count.
        await("the invitation", () -> dao.getUnreadMessagesCount() == 1);
        List<InviteMessage> msgs = dao.getMessagesList();
        assertEquals("bridge-bob", msgs.get(0).getFrom());
        assertEquals(InviteMessage.InviteMessageStatus.BEINVITEED, msgs.get(0).getStatus());

        // Accepting is done through the chat client directly; the await below checks that
        // DemoHelper's contact list picks it up.
        EMClient.getInstance().contactManager().acceptInvitation("bridge-bob");
        await("bob as a contact", () -> DemoHelper.getInstance().getContactList().containsKey("bridge-bob"));

        // bob hears of it at his next login
        logout();
        // Bob must log in again before his contact list shows Ann.
        login("bridge-bob");
        await("ann as bob's contact", () -> DemoHelper.getInstance().getContactList().containsKey("bridge-ann"));
        logout();
    }
}
