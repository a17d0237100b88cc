/*
 * Holds the details of one project requirement as thirteen strings and one List<String>, each with
 * a plain getter and setter. City data appears twice: citys as a single string and citysArr as a
 * list. Nothing here keeps the two in step, so a caller that reads both must set both.
 */
package com.zalbero.android.bean;

import java.util.List;

/**
 * 项目需求详情bean
 */
public class ProReqDetailBean {

    private String projectName;
    /**
     * type and typeStr are independent fields; no accessor derives the text from the type, so both
     * must be set for them to agree.
     */
    private String type;
    private String typeStr;
    private String fund;
    private String status;
    private String citys;
    private String explain;
    /**
     * Numeric-looking values such as ratio and fund are stored as strings, so callers must parse
     * them before any arithmetic.
     */
    private String ratio;
    private String paymentImg;
    private String inputtime;
    private String demandid;
    private String certificate;
    private String payer;
    /**
     * getCitysArr returns the stored list itself, so changes made through it are visible on this
     * bean, and it stays null until setCitysArr is called.
     */
    private List<String> citysArr;

    public String getPayer() {
        return payer;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getDemandid() {
        return demandid;
    }

    public void setDemandid(String demandid) {
        this.demandid = demandid;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getFund() {
        return fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getCitysArr() {
        return citysArr;
    }

    public void setCitysArr(List<String> citysArr) {
        this.citysArr = citysArr;
    }

    public String getCitys() {
        return citys;
    }

    public void setCitys(String citys) {
        this.citys = citys;
    }

    public String getPaymentImg() {
        return paymentImg;
    }

    public void setPaymentImg(String paymentImg) {
        this.paymentImg = paymentImg;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

}
