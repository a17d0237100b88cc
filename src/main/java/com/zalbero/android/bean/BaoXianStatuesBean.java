/*
 * Holds the state of an insurance order as strings: review status, payment status, order number
 * and the covered dates.
 */
package com.zalbero.android.bean;

/**
 * 保险状态(工资险/人身险)
 */
public class BaoXianStatuesBean {

    private String status;//0待审核 2审核失败 3待上传凭证
    private String payStatus;//1已支付
    private String orderNo;
    /**
     * The dates are plain strings; this class neither parses them nor checks that startDate comes
     * before endDate.
     */
    private String startDate;
    private String endDate;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
