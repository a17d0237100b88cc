/*
 * A mutable holder for one task node: an id, a nickname, an address, an input time, a status code
 * and an audit status, all as text, plus a list of AuditListBean entries. It has only getters and
 * setters, with no checks or conversions.
 */
package com.zalbero.android.bean;

import java.util.List;

/**
 * 任务节点
 */
public class TaskNodeBean {

    private String nodeid;
    private String nickname;
    private String address;
    private String inputtime;
    /**
     * Kept as text, so compare it by value, e.g. "1".equals(status), not with ==.
     */
    private String status;//0未上传 1通过 2失效 3已上传 4驳回
    /**
     * This is stored apart from status, and nothing here ties the two values together.
     */
    private String auditing_status;
    /**
     * Null until setAudit_list runs; the setter keeps the given list object itself, so later
     * changes to that list show through the getter.
     */
    private List<AuditListBean> audit_list;

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAuditing_status() {
        return auditing_status;
    }

    public void setAuditing_status(String auditing_status) {
        this.auditing_status = auditing_status;
    }

    public List<AuditListBean> getAudit_list() {
        return audit_list;
    }

    public void setAudit_list(List<AuditListBean> audit_list) {
        this.audit_list = audit_list;
    }
}
