/*
 * Builds the get.jobList request from four constructors, each setting a different subset of
 * member, status, province, city and collect alongside page and pagesize. getParamJSONObiect
 * always puts page and pagesize and adds each other field only when it is non-empty, so fields a
 * constructor never set are left out. The response JSON object is returned as is.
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
 * 招聘列表
 */
public class TaskRecruitListHandler extends YtRequestHandler {
	private final String DEMANLIST = "api.php?m=get.jobList";
	
	private String page;

	private String pagesize;

	private String memberid;

	private String status;

	/**
	 * 省份
	 */
	private String province;
	/**
	 * 城市
	 */
	private String city;

	private String collect;

	public TaskRecruitListHandler( String memberid,String page, String pagesize,IHttpResponseListener httpResponseListener)
	{
		super(null, httpResponseListener);

		this.page = page;
		this.pagesize = pagesize;
		this.memberid = memberid;
	}

	public TaskRecruitListHandler( String memberid,String page, String pagesize,String collect,IHttpResponseListener httpResponseListener)
	{
		super(null, httpResponseListener);

		this.page = page;
		this.pagesize = pagesize;
		this.memberid = memberid;
		this.collect = collect;
	}

	/**
	 * Leaves memberid null, so no memberid key is sent; the argument order here is province before
	 * city.
	 */
	public TaskRecruitListHandler( String status, String page, String pagesize, String province, String city, IHttpResponseListener httpResponseListener)
	{
		super(null, httpResponseListener);

		this.page = page;
		this.pagesize = pagesize;
		this.status = status;
		this.city = city;
		this.province = province;
	}
	/**
	 * The only constructor that sets member, status and location together; collect stays null and
	 * is omitted.
	 */
	public TaskRecruitListHandler(String memberid, String status, String page, String pagesize, String province, String city, IHttpResponseListener httpResponseListener)
	{
		super(null, httpResponseListener);

		this.page = page;
		this.pagesize = pagesize;
		this.status = status;
		this.city = city;
		this.province = province;
		this.memberid = memberid;
	}

	@Override
	protected JSONObject getParamJSONObiect() {

		JSONObject param = new JSONObject();
		try {

			// For example, memberid "" with status "1" and city "5" yields page, pagesize, status
			// and city, but no memberid, province or collect.
			if (!TextUtils.isEmpty(memberid))
			{
				param.put("memberid",memberid);
			}

			// These two are put unconditionally; only a null value keeps them out, because
			// JSONObject.put removes the key for null.
			param.put("page", page);
			param.put("pagesize", pagesize);

			if (!TextUtils.isEmpty(status))
			{
				param.put("status",status);
			}

			if (!TextUtils.isEmpty(city)) {
				param.put("city", city);
			}

			if (!TextUtils.isEmpty(province)) {
				param.put("province", province);
			}
			if (!TextUtils.isEmpty(collect)) {
				param.put("collect", collect);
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
		return DEMANLIST;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
