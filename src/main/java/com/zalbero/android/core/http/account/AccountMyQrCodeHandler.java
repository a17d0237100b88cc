/*
 * Builds the request for the my.qrcode API call. The constructor stores a single user identifier.
 * The overridden hooks give YtRequestHandler a one-key JSON parameter object, the shared
 * NetworkUtil base URL, the fixed path, no request properties and a parse step that passes the
 * response object through unchanged.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

 public class AccountMyQrCodeHandler extends YtRequestHandler{

   	 private static final String COMMIT_MY_DATA="api.php?m=my.qrcode";
   	 private String  user_id;
     public AccountMyQrCodeHandler(String  user_id,IHttpResponseListener httpResponseListener) {
            // Only the listener reaches the superclass, with null in the first slot; the user
            // identifier lives in this class's own field.
            super(null, httpResponseListener);
            this.user_id=user_id;
            
     }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // The identifier is sent under "user_id" rather than the "uid" key the other handlers
            // use; a null value leaves the key out, because org.json put with a null value removes
            // the mapping.
            param.put("user_id", user_id);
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
