/*
 * Sends t and uid to the login endpoint and returns the reply JSON object unchanged.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAutoLoginHandler extends YtRequestHandler {
    private String t;
    private String uid;
    private final String GO_LOGIN = "api.php?m=login";

    public AccountAutoLoginHandler(String t, String uid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.t = t;
        this.uid = uid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // Both values go out as request parameters; a null one is omitted because Android's
        // JSONObject.put removes the key.
        JSONObject param = new JSONObject();
        try {
            param.put("t", t);
            param.put("uid", uid);
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return param;

    }

    @Override
    protected Object parseJSONBody(JSONObject body) throws JSONException {
        return body;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return GO_LOGIN;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
