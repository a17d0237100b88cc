/*
 * Builds the get.jobApplyCount request for one member. The constructor keeps memberid,
 * getParamJSONObiect wraps it as the only parameter, and the response is passed back as the raw
 * JSON object. Base URL, path and the null request properties are fixed for every instance.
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
 * 获取招聘申请数量请求
 */
public class TaskGetRecruitCountHandle extends YtRequestHandler {

	private final String HANDLE_RECRUIT_REQUEST = "api.php?m=get.jobApplyCount";

	private String memberid;

	/**
	 * 获取招聘申请数量
	 * 
	 * @param memberid
	 * @param httpResponseListener
	 */
	public TaskGetRecruitCountHandle(String memberid, IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.memberid = memberid;
	}

	@Override
	protected JSONObject getParamJSONObiect() {

		JSONObject param = new JSONObject();
		try {
			// A null memberid yields an empty parameter object, because JSONObject.put drops a key
			// whose value is null.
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
		return HANDLE_RECRUIT_REQUEST;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
