/*
 * Holds one clock-in record: node id, address, an int status, an input time as a long, and the
 * audit records attached to it as AuditListBean items.
 */
package com.zalbero.android.bean;

import java.util.List;

/**
 * 打卡记录
 */
public class ClockIn {

    private String nodeid;
    private String address;
    /**
     * The status is an int, unlike the string codes in several other beans, so a value that was
     * never set reads as 0.
     */
    private int status;
    private long inputtime;
    /**
     * Null until set, so check it before iterating.
     */
    private List<AuditListBean> audit_list;

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getInputtime() {
        return inputtime;
    }

    public void setInputtime(long inputtime) {
        this.inputtime = inputtime;
    }

    public List<AuditListBean> getAudit_list() {
        return audit_list;
    }

    public void setAudit_list(List<AuditListBean> audit_list) {
        this.audit_list = audit_list;
    }
}
