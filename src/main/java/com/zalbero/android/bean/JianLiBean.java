/*
 * Holds a resume as ten String fields with pass-through getters and setters. Values are stored
 * exactly as given: nothing is parsed, trimmed or checked, and a field left unset returns null.
 */
package com.zalbero.android.bean;

/**
 * 简历
 */
public class JianLiBean {

    private String address;
    private String ascription;
    /**
     * Birthday is plain text with no date parsing, so its format is whatever the setter received.
     */
    private String birthday;
    private String education;
    private String email;
    /**
     * Height is text too, so range checks or arithmetic need the caller to parse it first.
     */
    private String height;
    private String hobbies;
    private String intro;
    private String school;
    /**
     * Only the workYears_str text is held here; this class keeps no numeric work-years value
     * beside it.
     */
    private String workYears_str;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAscription() {
        return ascription;
    }

    public void setAscription(String ascription) {
        this.ascription = ascription;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getWorkYears_str() {
        return workYears_str;
    }

    public void setWorkYears_str(String workYears_str) {
        this.workYears_str = workYears_str;
    }
}
