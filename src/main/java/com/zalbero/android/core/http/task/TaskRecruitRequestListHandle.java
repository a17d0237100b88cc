/*
 * Builds the paged get.applyList request. The constructor stores memberid with integer page and
 * pagesize, and getParamJSONObiect sends all three, converting the integers to text. The response
 * is handed back as the raw JSON object.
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
 * 招聘申请列表请求
 */
public class TaskRecruitRequestListHandle extends YtRequestHandler {

	private final String RECRUIT_REQUEST_LIST = "api.php?m=get.applyList";

	/**
	 * Held as ints rather than strings, unlike most paged handlers here; there is no check for
	 * zero or negative values.
	 */
	private int page;

	private int pagesize;

	private String memberid;


	public TaskRecruitRequestListHandle(String memberid, int page, int pagesize,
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
			// String.valueOf turns page 3 into "3", so the value goes out as a string.
			param.put("page", String.valueOf(page));
			param.put("memberid", memberid);
			param.put("pagesize", String.valueOf(pagesize));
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
		return RECRUIT_REQUEST_LIST;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}

}
