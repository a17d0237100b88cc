/*
 * Plain holder for one record's PDF link: record id, pdf_url, input time and project name, all as
 * Strings with a getter and setter each, no parsing or validation, and null until set.
 */
package com.zalbero.android.bean;

public class UserXieyiBean {
    private String recordid;
    private String pdf_url;
    private String inputtime;
    private String  projectName;

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
