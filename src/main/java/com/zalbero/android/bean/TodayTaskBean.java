/*
 * A mutable holder for one of today's tasks: a demand id, a project name, two counts, a time-type
 * label and tags, all as text, plus a list of coordinate pairs held in the nested LatlngBean. It
 * has only getters and setters and parses none of its values.
 */
package com.zalbero.android.bean;

import java.util.List;

/**
 * 今日任务
 */
public class TodayTaskBean {

    private String demandid;
    private String projectName;
    /**
     * num and okNum are strings, so any arithmetic on them needs parsing first, and null or
     * non-numeric text fails there.
     */
    private String num;
    private String okNum;
    private String timeTypeStr;
    private String tags;//标签(JSON文本)
    private List<LatlngBean> latlng;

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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOkNum() {
        return okNum;
    }

    public void setOkNum(String okNum) {
        this.okNum = okNum;
    }

    public String getTimeTypeStr() {
        return timeTypeStr;
    }

    public void setTimeTypeStr(String timeTypeStr) {
        this.timeTypeStr = timeTypeStr;
    }

    /**
     * Returns the stored text unparsed; callers turn it into tags themselves.
     */
    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public List<LatlngBean> getLatlng() {
        return latlng;
    }

    /**
     * Keeps the given list object itself rather than a copy.
     */
    public void setLatlng(List<LatlngBean> latlng) {
        this.latlng = latlng;
    }

    /**
     * 坐标
     */
    public static class LatlngBean {

        /**
         * Latitude and longitude stay strings, so a map call needs them parsed to numbers first.
         */
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
