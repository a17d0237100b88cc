/*
 * Fetches resume details for one user id from "api.php?m=my.resumeInfo" under
 * NetworkUtil.BASE_URL. The id is the only parameter, and the response JSONObject is passed back
 * as it is.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeHandler extends YtRequestHandler {

    private static final String GET_RESUME = "api.php?m=my.resumeInfo";

    private String uid;

    public ResumeHandler(String uid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.uid = uid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {

            // A null uid is removed by JSONObject.put instead of being sent, which leaves an empty
            // parameter object.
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
        return GET_RESUME;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
