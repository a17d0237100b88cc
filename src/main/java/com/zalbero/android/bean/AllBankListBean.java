/*
 * Plain data holder for one bank entry, a code and a display name, read and written only through
 * its getters and setters.
 */
package com.zalbero.android.bean;

/**
 * 银行列表(开户行)
 */
public class AllBankListBean {

    private String bank_code;
    private String bank_name;

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
