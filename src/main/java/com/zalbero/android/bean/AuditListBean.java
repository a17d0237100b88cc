/*
 * Holds one audit record as a title and a remark string; ClockIn carries a list of these in
 * audit_list.
 */
package com.zalbero.android.bean;

/**
 * 节点审核记录
 */
public class AuditListBean {

    private String title;
    private String remark;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
