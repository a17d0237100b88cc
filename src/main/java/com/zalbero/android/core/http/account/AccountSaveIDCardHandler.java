/*
 * Posts to my.saveInfo with a user id, uModelid and two identityCard values. The constructor
 * stores the four strings, and getParamJSONObiect writes them under keys named after the fields.
 * The other overrides supply the shared base URL, this path, null request properties and the raw
 * response object. Two other save handlers here use the same path and differ only in the keys they
 * send.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

 public class AccountSaveIDCardHandler extends YtRequestHandler{

	 private static final String COMMITMYDATA="api.php?m=my.saveInfo";
	 private String uid;
     private String uModelid;
     private String identityCard1;
     private String identityCard2;

     public AccountSaveIDCardHandler(String uid, String uModelid, String identityCard1, String identityCard2, IHttpResponseListener httpResponseListener) {
            super(null, httpResponseListener);
            this.uModelid = uModelid;
            this.uid = uid;
            this.identityCard1 = identityCard1;
            this.identityCard2 = identityCard2;
     }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // Keys are added in the order uid, identityCard1, uModelid, identityCard2; a null
            // value is left out of the object rather than sent.
            param.put("uid", uid);
            param.put("identityCard1", identityCard1);
            param.put("uModelid", uModelid);
            param.put("identityCard2", identityCard2);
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
