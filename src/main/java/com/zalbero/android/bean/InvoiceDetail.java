/*
 * Groups a double total, an int type, a tax number, an alipay name and code, and a list of Invoice
 * entries. It also holds three parallel sets of name, card code and bank name strings, prefixed
 * primary_, company_ and person_. Every accessor stores or returns the reference unchanged, so
 * getList returns the same List object given to setList, and edits to it show through both.
 */
package com.zalbero.android.bean;

import java.util.List;

/**
 * 发票信息
 */
public class InvoiceDetail {

    /**
     * Stored on its own; nothing here sums the total_price values of the Invoice entries in list,
     * so the two can disagree unless the caller keeps them in step.
     */
    private double total_price;
    /**
     * Plain int with no constants or range checks here; it defaults to 0, and nothing in this
     * class ties its value to which of the primary, company or person groups is filled.
     */
    private int type;
    private String primary_name;
    private String primary_bank_name;
    private String primary_cardcode;
    private String tax_no;

    /**
     * The company group repeats the shape of the primary and person groups: a name, a card code
     * and a bank name, each set independently.
     */
    private String company_name;
    private String company_cardcode;
    private String company_bank_name;

    private String person_name;
    private String person_cardcode;
    private String person_bank_name;
    /**
     * Only the person group has an id_card field; the primary and company groups have no
     * counterpart.
     */
    private String id_card;

    private String alipay_name;
    private String alipay_code;

    /**
     * Null until setList is called, so a caller iterating getList must handle null as well as an
     * empty list.
     */
    private List<Invoice> list;

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrimary_name() {
        return primary_name;
    }

    public void setPrimary_name(String primary_name) {
        this.primary_name = primary_name;
    }

    public String getPrimary_bank_name() {
        return primary_bank_name;
    }

    public void setPrimary_bank_name(String primary_bank_name) {
        this.primary_bank_name = primary_bank_name;
    }

    public String getPrimary_cardcode() {
        return primary_cardcode;
    }

    public void setPrimary_cardcode(String primary_cardcode) {
        this.primary_cardcode = primary_cardcode;
    }

    public String getTax_no() {
        return tax_no;
    }

    public void setTax_no(String tax_no) {
        this.tax_no = tax_no;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_cardcode() {
        return company_cardcode;
    }

    public void setCompany_cardcode(String company_cardcode) {
        this.company_cardcode = company_cardcode;
    }

    public String getCompany_bank_name() {
        return company_bank_name;
    }

    public void setCompany_bank_name(String company_bank_name) {
        this.company_bank_name = company_bank_name;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getPerson_cardcode() {
        return person_cardcode;
    }

    public void setPerson_cardcode(String person_cardcode) {
        this.person_cardcode = person_cardcode;
    }

    public String getPerson_bank_name() {
        return person_bank_name;
    }

    public void setPerson_bank_name(String person_bank_name) {
        this.person_bank_name = person_bank_name;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getAlipay_name() {
        return alipay_name;
    }

    public void setAlipay_name(String alipay_name) {
        this.alipay_name = alipay_name;
    }

    public String getAlipay_code() {
        return alipay_code;
    }

    public void setAlipay_code(String alipay_code) {
        this.alipay_code = alipay_code;
    }

    public List<Invoice> getList() {
        return list;
    }

    public void setList(List<Invoice> list) {
        this.list = list;
    }

}
