/*
 * Saves one named field via my.saveInfo. Along with uid and uModelid, the caller chooses both the
 * key (infoReq) and its value (infoValue). The constructor stores the four strings and
 * getParamJSONObiect builds the JSON object. The other overrides give the shared base URL, this
 * path, no request properties and the response object unchanged.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

 public class AccountSaveMyBDInfoHandler extends YtRequestHandler{

	 private static final String COMMITMYDATA="api.php?m=my.saveInfo";
	 private String uid;
     private String uModelid;
     private String infoReq;
     private String infoValue;

     public AccountSaveMyBDInfoHandler(String uid, String uModelid, String infoReq, String infoValue, IHttpResponseListener httpResponseListener) {
            super(null, httpResponseListener);
            this.uModelid = uModelid;
            this.uid = uid;
            this.infoReq = infoReq;
            this.infoValue = infoValue;
     }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            param.put("uid", uid);
            // Because the key is dynamic, order matters. With infoReq equal to "uid", this put
            // replaces the uid already set. With "uModelid", the next line replaces the value. A
            // null infoReq makes put throw JSONException, so the catch logs it and uModelid is
            // never added.
            param.put(infoReq, infoValue);
            param.put("uModelid", uModelid);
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
        return COMMITMYDATA;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
