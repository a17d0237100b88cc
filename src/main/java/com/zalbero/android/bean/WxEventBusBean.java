/*
 * Carries a payment result flag as a string through one getter and setter.
 */
package com.zalbero.android.bean;

/**
 * 微信支付结果
 */
public class WxEventBusBean {

    private String isOk;//1支付成功

    public String getIsOk() {
        return isOk;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }
}
