/*
 * Builds the user.addTask request. The constructor stores four string values, and
 * getParamJSONObiect copies them under keys of the same names. The base URL, path and pass-through
 * parsing are fixed, and the received JSON object is handed back unparsed.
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
 * 项目操作
 */
public class TaskGetHandler extends YtRequestHandler {
	private final String PROJECT_DETAILST_GETTASK = "api.php?m=user.addTask";
	/**
	 * 查找id
	 */
	private String demandid;
	// 领取  取消     完成
	private String t;
	//商机  项目  需求
	private String demandType;

	private String memberid;

	/**
	 * No argument is checked; a null value simply omits its key, because JSONObject.put removes
	 * the mapping when given null.
	 */
	public TaskGetHandler(String demandid, String t, String demandType, String memberid, IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.demandid = demandid;
		this.t = t;
		this.demandType = demandType;
		this.memberid = memberid;
	}

	@Override
	protected JSONObject getParamJSONObiect() {

		JSONObject param = new JSONObject();

		try {
			param.put("demandid", demandid);
			param.put("t", t);
			param.put("demandType", demandType);
			param.put("memberid", memberid);
		} catch (JSONException e) {
			// On failure the method still returns param, holding the keys put before the
			// exception.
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
		return PROJECT_DETAILST_GETTASK;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
