/*
 * Builds a request that posts a member id to the my.getExtensionCount path on
 * NetworkUtil.BASE_URL. The id is kept from the constructor, written as the single memberid key
 * when the parameters are built, and the response JSONObject is passed back without conversion.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountGetExtensionCountHandler extends YtRequestHandler {

	private static final String COMMIT_MY_DATA = "api.php?m=my.getExtensionCount";
	private String memberid;

	public AccountGetExtensionCountHandler(String memberid,
			IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.memberid = memberid;
	}

	/**
	 * The key is memberid, not uid as in the profile handlers, so callers must supply the id this
	 * endpoint expects.
	 */
	@Override
	protected JSONObject getParamJSONObiect() {
		JSONObject param = new JSONObject();
		try {
			// A null memberid removes the key, leaving an empty object.
			param.put("memberid", memberid);
		} catch (JSONException e) {
			Log.e(TAG, "getParamJSONObiect JSONException", e);
		}
		return param;
	}

	@Override
	protected Object parseJSONBody(JSONObject obj) throws JSONException {
		return obj;
	}

	@Override
	protected String getServiceBaseUrl() {
		return NetworkUtil.BASE_URL;
	}

	@Override
	protected String getRequestPath() {
		return COMMIT_MY_DATA;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
