/*
 * Holds a chat user's username, nickname and avatar as Strings with plain getters and setters;
 * each stays null until set, and nothing is checked or derived.
 */
package com.zalbero.android.bean;

/**
 * 聊天用户信息
 */
public class HXUserInfoBean {

    private String username;
    private String nickname;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
