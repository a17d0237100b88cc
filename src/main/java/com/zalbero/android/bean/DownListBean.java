/*
 * Holds one menu item as three strings: linkageid, name and parentid. Nothing here resolves
 * parentid to another item or checks that it refers to one.
 */
package com.zalbero.android.bean;

/**
 * 联动菜单项(地区/行业/分类)
 */
public class DownListBean {

    private String linkageid;
    private String name;
    private String parentid;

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

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }
}
