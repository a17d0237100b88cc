/*
 * Represents one home-page category as three Strings, linkageid, name and img, each read and
 * written through pass-through accessors with no checks.
 */
package com.zalbero.android.bean;

/**
 * 首页分类
 */
public class IndextabBean {

    private String linkageid;
    private String name;
    private String img;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
