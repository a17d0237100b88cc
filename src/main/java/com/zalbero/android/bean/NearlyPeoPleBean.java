/*
 * Holds one nearby-person entry as seven Strings with pass-through getters and setters; every
 * value is kept as received and reads null until set.
 */
package com.zalbero.android.bean;

/**
 * 附近的人
 */
public class NearlyPeoPleBean {

    private String uid;
    private String nickname;
    private String avatar;
    private String industry;
    private String desired;
    /**
     * distance is text and is not derived from any coordinate here; sorting by it needs parsing,
     * since string order puts "10" before "9".
     */
    private String distance;
    /**
     * sex is a String here, while RecruitingRequestBean keeps sex as an int, so values moved
     * between them need converting.
     */
    private String sex;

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

    public String getDesired() {
        return desired;
    }

    public void setDesired(String desired) {
        this.desired = desired;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
