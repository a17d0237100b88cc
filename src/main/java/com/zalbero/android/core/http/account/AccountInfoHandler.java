/*
 * Builds a request that saves one profile field through the my.saveInfo path on
 * NetworkUtil.BASE_URL. Besides uid and uModelid, it writes a key/value pair whose key is chosen
 * by the caller, so one class serves any single-field update. The response is returned as the
 * unparsed JSONObject.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoHandler extends YtRequestHandler {
	private static final String COMMIT_MY_DATA = "api.php?m=my.saveInfo";
	private String uid;
	private String uModelid;
	private String info1;// 要修改的类型
	private String info2;// 要修改的内容

	public AccountInfoHandler(String uid, String uModelid, String info1,
			String info2, IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.uid = uid;
		this.uModelid = uModelid;
		this.info1 = info1;
		this.info2 = info2;
	}

	@Override
	protected JSONObject getParamJSONObiect() {
		JSONObject param = new JSONObject();
		try {
			param.put("uid", uid);
			param.put("uModelid", uModelid);
			// The caller picks the key. For example, info1 "x" and info2 "y" send {uid, uModelid,
			// x:"y"}. If info1 is "uid" or "uModelid", it overwrites the value set just above. A
			// null info1 makes put throw a JSONException, which is logged, and the object goes out
			// with only uid and uModelid. A null info2 adds nothing.
			param.put(info1, info2);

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
		return COMMIT_MY_DATA;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
