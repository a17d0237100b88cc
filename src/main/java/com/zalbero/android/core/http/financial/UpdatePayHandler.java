/*
 * Updates an order's payment status on the server: member id, order number and status from the
 * constructor form the JSON body for this path on the shared base URL, and the reply returns as
 * the raw JSONObject.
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
 * 修改订单支付成功接口
 */
public class UpdatePayHandler extends YtRequestHandler {
	// 修改订单支付成功接口地址
	private final static String UPDATEPAY = "api.php?m=burse.updatePay";
	private String memberid;
	private String orderno;
	/**
	 * Sent exactly as passed; which values the server accepts is not checked here.
	 */
	private String status;

	public UpdatePayHandler(String memberid, String orderno,String status,
							IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.memberid = memberid;
		this.orderno = orderno;
		this.status = status;
	}

	@Override
	protected JSONObject getParamJSONObiect() {
		// A put failure is only logged, so the request may still go out with an incomplete body.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("memberid", memberid);
			jsonObj.put("orderno", orderno);
			jsonObj.put("status", status);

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
		return UPDATEPAY;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
