/*
 * Builds a paged request for a user's message list, posting uid and page to the get.msgList path
 * on NetworkUtil.BASE_URL. Both values are kept as strings from the constructor, and the response
 * JSONObject is passed through unparsed for the listener to walk.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountMsgListHandler extends YtRequestHandler {

	private final String GETMSGLIST = "api.php?m=get.msgList";
	private String uid;
	private String page;
	
	public AccountMsgListHandler(String uid, String page,
			IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.uid = uid;
		this.page = page;
	}

	/**
	 * The page is sent exactly as given, e.g. "2". Stepping through pages means creating a new
	 * handler for each page, since the fields have no setters.
	 */
	@Override
	protected JSONObject getParamJSONObiect() {
		JSONObject param = new JSONObject();
		try {
			param.put("uid", uid);
			param.put("page", page);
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
		return GETMSGLIST;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
