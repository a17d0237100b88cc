package com.zalbero.android.chat.daomain;

/**
 * One entry of the new-friends list: an invitation another user sent, or the answer to one the
 * current user sent. The nick and avatar come from the app's server when the list is shown.
 */
public class InviteMessage {

    public enum InviteMessageStatus {
        /** the sender invites the current user */
        BEINVITEED,
        /** the sender accepted the current user's invitation */
        BEAGREED,
        /** the sender declined the current user's invitation */
        BEREFUSED,
        /** the current user accepted the sender's invitation */
        AGREED,
        /** the current user refused the sender's invitation */
        REFUSED
    }

    private int id;
    private String from;
    private String reason;
    private long time;
    private InviteMessageStatus status;
    private String userNick;
    private String userAvatar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public InviteMessageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMessageStatus status) {
        this.status = status;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
