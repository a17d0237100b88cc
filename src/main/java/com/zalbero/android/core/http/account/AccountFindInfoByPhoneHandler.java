/*
 * Builds a lookup request that posts a phone number to the my.superior path on
 * NetworkUtil.BASE_URL. The phone is stored by the constructor, wrapped into a one-key JSON object
 * when the parameters are built, and the response is handed back as the unparsed JSONObject.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountFindInfoByPhoneHandler extends YtRequestHandler {

	private static final String COMMIT_MY_DATA = "api.php?m=my.superior";
	private String phone;

	public AccountFindInfoByPhoneHandler(String phone,
			IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.phone = phone;
	}

	/**
	 * With a null phone, org.json's put drops the key and an empty object is sent.
	 */
	@Override
	protected JSONObject getParamJSONObiect() {
		JSONObject param = new JSONObject();
		try {
			param.put("phone", phone);
		} catch (JSONException e) {
			Log.e(TAG, "getParamJSONObiect JSONException", e);
		}
		return param;
	}

	@Override
	protected Object parseJSONBody(JSONObject obj) throws JSONException {
		// No fields are checked or extracted here; the listener receives the whole response
		// object.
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
