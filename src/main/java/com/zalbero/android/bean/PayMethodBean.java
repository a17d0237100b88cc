/*
 * Holds one record that combines bank card fields, alipay name and code, holder fields such as
 * cert_id and card_phone, a free text content, an int icon value and a string selection flag.
 * Every accessor stores or returns its value unchanged. Fields default to null, except iconUri,
 * which defaults to 0.
 */
package com.zalbero.android.bean;

/**
 * 打款单*
 */
public class PayMethodBean {

    /**
     * A String, unlike the boolean selected in Invoice, so the selected state must be compared as
     * text. The getter is named getIsSelected, not isSelected.
     */
    private String isSelected;
    private String memberid;
    private String cardid;
    private String content;
    private String cardcode;
    private String bankName;
    private String uname;
    private String detailBranch;
    /**
     * Stored alongside the bank card fields; no setter here clears one group when the other is
     * filled, so both may hold values at once.
     */
    private String aliname;
    private String alicode;

    /**
     * These three fields use underscores while the others use camelCase, so their accessors follow
     * the underscores, for example getBank_code and setCard_phone.
     */
    private String bank_code;
    private String cert_id;
    private String card_phone;

    /**
     * An int, so it holds an integer rather than a URI string; it is 0 until setIconUri is called.
     */
    private int iconUri;

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getCert_id() {
        return cert_id;
    }

    public void setCert_id(String cert_id) {
        this.cert_id = cert_id;
    }

    public String getCard_phone() {
        return card_phone;
    }

    public void setCard_phone(String card_phone) {
        this.card_phone = card_phone;
    }

    public String getAliname() {
        return aliname;
    }

    public void setAliname(String aliname) {
        this.aliname = aliname;
    }

    public String getAlicode() {
        return alicode;
    }

    public void setAlicode(String alicode) {
        this.alicode = alicode;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getDetailBranch() {
        return detailBranch;
    }

    public void setDetailBranch(String detailBranch) {
        this.detailBranch = detailBranch;
    }

    public String getCardcode() {
        return cardcode;
    }

    public void setCardcode(String cardcode) {
        this.cardcode = cardcode;
    }

    public int getIconUri() {
        return iconUri;
    }

    public void setIconUri(int iconUri) {
        this.iconUri = iconUri;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
