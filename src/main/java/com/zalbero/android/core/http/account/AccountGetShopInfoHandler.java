/*
 * Builds a request that posts a store id to the get.storeinfo path on NetworkUtil.BASE_URL. The id
 * is set once in the constructor, sent as the only key, and the response JSONObject is handed back
 * for the listener to read.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountGetShopInfoHandler extends YtRequestHandler {

	private static final String COMMIT_MY_DATA = "api.php?m=get.storeinfo";
	private String id;

	public AccountGetShopInfoHandler(String id,
			IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.id = id;
	}

	@Override
	protected JSONObject getParamJSONObiect() {
		JSONObject param = new JSONObject();
		try {
			// The value is sent as the string given, and a null id leaves the object empty.
			param.put("id", id);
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
