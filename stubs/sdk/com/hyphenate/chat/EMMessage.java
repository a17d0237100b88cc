/*
 * Stand-in for the Hyphenate chat SDK's EMMessage: a text message of the in-memory chat server, to a user
 * (ChatType.Chat, the default) or to a group (GroupChat, addressed by group id). EMChatManager.sendMessage
 * fills in the sender and the time and reports the outcome to the status callback on the chat worker thread.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMMessage {

    public enum ChatType {
        Chat, GroupChat
    }

    private final EMTextMessageBody body;
    private final String to;
    private String from;
    private long msgTime;
    private ChatType chatType = ChatType.Chat;
    EMCallBack statusCallback;

    private EMMessage(EMTextMessageBody body, String to) {
        this.body = body;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(new EMTextMessageBody(content), to);
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    void sent(String from, long time) {
        this.from = from;
        this.msgTime = time;
    }
}
