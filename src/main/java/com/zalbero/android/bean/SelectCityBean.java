/*
 * Holds one selectable city as a dataid and name, both Strings passed straight through its getter
 * and setter.
 */
package com.zalbero.android.bean;

/**
 * 城市
 */
public class SelectCityBean {

    private String dataid;
    private String name;

    public String getDataid() {
        return dataid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
