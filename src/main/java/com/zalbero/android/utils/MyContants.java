package com.zalbero.android.utils;

/**
 * Intent extra keys passed between the bank card, withdrawal and refund screens.
 */
public class MyContants {
    public static final String BANKCARDID = "bankcardid";
    public static final String BANKCARDNAME = "bankcardname";
    public static final String BANKNAME = "bankname";
    public static final String CARDPHONE = "cardphone";
    public static final String CERTID = "certid";
    public static final String DETAILBANKNAME = "detailbankname";
    public static final String HASBANKCARDID = "hasbankcardid";
    public static final String ISADDEDBANKCARD = "isaddedbankcard";
}
