/*
 * Holds one invoice entry as a plain mutable record: a string id, a project name, a double price,
 * two long time values and a boolean selection flag. Each field has a getter and setter that
 * assign without checks. Strings default to null, numbers to 0 and the flag to false.
 */
package com.zalbero.android.bean;

/**
 * 发票信息*
 */
public class Invoice {

    private String cid;
    private String projectName;
    private double total_price;
    private long starttime;
    private long inputtime;

    /**
     * Starts false and changes only through setSelected; no other method here reads or writes it.
     */
    private boolean selected;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getInputtime() {
        return inputtime;
    }

    public void setInputtime(long inputtime) {
        this.inputtime = inputtime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
