/*
 * Holds a user's profile for display: identity, contact, resume-style details, an authentication
 * state, a JSON text of the latest activity and a nested referrer. Almost every field is a String;
 * is_authentication is an int and referees a nested RefereesBean. Getters and setters pass values
 * through with no checks, so null, empty and malformed text all reach callers unchanged.
 */
package com.zalbero.android.bean;

/**
 * 个人资料(BD)
 */
public class PersonalDataBean {

    private String uid;
    private String nickname;
    private String avatar;
    /**
     * mobile is plain text with no format enforced, so leading zeros or a plus sign survive
     * exactly as given.
     */
    private String mobile;
    private String address;
    /**
     * sex and sex_str are stored separately and never kept in step: setting one leaves the other
     * untouched, and the same holds for the education, jobType and workYears pairs below.
     */
    private String sex;
    private String sex_str;
    private String height;
    private String education;
    private String education_str;
    private String hobbies;
    private String intro;
    /**
     * Only industry_str is held; unlike the pairs around it, there is no separate industry field.
     */
    private String industry_str;
    private String jobType;
    private String jobType_str;
    private String workYears;
    private String workYears_str;
    private String identityCard1;
    /**
     * wxUid is stored as text and is not linked to uid, so the two can differ freely.
     */
    private String wxUid;
    /**
     * Reads 0 when never set, so a check for 2 treats a missing value as not authenticated.
     */
    private int is_authentication;//2已认证
    /**
     * Held as a raw String and never parsed into a structured type here; a null or malformed value
     * passes straight to whatever parser the caller uses.
     */
    private String dynamic;//最新动态(JSON文本)
    /**
     * Null until set, so code reading getReferees().getNickname() must check for null first.
     */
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex_str() {
        return sex_str;
    }

    public void setSex_str(String sex_str) {
        this.sex_str = sex_str;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEducation_str() {
        return education_str;
    }

    public void setEducation_str(String education_str) {
        this.education_str = education_str;
    }

    public String getHobbies() {
        return hobbies;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIndustry_str() {
        return industry_str;
    }

    public void setIndustry_str(String industry_str) {
        this.industry_str = industry_str;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getJobType_str() {
        return jobType_str;
    }

    public void setJobType_str(String jobType_str) {
        this.jobType_str = jobType_str;
    }

    public String getWorkYears() {
        return workYears;
    }

    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }

    public String getWorkYears_str() {
        return workYears_str;
    }

    public void setWorkYears_str(String workYears_str) {
        this.workYears_str = workYears_str;
    }

    public String getIdentityCard1() {
        return identityCard1;
    }

    public void setIdentityCard1(String identityCard1) {
        this.identityCard1 = identityCard1;
    }

    public String getWxUid() {
        return wxUid;
    }

    public void setWxUid(String wxUid) {
        this.wxUid = wxUid;
    }

    public int getIs_authentication() {
        return is_authentication;
    }

    public void setIs_authentication(int is_authentication) {
        this.is_authentication = is_authentication;
    }

    public String getDynamic() {
        return dynamic;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }

    public RefereesBean getReferees() {
        return referees;
    }

    public void setReferees(RefereesBean referees) {
        this.referees = referees;
    }

    /**
     * 推荐人
     */
    public static class RefereesBean {

        /**
         * The referrer carries only a nickname and mobile, both Strings with pass-through
         * accessors.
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
