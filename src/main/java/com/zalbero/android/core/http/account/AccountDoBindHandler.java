/*
 * Builds the request that saves a WeChat binding for a user, posting uid, wxUid and uModelid to
 * the my.saveInfo path on NetworkUtil.BASE_URL. Each override supplies one piece to the
 * YtRequestHandler base: the parameter object, the path, the base URL, a null header map, and a
 * parse step that returns the response JSON unchanged. The three values are fixed in the
 * constructor and read each time the parameters are built.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountDoBindHandler extends YtRequestHandler {

	/**
	 * The path carries its own query string, and the same my.saveInfo path is used by
	 * AccountInfoHandler and AccountMobileHandler.
	 */
	private final String COMMITMYDATA = "api.php?m=my.saveInfo";
	private String uid;
	private String wxUid;
	private String uModelid;

	public AccountDoBindHandler(String uid, String wxUid, String uModelid,
			IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.uModelid = uModelid;
		this.uid = uid;
		this.wxUid = wxUid;
	}

	@Override
	protected JSONObject getParamJSONObiect() {
		JSONObject param = new JSONObject();
		try {
			param.put("uid", uid);
			param.put("wxUid", wxUid);
			param.put("uModelid", uModelid);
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
		return COMMITMYDATA;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
