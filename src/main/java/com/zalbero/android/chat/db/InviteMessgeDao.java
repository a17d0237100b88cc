package com.zalbero.android.chat.db;

import android.content.Context;

import com.zalbero.android.chat.daomain.InviteMessage;

import java.util.List;

/**
 * The new-friends messages of the current chat user and their unread count. Every method forwards
 * to DemoDBManager.getInstance(); this class holds no state of its own.
 */
public class InviteMessgeDao {

    public InviteMessgeDao(Context context) {
    }

    public Integer saveMessage(InviteMessage message) {
        return DemoDBManager.getInstance().saveMessage(message);
    }

    public List<InviteMessage> getMessagesList() {
        return DemoDBManager.getInstance().getMessagesList();
    }

    /** Keeps the answer the current user gave to the invitation stored under msgId. */
    public void updateMessage(int msgId, InviteMessage.InviteMessageStatus status) {
        DemoDBManager.getInstance().updateMessageStatus(msgId, status);
    }

    public void deleteMessage(String from) {
        DemoDBManager.getInstance().deleteMessage(from);
    }

    public int getUnreadMessagesCount() {
        return DemoDBManager.getInstance().getUnreadNotifyCount();
    }

    public void saveUnreadMessageCount(int count) {
        DemoDBManager.getInstance().setUnreadNotifyCount(count);
    }
}
