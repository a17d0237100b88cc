/*
 * Stand-in for the Hyphenate chat SDK's EMContactManager, kept in memory (see EMClient). An invitation waits
 * on the invitee's side until the invitee accepts or declines it; every event for a user goes to the contact
 * listener while that user is signed in, and waits for the next login otherwise. So a test drives the other
 * side by signing in as that user: log in as B, addContact(A), log out, log in as A, and A's listener gets
 * onContactInvited(B, reason); A's acceptInvitation(B) makes them contacts of each other.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMContactManager {

    private interface Event {
        void deliver(EMContactListener listener);
    }

    private final Map<String, Set<String>> contacts = new HashMap<>();
    /** invitee -> inviter -> reason */
    private final Map<String, Map<String, String>> invitations = new HashMap<>();
    private final Map<String, Set<String>> blacklists = new HashMap<>();
    private final Map<String, List<Event>> pending = new HashMap<>();
    private EMContactListener listener;

    EMContactManager() {
    }

    public void setContactListener(EMContactListener listener) {
        synchronized (EMClient.LOCK) {
            this.listener = listener;
        }
        deliverPending();
    }

    /** Sends an invitation; the invitee answers it with acceptInvitation or declineInvitation. */
    public void addContact(String username, String reason) throws HyphenateException {
        synchronized (EMClient.LOCK) {
            String me = EMClient.getInstance().requireUser();
            if (TextUtils.isEmpty(username) || username.equals(me)) {
                throw new HyphenateException("cannot invite " + username);
            }
            of(invitations, username, new LinkedHashMap<>()).put(me, reason);
            queue(username, l -> l.onContactInvited(me, reason));
        }
    }

    public void acceptInvitation(String username) throws HyphenateException {
        synchronized (EMClient.LOCK) {
            String me = takeInvitation(username);
            of(contacts, me, new LinkedHashSet<>()).add(username);
            of(contacts, username, new LinkedHashSet<>()).add(me);
            queue(username, l -> l.onFriendRequestAccepted(me));
            queue(username, l -> l.onContactAdded(me));
            queue(me, l -> l.onContactAdded(username));
        }
    }

    public void declineInvitation(String username) throws HyphenateException {
        synchronized (EMClient.LOCK) {
            String me = takeInvitation(username);
            queue(username, l -> l.onFriendRequestDeclined(me));
        }
    }

    public void deleteContact(String username) throws HyphenateException {
        synchronized (EMClient.LOCK) {
            String me = EMClient.getInstance().requireUser();
            if (!of(contacts, me, new LinkedHashSet<>()).remove(username)) {
                throw new HyphenateException(username + " is not a contact");
            }
            of(contacts, username, new LinkedHashSet<>()).remove(me);
            queue(username, l -> l.onContactDeleted(me));
        }
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        synchronized (EMClient.LOCK) {
            return new ArrayList<>(of(contacts, EMClient.getInstance().requireUser(), new LinkedHashSet<>()));
        }
    }

    /** both (whether the blocked user may still receive this user's messages) is not kept here. */
    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        synchronized (EMClient.LOCK) {
            String me = EMClient.getInstance().requireUser();
            if (TextUtils.isEmpty(username) || username.equals(me)) {
                throw new HyphenateException("cannot block " + username);
            }
            of(blacklists, me, new LinkedHashSet<>()).add(username);
        }
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        synchronized (EMClient.LOCK) {
            of(blacklists, EMClient.getInstance().requireUser(), new LinkedHashSet<>()).remove(username);
        }
    }

    /** The signed-in user's blacklist; empty when nobody is signed in. */
    public List<String> getBlackListUsernames() {
        synchronized (EMClient.LOCK) {
            String me = EMClient.getInstance().getCurrentUser();
            Set<String> list = me == null ? null : blacklists.get(me);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    /** Whether owner has blocked other, so other's messages do not reach owner. Call holding LOCK. */
    boolean isBlocked(String owner, String other) {
        Set<String> list = blacklists.get(owner);
        return list != null && list.contains(other);
    }

    /** Hands the signed-in user's waiting events to the listener, on the chat worker thread. */
    void deliverPending() {
        synchronized (EMClient.LOCK) {
            String me = EMClient.getInstance().getCurrentUser();
            List<Event> events = me == null ? null : pending.get(me);
            if (listener == null || events == null || events.isEmpty()) {
                return;
            }
            final EMContactListener target = listener;
            for (final Event event : events) {
                EMClient.post(() -> event.deliver(target));
            }
            events.clear();
        }
    }

    private String takeInvitation(String inviter) throws HyphenateException {
        String me = EMClient.getInstance().requireUser();
        Map<String, String> mine = invitations.get(me);
        if (mine == null || !mine.containsKey(inviter)) {
            throw new HyphenateException("no invitation from " + inviter);
        }
        mine.remove(inviter);
        return me;
    }

    private void queue(String user, Event event) {
        of(pending, user, new ArrayList<>()).add(event);
        if (user.equals(EMClient.getInstance().getCurrentUser())) {
            deliverPending();
        }
    }

    private static <V> V of(Map<String, V> map, String key, V empty) {
        V value = map.get(key);
        if (value == null) {
            value = empty;
            map.put(key, value);
        }
        return value;
    }
}
