/*
 * Builds a request that saves a user's mobile number through the my.saveInfo path on
 * NetworkUtil.BASE_URL. The uid, uModelid and mobile values come from the constructor and become
 * three keys of the JSON parameter object, and the response is returned to the listener as the raw
 * JSONObject.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountMobileHandler extends YtRequestHandler {

	private static final String COMMIT_MY_DATA = "api.php?m=my.saveInfo";
	private String uid;
	private String uModelid;
	private String mobile;

	public AccountMobileHandler(String uid, String uModelid, String mobile,
			IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.uid = uid;
		this.uModelid = uModelid;
		this.mobile = mobile;
	}

	/**
	 * The fixed key mobile is sent; the rest matches AccountInfoHandler called with info1
	 * "mobile".
	 */
	@Override
	protected JSONObject getParamJSONObiect() {
		JSONObject param = new JSONObject();
		try {
			param.put("uid", uid);
			param.put("uModelid", uModelid);
			// If mobile is null, the key is dropped and only uid and uModelid are posted to the
			// save path.
			param.put("mobile", mobile);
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
