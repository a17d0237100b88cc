/*
 * Builds a status query that posts uModelid and uid to the user.infoStatus path on
 * NetworkUtil.BASE_URL. The constructor takes the model id first and then the uid, the parameter
 * hook writes both into a JSON object, and the response is passed back unchanged.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoIsOkHandler extends YtRequestHandler {
	private final String GET_USERINFO_ISOK = "api.php?m=user.infoStatus";
	private String uModelid;
	private String uid;

	/**
	 * The argument order is uModelid then uid, the reverse of AccountIsOkHandler's constructor,
	 * although both send the same keys to the same path.
	 */
	public AccountInfoIsOkHandler(String uModelid, String uid,
			IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.uModelid = uModelid;
		this.uid = uid;
	}

	@Override
	protected JSONObject getParamJSONObiect() {
		JSONObject param = new JSONObject();
		try {
			// A null in either value removes that key, so the server may receive only one of the
			// two.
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
