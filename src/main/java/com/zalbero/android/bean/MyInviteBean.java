/*
 * Holds one invitation entry: nickname, money, king and add_time as Strings plus an int
 * is_authentication, all through pass-through accessors.
 */
package com.zalbero.android.bean;

/**
 * 我的邀请
 */
public class MyInviteBean {

    private String nickname;
    private String money;
    private String king;
    private String add_time;
    /**
     * As an int this field reads 0 when never set, so a test for 2 treats an unset value as not
     * matching.
     */
    private int is_authentication;//2已认证

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getKing() {
        return king;
    }

    public void setKing(String king) {
        this.king = king;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getIs_authentication() {
        return is_authentication;
    }

    public void setIs_authentication(int is_authentication) {
        this.is_authentication = is_authentication;
    }
}
