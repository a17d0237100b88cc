/*
 * Builds a paged request for the my.getExtensionList path on NetworkUtil.BASE_URL, sending
 * memberid, page and pagesize. The constructor stores the three strings, the parameter hook writes
 * them in that order, and the response is returned as the unchanged JSONObject.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountMyInviteIncomeHandler extends YtRequestHandler {

	private static final String COMMIT_MY_DATA = "api.php?m=my.getExtensionList";
	private String memberid;
	private String page;
	private String pagesize;

	/**
	 * Both page and pagesize are strings, so a caller passes, for example, "1" and "20" rather
	 * than numbers.
	 */
	public AccountMyInviteIncomeHandler(String memberid, String page,
			String pagesize, IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.memberid = memberid;
		this.page = page;
		this.pagesize = pagesize;
	}

	@Override
	protected JSONObject getParamJSONObiect() {
		JSONObject param = new JSONObject();
		try {
			param.put("memberid", memberid);
			param.put("page", page);
			// A null pagesize drops the key, leaving the page size to whatever the server applies
			// when it is absent.
			param.put("pagesize", pagesize);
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
