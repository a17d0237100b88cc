/*
 * Holds a task's requirements as six Strings: minimum and maximum age and height, sex and jobType,
 * each stored unchanged by its setter.
 */
package com.zalbero.android.bean;

/**
 * 任务要求
 */
public class RequireDetailsBean {

    /**
     * The bounds are independent text values: nothing checks that ageMin is at most ageMax, and a
     * comparison needs parsing, since "9" sorts after "18" as text.
     */
    private String ageMin;
    private String ageMax;
    private String heightMin;
    private String heightMax;
    private String sex;
    private String jobType;

    public String getAgeMin() {
        return ageMin;
    }

    public void setAgeMin(String ageMin) {
        this.ageMin = ageMin;
    }

    public String getAgeMax() {
        return ageMax;
    }

    public void setAgeMax(String ageMax) {
        this.ageMax = ageMax;
    }

    public String getHeightMin() {
        return heightMin;
    }

    public void setHeightMin(String heightMin) {
        this.heightMin = heightMin;
    }

    public String getHeightMax() {
        return heightMax;
    }

    public void setHeightMax(String heightMax) {
        this.heightMax = heightMax;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }
}
