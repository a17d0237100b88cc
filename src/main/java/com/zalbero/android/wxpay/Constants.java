/*
 * Groups the WeChat Pay app ID, merchant number and API key as string constants for the payment
 * code.
 */
package com.zalbero.android.wxpay;

public class Constants {
	//APPID与商户号需要到商户后台中获取
	public static final String APP_ID="YOUR_WX_APP_ID";//APPID
	public static final String MCH_ID="YOUR_MCH_ID";//商户号(微信开发中心)
	
	public static final String API_KEY="YOUR_API_KEY";
	//	注：需要更换为自己的，否则签名校验错误
}
