/*
 * Plain data holder for one task record: every value, including counts, dates and price, is kept
 * as a String behind a public getter and setter, so nothing here parses, validates or defaults a
 * value, and any field never set stays null.
 */
package com.zalbero.android.bean;

public class TaskBean {
    private  String demand_status;
    /**
     * count, complete_count and surplus_single look numeric but are stored as text; a caller doing
     * arithmetic must parse them itself and handle null or non-numeric input.
     */
    private  String count;
    private  String complete_count;
    private  String surplus_single;
    private  String t;
    /**
     * startDate and endDate are raw strings; nothing here checks their format or that one comes
     * before the other.
     */
    private  String startDate;
    private  String endDate;
    private  String doingName;
    private  String doingDemandid;
    private  String demandid;
    private  String projectName;
    private  String thumb;
    private  String wn;

    /**
     * timeType and timeTypeStr are separate fields; setting one does not change the other, so a
     * caller that updates the type must set both if both are read later.
     */
    private String timeType;
    private String status;
    private String inputtime;
    private String timeTypeStr;
    private String surplus_margin;
    private String applyStop;
    private String tags;
    private String applyQuest;

    /**
     * price is text as well, so any decimal parsing or currency formatting belongs to the code
     * that reads it.
     */
    private String price;

    /**
     * Each accessor below only reads or replaces its own field with no side effects, so setters
     * may be called in any order and any number of times.
     */
    public String getSurplus_margin() {
        return surplus_margin;
    }

    public void setSurplus_margin(String surplus_margin) {
        this.surplus_margin = surplus_margin;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDemand_status() {
        return demand_status;
    }

    public void setDemand_status(String demand_status) {
        this.demand_status = demand_status;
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

    public String getSurplus_single() {
        return surplus_single;
    }

    public void setSurplus_single(String surplus_single) {
        this.surplus_single = surplus_single;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDoingName() {
        return doingName;
    }

    public void setDoingName(String doingName) {
        this.doingName = doingName;
    }

    public String getDoingDemandid() {
        return doingDemandid;
    }

    public void setDoingDemandid(String doingDemandid) {
        this.doingDemandid = doingDemandid;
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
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

    public String getApplyStop() {
        return applyStop;
    }

    public void setApplyStop(String applyStop) {
        this.applyStop = applyStop;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getApplyQuest() {
        return applyQuest;
    }

    public void setApplyQuest(String applyQuest) {
        this.applyQuest = applyQuest;
    }
}
