/*
 * Requests basic profile data from "api.php?m=my.basicInfo" under NetworkUtil.BASE_URL for the uid
 * and uModelid given to the constructor. Both are sent as the only parameters, and the response
 * JSONObject is returned unchanged.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoHandler extends YtRequestHandler {

    private static final String GET_MY_INFO = "api.php?m=my.basicInfo";
    private String uid;
    private String uModelid;

    public MyInfoHandler(String uid, String uModelid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.uid = uid;
        this.uModelid = uModelid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // Values are put as given, with no checks. A null value is dropped from the object by
            // JSONObject.put rather than sent.
            param.put("uid", uid);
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
        return GET_MY_INFO;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
