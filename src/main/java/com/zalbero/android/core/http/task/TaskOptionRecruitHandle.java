/*
 * Builds the user.jobStop request for one job. The constructor keeps jobid and memberid,
 * getParamJSONObiect sends both under the same key names, and parseJSONBody returns the response
 * JSON unchanged.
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
 * 停止招聘
 */
public class TaskOptionRecruitHandle extends YtRequestHandler {

	private final String RECRUI_ENROLL = "api.php?m=user.jobStop";

	private String memberid;

	private String jobid;

	/**
	 * The argument order is jobid before memberid; swapping the two strings would still compile
	 * and would send each value under the other key.
	 */
	public TaskOptionRecruitHandle(String jobid, String memberid,IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.jobid = jobid;
		this.memberid = memberid;
	}

	@Override
	protected JSONObject getParamJSONObiect() {

		JSONObject param = new JSONObject();

		try {
			param.put("jobid", jobid);
			param.put("memberid", memberid);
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
		return RECRUI_ENROLL;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
