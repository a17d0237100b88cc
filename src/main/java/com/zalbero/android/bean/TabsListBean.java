/*
 * Holds one row of a task list as fourteen string fields with plain getters and setters. Thirteen
 * of them share a name with a field in ProjectDetailsBean, such as demandid, projectName,
 * timeType, the three counts and endDate. thumb has no counterpart there, so a list row carries a
 * subset of the detail data plus one image field. Every value is null until its setter runs, and
 * no setter checks its input.
 */
package com.zalbero.android.bean;

/**
 * 各种任务列表
 */
public class TabsListBean {

    private String demandid;
    private String projectName;
    private String wn;
    private String timeType;
    /**
     * Set independently of timeType; nothing here derives one from the other, so both must be
     * filled for them to agree.
     */
    private String timeTypeStr;
    private String citys;
    private String status;
    private String inputtime;
    /**
     * The one field with no same-named field in ProjectDetailsBean, which has imgs but no thumb.
     */
    private String thumb;
    private String tags;
    /**
     * count, complete_count and surplus_single are independent strings; nothing here computes one
     * from the others, so callers must parse each one and should not assume they are consistent.
     */
    private String count;
    private String complete_count;
    private String surplus_single;
    private String endDate;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getSurplus_single() {
        return surplus_single;
    }

    public void setSurplus_single(String surplus_single) {
        this.surplus_single = surplus_single;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getComplete_count() {
        return complete_count;
    }

    public void setComplete_count(String complete_count) {
        this.complete_count = complete_count;
    }

    public String getDemandid() {
        return demandid;
    }

    public void setDemandid(String demandid) {
        this.demandid = demandid;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getWn() {
        return wn;
    }

    public void setWn(String wn) {
        this.wn = wn;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getCitys() {
        return citys;
    }

    public void setCitys(String citys) {
        this.citys = citys;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getTimeTypeStr() {
        return timeTypeStr;
    }

    public void setTimeTypeStr(String timeTypeStr) {
        this.timeTypeStr = timeTypeStr;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
