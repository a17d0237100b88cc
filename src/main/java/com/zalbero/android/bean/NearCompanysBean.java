/*
 * Holds one nearby-company entry as four Strings, uid, nickname, avatar and industry, each set and
 * read without checks; any field left unset reads as null, so display code must handle missing
 * values.
 */
package com.zalbero.android.bean;

/**
 * 附近的企业
 */
public class NearCompanysBean {

    private String uid;
    private String nickname;
    private String avatar;
    private String industry;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }
}
