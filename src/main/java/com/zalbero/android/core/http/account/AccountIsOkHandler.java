/*
 * Builds a status query that posts uModelid and uid to the user.infoStatus path on
 * NetworkUtil.BASE_URL. The path constant is public, so other code can refer to it. The response
 * JSONObject is returned without parsing.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountIsOkHandler extends YtRequestHandler {

	public static final String GET_USERINFO_ISOK = "api.php?m=user.infoStatus";
	private String uModelid;
	private String uid;

	/**
	 * The arguments are taken as uid then uModelid; swapping them silently sends each value under
	 * the other key.
	 */
	public AccountIsOkHandler(String uid, String uModelid,
			IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.uid = uid;
		this.uModelid = uModelid;

	}

	/**
	 * This builds the same two-key object as AccountInfoIsOkHandler. On a JSONException it logs
	 * the error and still returns the object.
	 */
	@Override
	protected JSONObject getParamJSONObiect() {
		JSONObject param = new JSONObject();
		try {
			param.put("uModelid", uModelid);
			param.put("uid", uid);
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
		return GET_USERINFO_ISOK;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
