/*
 * Stand-in for the Hyphenate chat SDK's EMConversation: one user's messages with a peer (Chat) or in a group
 * (GroupChat), oldest first, with the count of received messages not yet read.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String conversationId;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();
    private int unread;

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public int getUnreadMsgCount() {
        synchronized (EMClient.LOCK) {
            return unread;
        }
    }

    public List<EMMessage> getAllMessages() {
        synchronized (EMClient.LOCK) {
            return new ArrayList<>(messages);
        }
    }

    public void markAllMessagesAsRead() {
        synchronized (EMClient.LOCK) {
            unread = 0;
        }
    }

    /** Adds a message; one another user sent counts as unread. Call holding LOCK. */
    void add(EMMessage message, boolean received) {
        messages.add(message);
        if (received) {
            unread++;
        }
    }
}
