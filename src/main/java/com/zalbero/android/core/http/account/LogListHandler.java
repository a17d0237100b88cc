/*
 * Requests one page of summary records for a time range and a type from "api.php?m=get.summarize"
 * under NetworkUtil.BASE_URL. The user id is not passed in. It is read from the app preferences
 * each time the parameters are built, so it reflects the value stored at that moment.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.YtCoreApplication;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;
import com.zalbero.android.net.util.Preference;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogListHandler extends YtRequestHandler {
	private static final String GET_LOG_LIST = "api.php?m=get.summarize";

	private int page;
	private String startTime;
	private String endTime;
	private String mType;

	public LogListHandler(int page, String startTime, String endTime,
			String mType, IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.page = page;
		this.startTime = startTime;
		this.endTime = endTime;
		this.mType = mType;
	}

	@Override
	protected JSONObject getParamJSONObiect() {
		JSONObject params = new JSONObject();
		try {
			// Reads the "USERID" preference and falls back to "0" when none is stored.
			params.put("uid", Preference.getYtAppPreferenceInstance(
					YtCoreApplication.getInstance()).getString("USERID", "0"));
			// The page size is fixed at ten and the page number is sent as text, so page 2 goes
			// out as "page"="2" with "pagesize"="10".
			params.put("pagesize", "10");
			params.put("page", page + "");

			params.put("starttime", startTime);
			params.put("endtime", endTime);
			params.put("type", mType);

		} catch (JSONException e) {
			Log.e(TAG, "getParamJSONObiect JSONException", e);
		}
		return params;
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
		return GET_LOG_LIST;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}

}
