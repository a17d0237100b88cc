/*
 * Holds one selectable city or district: its linkage id, its name and two string flags for current
 * and earlier selection.
 */
package com.zalbero.android.bean;

/**
 * 城市/区县
 */
public class CityBean {

    private String linkageid;
    private String name;
    private String isChecked;//1选中0未选中
    private String isSeleted;//1已选过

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

    public String getIsChecked() {
        return isChecked;
    }

    /**
     * Stores the flag exactly as given; nothing here limits it to "1" or "0".
     */
    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getIsSeleted() {
        return isSeleted;
    }

    public void setIsSeleted(String isSeleted) {
        this.isSeleted = isSeleted;
    }
}
