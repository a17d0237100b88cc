/*
 * Builds the paged get.myJobApply request. memberid, page and pagesize are stored as strings by
 * the constructor and copied unchanged into the parameter object, and the response comes back as
 * the raw JSON object.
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
 * 我的招聘列表
 */
public class TaskMyRecruitListHandle extends YtRequestHandler {

	private final String RECRUI_ENROLL = "api.php?m=get.myJobApply";

	private String page;

	private String pagesize;

	private String memberid;

	/**
	 * page and pagesize are taken as already-formatted strings, with no numeric check or default;
	 * a null one leaves its key out of the parameters.
	 */
	public TaskMyRecruitListHandle(String memberid, String page, String pagesize,
			IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.memberid = memberid;
		this.page = page;
		this.pagesize = pagesize;
	}

	@Override
	protected JSONObject getParamJSONObiect() {

		JSONObject param = new JSONObject();

		try {
			param.put("page", page);
			param.put("memberid", memberid);
			param.put("pagesize", pagesize);
		} catch (JSONException e) {
			// After an exception, param is still returned with only the keys already put.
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
