/*
 * Holds one row of a funds-detail record as twelve String fields, each with a plain getter and
 * setter that store and return the value unchanged. No field is validated, parsed or derived from
 * another, so amounts, times and statuses arrive and leave as text, and any number parsing or
 * formatting belongs to the caller.
 */
package com.zalbero.android.bean;

/**
 * 资金明细详情
 */
public class GetMonydetials {

    /**
     * t and t_str are separate fields, and setting one never changes the other, so a caller that
     * updates either must set both to keep them consistent.
     */
    private String t;
    private String t_str;
    private String projectName;
    /**
     * Money is kept as text rather than a number, so a value such as "12.50" keeps its exact
     * digits; comparing or summing needs parsing first.
     */
    private String money;
    private String nickname;
    private String orderno;
    private String payment;
    private String reason;
    private String status_str;
    private String intro;
    private String add_time;
    private String inputtime;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getT_str() {
        return t_str;
    }

    public void setT_str(String t_str) {
        this.t_str = t_str;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }
}
