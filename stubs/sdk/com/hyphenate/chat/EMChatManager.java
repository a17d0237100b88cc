/*
 * Stand-in for the Hyphenate chat SDK's EMChatManager, kept in memory (see EMClient). Each user has their own
 * conversations, keyed by the peer's name or the group id. A sent message shows at once in the sender's
 * conversation and, unread, in each recipient's (not in one that has blocked the sender).
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final int MESSAGE_SEND_FAILED = 300;

    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();

    EMChatManager() {
    }

    /** The real SDK loads its local database here; this one holds every conversation in memory already. */
    public void loadAllConversations() {
    }

    /** The signed-in user's conversations; empty when nobody is signed in. */
    public Map<String, EMConversation> getAllConversations() {
        synchronized (EMClient.LOCK) {
            String me = EMClient.getInstance().getCurrentUser();
            return me == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<>(of(me));
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type,
            boolean createIfNotExists) {
        synchronized (EMClient.LOCK) {
            String me = EMClient.getInstance().getCurrentUser();
            if (me == null) {
                return null;
            }
            EMConversation conversation = of(me).get(id);
            return conversation != null || !createIfNotExists ? conversation : open(me, id, type);
        }
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * Unlike the SDK, which sends in the background and returns at once, this stub delivers on the
     * calling thread while holding EMClient.LOCK, and only the status callback is posted to the
     * chat worker.
     */
    public void sendMessage(final EMMessage message) {
        String error = null;
        synchronized (EMClient.LOCK) {
            try {
                deliver(message);
            } catch (HyphenateException e) {
                error = e.getMessage();
            }
        }
        final EMCallBack callback = message.statusCallback;
        if (callback != null) {
            final String failure = error;
            EMClient.post(() -> {
                if (failure == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(MESSAGE_SEND_FAILED, failure);
                }
            });
        }
    }

    private void deliver(EMMessage message) throws HyphenateException {
        String me = EMClient.getInstance().requireUser();
        String to = message.getTo();
        List<String> recipients = new ArrayList<>();
        EMConversation.EMConversationType type;
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            type = EMConversation.EMConversationType.GroupChat;
            EMGroup group = EMClient.getInstance().groupManager().getGroup(to);
            if (group == null) {
                throw new HyphenateException("not a member of group " + to);
            }
            recipients.addAll(group.members);
            recipients.remove(me);
        } else {
            type = EMConversation.EMConversationType.Chat;
            if (to == null || to.equals(me)) {
                throw new HyphenateException("no recipient");
            }
            recipients.add(to);
        }
        message.sent(me, System.currentTimeMillis());
        conversation(me, to, type).add(message, false);
        EMContactManager contacts = EMClient.getInstance().contactManager();
        for (String user : recipients) {
            if (!contacts.isBlocked(user, me)) {
                conversation(user, type == EMConversation.EMConversationType.Chat ? me : to, type).add(message, true);
            }
        }
    }

    private EMConversation conversation(String user, String id, EMConversation.EMConversationType type) {
        EMConversation conversation = of(user).get(id);
        return conversation != null ? conversation : open(user, id, type);
    }

    private EMConversation open(String user, String id, EMConversation.EMConversationType type) {
        EMConversation conversation = new EMConversation(id, type);
        of(user).put(id, conversation);
        return conversation;
    }

    private Map<String, EMConversation> of(String user) {
        Map<String, EMConversation> mine = conversations.get(user);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            conversations.put(user, mine);
        }
        return mine;
    }
}
