/*
 * Builds a parameterless request for the home.getCity path on NetworkUtil.BASE_URL. It sends an
 * empty JSON object, adds no request properties, and returns the response JSONObject unchanged as
 * the parsed result.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountGetCityHandler extends YtRequestHandler {

	private static final String getHomeCity = "api.php?m=home.getCity";

	public AccountGetCityHandler(IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
	}

	@Override
	protected JSONObject getParamJSONObiect() {
		return new JSONObject();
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
		return getHomeCity;
	}

	/**
	 * Returning null here leaves the header choice entirely to the base class.
	 */
	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
