/*
 * Builds the user.todayTask request for one user. The constructor stores uid, getParamJSONObiect
 * sends it as the single parameter, and parseJSONBody returns the received object unchanged.
 */
package com.zalbero.android.core.http.task;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 今日任务
 */
public class TaskTodayHandler extends YtRequestHandler {
	private final String TODAYTASK = "api.php?m=user.todayTask";
	private String uid;
	public TaskTodayHandler( String uid,IHttpResponseListener httpResponseListener)
	{
		super(null, httpResponseListener);

		// uid is not checked; a null value produces an empty parameter object, since
		// JSONObject.put drops null values.
		this.uid=uid;
	}


	@Override
	protected JSONObject getParamJSONObiect() {

		JSONObject param = new JSONObject();
		try {
			param.put("uid",uid);

		} catch (JSONException e) {
			// The param object is still returned even after this failure.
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
		return TODAYTASK;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
