/*
 * Requests a UnionPay order number: member id, amount and order number from the constructor become
 * the JSON body, sent to the shared base URL under this path, and the reply comes back as the raw
 * JSONObject.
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
 * 银联支付获取订单号接口
 */
public class UnionPayHandler extends YtRequestHandler {
	// 银联支付获取订单号的请求地址
	private final static String UNIONPAY = "api.php?m=pay.unionPay";
	private String memberid;
	private String money;
	private String orderno;

	public UnionPayHandler(String memberid, String money,String orderno,
						   IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.memberid = memberid;
		this.money = money;
		this.orderno = orderno;
	}

	@Override
	protected JSONObject getParamJSONObiect() {
		// Keys must match the server's names exactly; if orderno is null the body carries only
		// memberid and money, as org.json drops null values.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("memberid", memberid);
			jsonObj.put("money", money);
			jsonObj.put("orderno", orderno);

		} catch (JSONException e) {
			Log.e(TAG, "getParamJSONObiect JSONException", e);
		}
		return jsonObj;
	}

	/**
	 * No parsing into a model; callers read the returned object themselves.
	 */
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
		return UNIONPAY;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
