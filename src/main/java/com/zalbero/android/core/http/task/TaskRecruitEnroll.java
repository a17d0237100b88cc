/*
 * Builds the user.jobApplyStatus request for a job and member, with an integer t that is sent as
 * text alongside jobid and memberid. The response object is returned without parsing.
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
 * 招聘报名
 */
public class TaskRecruitEnroll extends YtRequestHandler {

	private final String RECRUI_ENROLL = "api.php?m=user.jobApplyStatus";

	private String memberid;

	private String jobid;

	/**
	 * Has no range check; whatever int the caller passes is sent.
	 */
	private int t;

	public TaskRecruitEnroll(String jobid, String memberid,int t, IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.jobid = jobid;
		this.memberid = memberid;
		this.t = t;
	}

	@Override
	protected JSONObject getParamJSONObiect() {

		JSONObject param = new JSONObject();

		try {
			param.put("jobid", jobid);
			param.put("memberid", memberid);
			// Concatenating with an empty string turns t into its decimal text, so t = 1 is sent
			// as the string "1" rather than a JSON number.
			param.put("t", t+"");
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
