/*
 * Builds a request that posts a member id to the my.getExtensionRanking path on
 * NetworkUtil.BASE_URL. The id comes from the constructor and is the only key in the parameter
 * object, and the response JSONObject is handed back unchanged.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountMyInviteListHandler extends YtRequestHandler {
	private static final String COMMIT_MY_DATA = "api.php?m=my.getExtensionRanking";
	private String memberid;

	public AccountMyInviteListHandler(String memberid,
			IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.memberid = memberid;
	}

	/**
	 * Unlike AccountMyInviteIncomeHandler, no page or pagesize is sent, so the whole ranking is
	 * requested in one call.
	 */
	@Override
	protected JSONObject getParamJSONObiect() {
		JSONObject param = new JSONObject();
		try {
			// A null memberid removes the key and an empty object is posted.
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
