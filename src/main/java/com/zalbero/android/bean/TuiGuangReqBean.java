/*
 * A mutable holder for one promotion requirement option: a name, a type and a selection flag, all
 * strings with plain getters and setters.
 */
package com.zalbero.android.bean;

/**
 * 推广要求
 */
public class TuiGuangReqBean {

    private String name;
    private String type;
    private String isSelect;//1选中0未选中

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
