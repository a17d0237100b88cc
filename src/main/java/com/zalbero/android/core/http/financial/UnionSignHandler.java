/*
 * Sends a sign string and a data string, given to the constructor, as a two-key JSON body to this
 * path on the shared base URL; the reply is returned as the unchanged JSONObject.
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
 * 银联支付获取sign接口
 */
public class UnionSignHandler extends YtRequestHandler {
	// 银联支付前台校验的请求地址
	private final static String UNIONSIGN = "api.php?m=pay.frontValidate";
	private String sign;
	private String data;

	public UnionSignHandler(String sign, String data,
							IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.sign = sign;
		this.data = data;
	}

	@Override
	protected JSONObject getParamJSONObiect() {
		// Both values are passed through verbatim; nothing here encodes, checks or signs them, so
		// the caller must supply them ready to send.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("sign", sign);
			jsonObj.put("data", data);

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
		return UNIONSIGN;
	}

	/**
	 * Returns null, not an empty map, so this request supplies no properties of its own.
	 */
	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
