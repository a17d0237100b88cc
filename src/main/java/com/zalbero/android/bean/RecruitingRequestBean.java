/*
 * Holds one job application as seen by the recruiter: applicant details as Strings, and sex,
 * education and apply_status as ints. The int fields read 0 when unset, unlike the String fields,
 * which read null. Accessors pass values through with no checks.
 */
package com.zalbero.android.bean;

/**
 * 招聘申请
 */
public class RecruitingRequestBean {

    private String applyid;
    private String title;
    private String nickname;
    private String avatar;
    private String mobile;
    /**
     * age and height are text, so comparing them with numeric limits needs parsing first.
     */
    private String age;
    private String height;
    private String hobbies;
    /**
     * sex and education are ints here, while PersonalDataBean keeps them as Strings, so values
     * moved between the two must be converted.
     */
    private int sex;
    private int education;
    /**
     * An unset status reads 0, which matches neither listed value, so neither listed branch
     * applies to it.
     */
    private int apply_status;//2已拒绝 3已录用

    public String getApplyid() {
        return applyid;
    }

    public void setApplyid(String applyid) {
        this.applyid = applyid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHobbies() {
        return hobbies;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getApply_status() {
        return apply_status;
    }

    public void setApply_status(int apply_status) {
        this.apply_status = apply_status;
    }
}
