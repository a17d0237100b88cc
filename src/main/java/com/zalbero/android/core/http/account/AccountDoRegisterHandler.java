/*
 * Builds the registration request, posting username, password, uModelid and an optional inviter id
 * to the login.register path on NetworkUtil.BASE_URL. The constructor stores all four values, the
 * parameter hook turns them into a JSON object, and the response is returned as the raw JSONObject
 * for the caller to read.
 */
package com.zalbero.android.core.http.account;

import android.text.TextUtils;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountDoRegisterHandler extends YtRequestHandler {
	private final String GO_REGISTER = "api.php?m=login.register";
	private String username;
	private String password;
	private String uModelid;
	private String from_user_id;

	public AccountDoRegisterHandler(String username, String password,
			String uModelid, String from_user_id,
			IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.username = username;
		this.password = password;
		this.uModelid = uModelid;
		this.from_user_id = from_user_id;
	}

	/**
	 * On a JSONException the error is logged and the partly built object is still returned, so the
	 * request goes out with whatever keys were added before the failure.
	 */
	@Override
	protected JSONObject getParamJSONObiect() {
		JSONObject param = new JSONObject();
		try {
			param.put("username", username);
			param.put("password", password);
			param.put("uModelid", uModelid);
			// TextUtils.isEmpty is true for both null and "", so in either case the key is
			// omitted; for example, from_user_id "" sends only username, password and uModelid.
			if(!TextUtils.isEmpty(from_user_id)){
				param.put("from_user_id", from_user_id);
			}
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
		return GO_REGISTER;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
