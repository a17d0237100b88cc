/*
 * Builds a parameterless request for the setpdf.domain_list path on NetworkUtil.BASE_URL. It sends
 * an empty JSON object, sets no extra headers, and passes the response object through to the
 * listener's side without parsing it into another type.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountDoMainListHandler extends YtRequestHandler {
	private final String domain_list = "api.php?m=setpdf.domain_list";

	public AccountDoMainListHandler(IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
	}

	/**
	 * A fresh empty object is returned on every call, so nothing is shared between requests.
	 */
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
		return domain_list;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
