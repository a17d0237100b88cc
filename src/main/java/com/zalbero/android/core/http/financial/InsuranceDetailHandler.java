/*
 * Fetches one page of insurance details from api.php?m=get.getInsurance. The constructor keeps uid
 * and page, and getParamJSONObiect sends both as strings under the same keys. The other overrides
 * supply null request properties, the unchanged response body, the shared base URL and the fixed
 * path.
 */
package com.zalbero.android.core.http.financial;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceDetailHandler extends YtRequestHandler {

	private static final String BAOXIAN_MINGXI = "api.php?m=get.getInsurance";// 保险明细

	private String uid;
	private String page;

	public InsuranceDetailHandler(String uid, String page, IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.uid = uid;
		this.page = page;
	}

	@Override
	protected JSONObject getParamJSONObiect() {

		JSONObject param = new JSONObject();
		try {
			param.put("uid", uid);
			// page is already a string and is sent as given, e.g. "1"; no default is substituted
			// when it is null or empty.
			param.put("page", page);
		} catch (JSONException e) {
			Log.e(TAG, "getParamJSONObiect JSONException", e);
		}
		return param;

	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}

	@Override
	protected Object parseJSONBody(JSONObject jsonBody) throws JSONException {
		return jsonBody;
	}

	@Override
	protected String getServiceBaseUrl() {
		return NetworkUtil.BASE_URL;
	}

	@Override
	protected String getRequestPath() {
		return BAOXIAN_MINGXI;
	}

}
