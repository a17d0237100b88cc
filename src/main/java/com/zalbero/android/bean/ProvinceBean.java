/*
 * Holds one province as a linkageid and name, both Strings stored and returned unchanged by its
 * accessors.
 */
package com.zalbero.android.bean;

/**
 * 省份
 */
public class ProvinceBean {

    private String linkageid;
    private String name;

    public String getLinkageid() {
        return linkageid;
    }

    public void setLinkageid(String linkageid) {
        this.linkageid = linkageid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
