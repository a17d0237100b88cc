/*
 * Posts to my.saveInfo with uid, uModelid and an isChange flag, all held as strings. The
 * constructor stores them, and getParamJSONObiect writes the three under keys of the same names.
 * The remaining overrides supply the shared base URL, this path, null request properties and the
 * unparsed response object.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountSaveMyInfoHandler extends YtRequestHandler{

	 private static final String COMMITMYDATA="api.php?m=my.saveInfo";
	 private String uid;
     private String uModelid;
     private String isChange;

     /**
      * isChange is a string, not a boolean, so whatever text the caller passes is sent as is; a
      * null value leaves the key out of the parameters.
      */
     public AccountSaveMyInfoHandler(String uid, String uModelid, String isChange, IHttpResponseListener httpResponseListener) {
            super(null, httpResponseListener);
            this.uModelid = uModelid;
            this.uid = uid;
            this.isChange = isChange;
     }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            param.put("uid", uid);
            param.put("isChange", isChange);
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
