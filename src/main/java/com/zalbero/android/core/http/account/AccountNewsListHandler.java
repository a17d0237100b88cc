/*
 * Requests a page of the get.newsList feed for a user. The constructor keeps the page and the user
 * id as strings, and getParamJSONObiect puts them under "page" and "uid". The remaining overrides
 * return the shared base URL, this path, null request properties and the response object as is.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

 public class AccountNewsListHandler extends YtRequestHandler{

	 private static final String ZIXUN_LIST = "api.php?m=get.newsList";
	 private String page;
     private String uid;

     /**
      * page is a string, so the caller formats the page number; it is sent unchanged, with no
      * range check, and a null value drops the key.
      */
     public AccountNewsListHandler(String page, String uid, IHttpResponseListener httpResponseListener) {
            super(null, httpResponseListener);
            this.page = page;
            this.uid = uid;
     }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            param.put("page", page);
            param.put("uid", uid);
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
        return ZIXUN_LIST;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
