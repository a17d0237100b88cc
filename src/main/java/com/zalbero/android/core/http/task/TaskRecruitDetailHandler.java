/*
 * Builds the get.jobDetail request. The jobid and memberid given at construction become the two
 * parameters, the path and base URL are fixed, and parseJSONBody hands back the received object
 * unchanged.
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
 * 获取 招聘详情
 */
public class TaskRecruitDetailHandler extends YtRequestHandler {
	private final String DEMANDETAIL = "api.php?m=get.jobDetail";
	private String jobid;
	private String memberid;

	/**
	 * As in the other handlers, null is passed as the first super argument. jobid comes first,
	 * then memberid, and either may be null, which drops that key from the parameters.
	 */
	public TaskRecruitDetailHandler( String jobid,String memberid, IHttpResponseListener httpResponseListener)
	{
		super(null, httpResponseListener);
		this.jobid=jobid;
		this.memberid = memberid;
	}


	@Override
	protected JSONObject getParamJSONObiect() {

		JSONObject param = new JSONObject();
		try {
			param.put("jobid", jobid);
			param.put("memberid",memberid);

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
		return DEMANDETAIL;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
