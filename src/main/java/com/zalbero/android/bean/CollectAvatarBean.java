/*
 * Holds one user who liked a post, as a uid string and an avatar string.
 */
package com.zalbero.android.bean;

/**
 * 点赞的人
 */
public class CollectAvatarBean {

    private String uid;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
