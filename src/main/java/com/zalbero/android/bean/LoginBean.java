/*
 * Holds eight string fields with plain getters and setters that assign without checks. Flag-like
 * values such as islock, isSeeTel, isChange and jobType are strings, not booleans, so callers must
 * compare them as text.
 */
package com.zalbero.android.bean;

/**
 * 登陆后返回内容
 */
public class LoginBean {

    private String uid;
    private String islock;
    private String nickname; //投拓昵称
    private String avatar;
    /**
     * The accessors are named getuModelid and setuModelid, keeping the lowercase u from the field
     * name.
     */
    private String uModelid;
    private String isSeeTel;//是否查看信息过
    private String isChange;
    /**
     * Stored as text, so a test for the value noted here must compare with the string "1", not the
     * int 1; a null value matches nothing.
     */
    private String jobType;//1是企业

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getIsChange() {
        return isChange;
    }

    public void setIsChange(String isChange) {
        this.isChange = isChange;
    }

    public String getIsSeeTel() {
        return isSeeTel;
    }

    public void setIsSeeTel(String isSeeTel) {
        this.isSeeTel = isSeeTel;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getuModelid() {
        return uModelid;
    }

    public void setuModelid(String uModelid) {
        this.uModelid = uModelid;
    }

    public String getIslock() {
        return islock;
    }

    public void setIslock(String islock) {
        this.islock = islock;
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
