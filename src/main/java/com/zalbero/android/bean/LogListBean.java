/*
 * Holds one log entry as six string fields with plain getters and setters. Because the class
 * implements Serializable, every field must stay serializable for serialization to succeed, which
 * String satisfies.
 */
package com.zalbero.android.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure, and adding or
 * removing a field changes that value.
 */
public class LogListBean implements Serializable {

    /**
     * summarizeid : 12
     * title : Java开发笔记
     * jobDuration : 10
     * content : dsdfsfs
     * inputtime : 1521608858
     */

    private String summarizeid;
    private String title;
    /**
     * Duration and time values are kept as text, for example 10 in the sample above, so callers
     * must parse them before any arithmetic or date formatting.
     */
    private String jobDuration;
    private String content;
    private String inputtime;
    /**
     * Not among the sample keys above; like every field here it stays null until set.
     */
    private String turnup;


    public String getTurnup() {
        return turnup;
    }

    public void setTurnup(String turnup) {
        this.turnup = turnup;
    }

    public String getSummarizeid() {
        return summarizeid;
    }

    public void setSummarizeid(String summarizeid) {
        this.summarizeid = summarizeid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJobDuration() {
        return jobDuration;
    }

    public void setJobDuration(String jobDuration) {
        this.jobDuration = jobDuration;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }
}
