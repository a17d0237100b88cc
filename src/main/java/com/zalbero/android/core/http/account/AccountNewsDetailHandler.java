/*
 * Requests one news item from get.newsDetail by its id, together with the user id. The constructor
 * stores the two strings, and getParamJSONObiect writes them under "newsId" and "uid". The other
 * overrides give the shared base URL, this path, no request properties and the response object
 * unchanged.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

 public class AccountNewsDetailHandler extends YtRequestHandler{

	 private static final String ZIXUNDETAIL = "api.php?m=get.newsDetail";
	 private String newsId;
     private String uid;

     public AccountNewsDetailHandler(String newsId, String uid, IHttpResponseListener httpResponseListener) {
            super(null, httpResponseListener);
            this.newsId = newsId;
            this.uid = uid;
     }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // A null newsId or uid drops that key from the parameters; if a put threw, the error
            // would only be logged and the object returned as filled so far.
            param.put("newsId", newsId);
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
        return ZIXUNDETAIL;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
