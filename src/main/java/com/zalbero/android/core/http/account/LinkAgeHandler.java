/*
 * Fetches linkage data from "api.php?m=linkage.get" for a key id and a parent id, and returns the
 * response body as a UTF-8 string rather than parsed JSON. The class extends
 * YtBaseRequestHandler<String> directly and builds its own HttpRequest in getHttpRequest. That
 * method joins the base URL and the path and turns each key from getParamJSONObiect into an
 * HttpParameter. It then adds the priority, retry count and cache path from the small hook methods
 * below.
 */
package com.zalbero.android.core.http.account;

import android.text.TextUtils;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.http.model.HttpParameter;
import com.zalbero.android.base.http.model.HttpRequest;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtBaseRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkAgeHandler extends YtBaseRequestHandler<String> {

	private String keyid;
	private String parentid;

	private static final String DOWMLIST = "api.php?m=linkage.get";

	public LinkAgeHandler(String keyid, String parentid, IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.keyid = keyid;
		this.parentid = parentid;
	}

	@Override
	protected HttpRequest getHttpRequest() {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(getServiceBaseUrl());
		String path = getRequestPath();
		// With the fixed path, the URL becomes BASE_URL + "/" + "api.php?m=linkage.get". An empty
		// path would leave only the base URL, with no slash added.
		if (!TextUtils.isEmpty(path)) {
			urlBuffer.append("/");
			urlBuffer.append(path);
		}
		List<HttpParameter> requestParameters = new ArrayList();
		Map<String, String> requestProperties = getRequestProperties();
		int priority = getPriority();
		String cacheFilePath = getCacheFilePath();
		int retry = getRetry();
		JSONObject jsonObject = getParamJSONObiect();
		// Lets an override that returns null still produce a request, just with no parameters.
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		Log.i(this.TAG, "getHttpRequest()::jsonObject=========%s", new Object[] { jsonObject });
		Iterator<String> ite = jsonObject.keys();
		if (ite != null) {
			try {
				while (ite.hasNext()) {
					String key = ite.next();
					// Empty keys are skipped. A JSONException from get ends the loop, but the
					// parameters already collected are kept.
					if (!TextUtils.isEmpty(key)) {
						HttpParameter param = new HttpParameter(key, jsonObject.get(key));
						requestParameters.add(param);
					}
				}
			} catch (JSONException e) {
				Log.i(this.TAG, "json parameter exception:" + e.getMessage());
			}
		}
		String url = urlBuffer.toString();
		return new HttpRequest(url, this.paramType, requestParameters, requestProperties, priority, cacheFilePath, retry);
	}

	@Override
	protected String handleData(byte[] data, String mimeType) throws Exception {
		// Decodes the whole body as UTF-8 and ignores mimeType.
		return new String(data, "UTF-8");
	}

	protected JSONObject getParamJSONObiect() {
		JSONObject param = new JSONObject();
		try {
            param.put("keyid", keyid);
            param.put("parentid", parentid);
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
		return param;
	}

	protected String getServiceBaseUrl() {
		return NetworkUtil.BASE_URL;
	}

	protected String getRequestPath() {
		return DOWMLIST;
	}

	protected Map<String, String> getRequestProperties() {
		return null;
	}

	protected String getCacheFilePath() {
		return null;
	}

	/**
	 * Every HttpRequest built here gets priority 10 and up to 3 retries, and getCacheFilePath
	 * supplies no cache file.
	 */
	protected int getPriority() {
		return 10;
	}

	protected int getRetry() {
		return 3;
	}
}
