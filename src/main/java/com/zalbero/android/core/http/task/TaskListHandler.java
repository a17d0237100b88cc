/*
 * Builds the get.taskList request in two parameter layouts, picked by the from value given to each
 * constructor. The paging constructor sets only member, status and paging fields. The search
 * constructor also sets type, province, city, extension_type and keyword. getParamJSONObiect reads
 * from to choose the keys, and the JSON response is returned as is.
 */
package com.zalbero.android.core.http.task;

import android.text.TextUtils;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务列表
 */
public class TaskListHandler extends YtRequestHandler {
	private static final String GET_TASKLIST = "api.php?m=get.taskList";
	/**
	 * 来源：0 或 1，决定所传参数
	 */
	private int from;
	/**
	 * 用户id
	 */
	private String memberid;
	/**
	 * 状态
	 */
	private String status;
	/**
	 * 页码
	 */
	private String page;
	/**
	 * 每页个数
	 */
	private String pagesize;
	/**
	 * 类型
	 */
	private String type;
	/**
	 * 省份id
	 */
	private String provid;
	private String cityid;
	private String extension_type;
	/**
	 * The filter fields from type through keyword are set only by the search constructor and read
	 * only when from is 1.
	 */
	private String keyword;

	//分页
	public TaskListHandler( int from,String memberid, String status, String page, String pagesize, IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.memberid = memberid;
		this.status = status;
		this.page = page;
		this.pagesize = pagesize;
		this.from=from;
	}

	//搜索
	public TaskListHandler(int from,String memberid, String type, String status, String page, String pagesize, String provid, String cityid,String extension_type,String keyword, IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.memberid = memberid;
		this.status = status;
		this.page = page;
		this.pagesize = pagesize;
		this.type = type;
		this.provid = provid;
		this.cityid = cityid;
		this.from=from;
		this.extension_type=extension_type;
		this.keyword=keyword;
	}


	@Override
	protected JSONObject getParamJSONObiect() {

		JSONObject param = new JSONObject();

		try {
			// For from 0 the member id goes out under memberid; for from 1 the same value goes out
			// under uid. Any other from value matches neither branch, so an empty object is
			// returned.
			if (from==0)
			{
				param.put("memberid", memberid);
				param.put("status", status);
				param.put("page", page);
				param.put("pagesize", pagesize);
			}
			else if (from==1)
			{
				param.put("uid", memberid);
				param.put("status", status);
				param.put("page", page);
				param.put("pagesize", pagesize);
				// Each filter is added only when non-empty, so with type "2" and keyword "" the
				// object gains a type key but no keyword key.
				if(!TextUtils.isEmpty(type))
					param.put("type", type);
				if(!TextUtils.isEmpty(provid))
					param.put("provid", provid);
				if(!TextUtils.isEmpty(cityid))
					param.put("cityid", cityid);
				if(!TextUtils.isEmpty(extension_type))
					param.put("extension_type", extension_type);
				if(!TextUtils.isEmpty(keyword))
					param.put("keyword", keyword);

			}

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
		return GET_TASKLIST;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
