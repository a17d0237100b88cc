/*
 * Asks the my.authenticationStatus endpoint about one member id and returns the reply JSON object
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

public class AccountAuthenStatusHandler extends YtRequestHandler {
    /**
     * Relative path, which YtRequestHandler joins to NetworkUtil.BASE_URL with a slash.
     */
    private static final String COMMIT_MY_DATA = "api.php?m=my.authenticationStatus";
    private String memberid;

    public AccountAuthenStatusHandler(String memberid,IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {

        JSONObject param = new JSONObject();
        try {
            // A null memberid removes the key instead of sending it, as Android's JSONObject.put
            // does. A caught exception is logged, and the possibly empty object is still returned.
            param.put("memberid", memberid);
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
        return COMMIT_MY_DATA;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
