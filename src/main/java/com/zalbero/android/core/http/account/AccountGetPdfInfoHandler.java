/*
 * Builds a paged request for the setpdf.pdfInfo path on NetworkUtil.BASE_URL, sending uid,
 * uModelid, type and page. All four are kept as strings from the constructor and copied into the
 * JSON object when the parameters are built; the response is returned unparsed.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountGetPdfInfoHandler extends YtRequestHandler {

	private static final String GETPDFINFO = "api.php?m=setpdf.pdfInfo";
	private String uid;
	private String uModelid;
	private String type;
	private String page;

	/**
	 * The constructor order is uid, uModelid, type, page, and it matches the key order written in
	 * getParamJSONObiect.
	 */
	public AccountGetPdfInfoHandler(String uid, String uModelid, String type,
			String page, IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.uModelid = uModelid;
		this.type = type;
		this.uid = uid;
		this.page = page;

	}

	@Override
	protected JSONObject getParamJSONObiect() {
		JSONObject param = new JSONObject();
		try {
			param.put("uid", uid);
			param.put("uModelid", uModelid);
			param.put("type", type);
			// The page is sent as a string, e.g. "1", not as a JSON number; a null page drops the
			// key entirely.
			param.put("page", page);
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
		return GETPDFINFO;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
