/*
 * Stand-in for EaseUI's EaseUser: a chat user as the contact list shows it (username, nickname, avatar path)
 * with the sort letter the app's copy calls "alif".
 */
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;
    private String nick;
    private String avatar;
    private String alif;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAlif() {
        return alif;
    }

    public void setAlif(String alif) {
        this.alif = alif;
    }
}
