/*
 * Describes a parameterless request for YtRequestHandler. The base URL comes from
 * NetworkUtil.BASE_URL and the path is GETTAGS. The parameters are an empty JSON object, and the
 * parsed body is the response object itself, unchanged.
 */
package com.zalbero.android.core.http.task;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取所有关键字
 */
public class TaskGetAllTagsHandler extends YtRequestHandler {
	private final String GETTAGS = "/api.php?m=get.collect_fields";
	public TaskGetAllTagsHandler(IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
	}

	@Override
	protected JSONObject getParamJSONObiect() {

		// Returns a fresh empty object on each call, so no parameters are sent.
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
		return GETTAGS;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
