/*
 * Sends a user.collect request built from four strings: uid, did, type and status. The constructor
 * fills fields that are declared below it, and getParamJSONObiect copies them into a JSON object.
 * The other overrides supply the shared base URL, this path, null request properties and a
 * pass-through of the response.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

 public class AccountNewsCollectHandler extends YtRequestHandler{

	 private static final String COLLECT = "api.php?m=user.collect";
     /**
      * The argument order is uid, did, type, status; the assignments run in a different order,
      * which has no effect because each value goes to its own field.
      */
     public AccountNewsCollectHandler(String uid, String did, String type, String status, IHttpResponseListener httpResponseListener) {
            super(null, httpResponseListener);
            this.did = did;
            this.uid = uid;
            this.type = type;
            this.status = status;
     }
	 private String did;
     private String uid;
     private String type;
     private String status;

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // Keys match the field names, and any null value leaves its key out of the object.
            param.put("uid", uid);
            param.put("did", did);
            param.put("type", type);
            param.put("status", status);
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
        return COLLECT;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
