/*
 * Builds the user.actionApply request that acts on one application. applyid, memberid and the
 * integer t are stored by the constructor and sent as string parameters, and the response object
 * is returned unparsed.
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
 * 处理招聘申请请求
 */
public class TaskHandleRecruitRequestHandle extends YtRequestHandler {

	private final String HANDLE_RECRUIT_REQUEST = "api.php?m=user.actionApply";

	private String memberid;

	private String applyid;

	/**
	 * Kept as an int but sent as its decimal text, so t = 2 goes out as "2"; no range is checked
	 * here.
	 */
	private int t;

	/**
	 * 处理招聘申请
	 * 
	 * @param memberid
	 * @param applyid
	 * @param t  处理方式
	 * @param httpResponseListener
	 */
	public TaskHandleRecruitRequestHandle(String memberid,String applyid,int t, IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.memberid = memberid;
		this.applyid = applyid;
		this.t = t;
	}

	@Override
	protected JSONObject getParamJSONObiect() {

		JSONObject param = new JSONObject();
		try {
			param.put("applyid", applyid);
			param.put("memberid", memberid);
			// String.valueOf keeps the value a JSON string rather than a number, matching the
			// other string parameters.
			param.put("t", String.valueOf(t));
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
