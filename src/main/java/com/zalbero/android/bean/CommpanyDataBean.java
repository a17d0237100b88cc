/*
 * Holds a company profile as flat strings (id, names, contact details, industry, card and
 * certificate) plus a nested RefereesBean for the referrer. The dynamic field carries raw JSON
 * text that this class never parses, so callers decode it themselves. Every accessor just reads or
 * writes its field, with no checks.
 */
package com.zalbero.android.bean;

/**
 * 企业资料
 */
public class CommpanyDataBean {

    private String uid;
    private String nickname;
    private String realName;
    private String avatar;
    /**
     * The mobile number is a string, so leading zeros and any prefix are kept exactly as received.
     */
    private String mobile;
    private String address;
    private String website;
    private String industry_str;
    private String desired;
    private String callingCard;
    private String certificate;
    private String dynamic;//最新动态(JSON文本)
    private RefereesBean referees;//推荐人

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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getIndustry_str() {
        return industry_str;
    }

    public void setIndustry_str(String industry_str) {
        this.industry_str = industry_str;
    }

    public String getDesired() {
        return desired;
    }

    public void setDesired(String desired) {
        this.desired = desired;
    }

    public String getCallingCard() {
        return callingCard;
    }

    public void setCallingCard(String callingCard) {
        this.callingCard = callingCard;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    /**
     * Returns the JSON text unparsed; a null or malformed value passes straight through to whoever
     * decodes it.
     */
    public String getDynamic() {
        return dynamic;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }

    public RefereesBean getReferees() {
        return referees;
    }

    /**
     * Keeps the given reference as is; if it is never set, or set to null, getReferees returns
     * null.
     */
    public void setReferees(RefereesBean referees) {
        this.referees = referees;
    }

    /**
     * 推荐人
     */
    public static class RefereesBean {

        /**
         * The nested referrer holds only a nickname and a mobile, both strings. It is static, so
         * it can be created without a company instance.
         */
        private String nickname;
        private String mobile;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
