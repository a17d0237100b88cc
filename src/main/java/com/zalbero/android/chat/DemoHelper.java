package com.zalbero.android.chat;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.zalbero.android.chat.daomain.InviteMessage;
import com.zalbero.android.chat.db.DemoDBManager;
import com.zalbero.android.chat.db.InviteMessgeDao;
import com.zalbero.android.chat.db.UserDao;
import com.zalbero.android.chat.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The app's side of the chat SDK: the signed-in chat user, that user's contacts (kept in memory and
 * in the user's database, loaded from the chat server on the first read after a login) and the
 * new-friends messages. Contact events from the SDK update both and are announced with the local
 * broadcast Constant.ACTION_CONTACT_CHANAGED.
 */
public class DemoHelper {
    private static final String TAG = "DemoHelper";

    private static DemoHelper instance = null;

    private Context appContext;
    private String username;
    /** The contacts of contactsOwner; null until read after a login. Locked on itself. */
    private Map<String, EaseUser> contactList;
    private String contactsOwner;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * Runs in the main process before any chat call: keeps the context and listens to the SDK's
     * contact events.
     */
    public synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        PreferenceManager.init(appContext);
        username = null;
        contactList = null;
        contactsOwner = null;
        EMClient.getInstance().contactManager().setContactListener(new MyContactListener());
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * Signs the chat user out; the user's contacts leave memory and the user's database is closed
     * before callback hears of it.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

            @Override
            public void onSuccess() {
                reset();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * The signed-in user's contacts by username: one shared map, so removing from it removes the
     * contact from memory. Empty while nobody is signed in.
     */
    public Map<String, EaseUser> getContactList() {
        if (!isLoggedIn()) {
            return new Hashtable<String, EaseUser>();
        }
        String me = EMClient.getInstance().getCurrentUser();
        synchronized (this) {
            if (contactList == null || !me.equals(contactsOwner)) {
                contactList = new UserDao(appContext).getContactList();
                contactsOwner = me;
                fetchContactsFromServer(me);
            }
            return contactList;
        }
    }

    /** Set before the chat login: the name of the user whose database is opened next. */
    public synchronized void setCurrentUserName(String username) {
        this.username = username;
        PreferenceManager.getInstance().setCurrentUserName(username);
    }

    public synchronized String getCurrentUsernName() {
        if (username == null) {
            username = PreferenceManager.getInstance().getCurrentUsername();
        }
        return username;
    }

    private synchronized void reset() {
        contactList = null;
        contactsOwner = null;
        DemoDBManager.getInstance().closeDB();
    }

    /** Replaces owner's stored contacts by the server's list, off the caller's thread. */
    private void fetchContactsFromServer(final String owner) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> names;
                try {
                    names = EMClient.getInstance().contactManager().getAllContactsFromServer();
                } catch (Exception e) {
                    android.util.Log.w(TAG, "contacts not fetched: " + e.getMessage());
                    return;
                }
                List<EaseUser> users = new ArrayList<EaseUser>();
                for (String name : names) {
                    users.add(new EaseUser(name));
                }
                synchronized (DemoHelper.this) {
                    if (!owner.equals(contactsOwner)) {
                        return;
                    }
                    new UserDao(appContext).saveContactList(users);
                    synchronized (contactList) {
                        contactList.clear();
                        for (EaseUser user : users) {
                            contactList.put(user.getUsername(), user);
                        }
                    }
                }
                broadcastContactChanged();
            }
        }, "chat-contacts").start();
    }

    private void broadcastContactChanged() {
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(Constant.ACTION_CONTACT_CHANAGED));
    }

    /** Files a new-friends message and counts it unread. */
    private void notifyNewInviteMessage(String from, String reason, InviteMessage.InviteMessageStatus status) {
        InviteMessgeDao dao = new InviteMessgeDao(appContext);
        InviteMessage msg = new InviteMessage();
        msg.setFrom(from);
        msg.setReason(reason);
        msg.setTime(System.currentTimeMillis());
        msg.setStatus(status);
        if (status == InviteMessage.InviteMessageStatus.BEINVITEED) {
            // a repeated invitation replaces the older one
            dao.deleteMessage(from);
        }
        dao.saveMessage(msg);
        dao.saveUnreadMessageCount(dao.getUnreadMessagesCount() + 1);
    }

    /** The SDK's contact events for the signed-in user, on its worker thread. */
    private class MyContactListener implements EMContactListener {

        @Override
        public void onContactAdded(String username) {
            EaseUser user = new EaseUser(username);
            Map<String, EaseUser> contacts = getContactList();
            synchronized (contacts) {
                contacts.put(username, user);
            }
            new UserDao(appContext).saveContact(user);
            broadcastContactChanged();
        }

        @Override
        public void onContactDeleted(String username) {
            Map<String, EaseUser> contacts = getContactList();
            synchronized (contacts) {
                contacts.remove(username);
            }
            new UserDao(appContext).deleteContact(username);
            new InviteMessgeDao(appContext).deleteMessage(username);
            broadcastContactChanged();
        }

        @Override
        public void onContactInvited(String username, String reason) {
            notifyNewInviteMessage(username, reason, InviteMessage.InviteMessageStatus.BEINVITEED);
            broadcastContactChanged();
        }

        @Override
        public void onFriendRequestAccepted(String username) {
            notifyNewInviteMessage(username, null, InviteMessage.InviteMessageStatus.BEAGREED);
            broadcastContactChanged();
        }

        @Override
        public void onFriendRequestDeclined(String username) {
            notifyNewInviteMessage(username, null, InviteMessage.InviteMessageStatus.BEREFUSED);
            broadcastContactChanged();
        }
    }
}
