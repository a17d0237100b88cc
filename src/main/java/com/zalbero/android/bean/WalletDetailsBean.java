/*
 * A mutable holder for one line of the funds detail list: two ids, an amount, a description, a
 * status label and two time values. All of them are strings with plain getters and setters.
 */
package com.zalbero.android.bean;

/**
 * 资金明细
 */
public class WalletDetailsBean {

    private String adid;
    private String did;//不为空时是提现
    /**
     * The amount is text, so it must be parsed before it is summed or compared.
     */
    private String money;
    private String intro;
    private String status_str;
    private String inputtime;
    /**
     * This is kept next to inputtime, and the class does not choose between the two.
     */
    private String add_time;

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    /**
     * Callers should test this with an emptiness check rather than a null check, since both null
     * and an empty string mean the line is not a withdrawal.
     */
    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
