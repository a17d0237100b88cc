/*
 * Sends a wallet payment: the constructor stores member id, amount, order number and payment
 * password, getParamJSONObiect packs them into the JSON body, and the other overrides give the
 * shared base URL and this path.
 */
package com.zalbero.android.core.http.financial;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包付款
 */
public class RequWalletPayHandler extends YtRequestHandler {
	// 钱包付款的请求地址
	private final static String RECHARGE = "api.php?m=pay.burse_pay";
	private String memberid;
	/**
	 * Kept as a string and sent as passed, so "10.50" goes out unchanged with no rounding or
	 * number formatting.
	 */
	private String money;
	private String orderno;
	private String paypassword;

	public RequWalletPayHandler(String memberid, String money,String orderno,String paypassword,
								IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.memberid = memberid;
		this.money = money;
		this.orderno = orderno;
		this.paypassword = paypassword;
	}

	@Override
	protected JSONObject getParamJSONObiect() {
		// Null fields are dropped, since org.json removes a key put with null; a failed put is
		// only logged and the partly filled object is still returned.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("memberid", memberid);
			jsonObj.put("money", money);
			jsonObj.put("orderno", orderno);
			jsonObj.put("paypassword", paypassword);

		} catch (JSONException e) {
			Log.e(TAG, "getParamJSONObiect JSONException", e);
		}
		return jsonObj;
	}

	@Override
	protected Object parseJSONBody(JSONObject jsonObj) throws JSONException {
		return jsonObj;
	}

	@Override
	protected String getServiceBaseUrl() {
		return NetworkUtil.BASE_URL;
	}

	@Override
	protected String getRequestPath() {
		return RECHARGE;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
