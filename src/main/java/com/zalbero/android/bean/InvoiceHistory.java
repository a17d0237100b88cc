/*
 * Holds one invoice-history entry with typed fields, so an unset type, total_price or inputtime
 * reads as 0 rather than null.
 */
package com.zalbero.android.bean;

/**
 * 开票历史
 */
public class InvoiceHistory {

    private String applyid;
    private int type;//1专用发票 2普通发票
    /**
     * As a double the total is a binary approximation, e.g. 0.1 is kept as its nearest
     * representable value, so display formatting is left to callers.
     */
    private double total_price;
    private long inputtime;

    public String getApplyid() {
        return applyid;
    }

    public void setApplyid(String applyid) {
        this.applyid = applyid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public long getInputtime() {
        return inputtime;
    }

    public void setInputtime(long inputtime) {
        this.inputtime = inputtime;
    }
}
