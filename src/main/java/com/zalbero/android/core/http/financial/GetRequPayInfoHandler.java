/*
 * Asks api.php?m=get.payDemand for the payment details of one demand. The constructor's demand_id
 * is put under the key demand_id, and the remaining overrides give the shared base URL, the fixed
 * path, null request properties and the unparsed response body.
 */
package com.zalbero.android.core.http.financial;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRequPayInfoHandler extends YtRequestHandler {
    private static final String GETREQUPAYINFO = "api.php?m=get.payDemand"; // 需求支付明细

	
	private String demand_id;
	public GetRequPayInfoHandler(String demand_id,IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.demand_id = demand_id;
	}

	@Override
	protected JSONObject getParamJSONObiect() {
		JSONObject param = new JSONObject();
		try {
			// Android's JSONObject.put removes the mapping when the value is null, so a null
			// demand_id yields an empty parameter object rather than an error.
			param.put("demand_id", demand_id);
		} catch (JSONException e) {
			Log.e(TAG, "getParamJSONObiect JSONException", e);
		}
		return param;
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
		return GETREQUPAYINFO;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}

}
