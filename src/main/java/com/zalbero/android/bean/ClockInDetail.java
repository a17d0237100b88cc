/*
 * Holds one clock-in's detail: start and end addresses, an int status and three long timestamps,
 * all set and read through plain accessors.
 */
package com.zalbero.android.bean;

/**
 * 打卡详情
 */
public class ClockInDetail {

    private String address;
    private String end_address;//为空时未下班打卡
    private int status;//1通过 2失效 4驳回
    /**
     * The three times are raw longs; none is converted or compared here, and any that was never
     * set reads as 0.
     */
    private long inputtime;
    private long last_time;
    private long update_time;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int; the codes noted on the field (1, 2, 4) are not enforced.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getInputtime() {
        return inputtime;
    }

    public void setInputtime(long inputtime) {
        this.inputtime = inputtime;
    }

    public long getLast_time() {
        return last_time;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
