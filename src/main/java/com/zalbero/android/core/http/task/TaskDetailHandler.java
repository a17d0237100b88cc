/*
 * Builds the request for the get.taskDetail endpoint from a demand id, a user id and uModelid
 * given to the constructor, which getParamJSONObiect copies into a JSON object. The remaining
 * overrides supply the shared base URL, the path and no extra request properties, and
 * parseJSONBody returns the server's JSON object unchanged.
 */
package com.zalbero.android.core.http.task;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetailHandler extends YtRequestHandler {

    private String demandid;
    private String uid;
    private String uModelid;

    public TaskDetailHandler(String demandid, String uid, String uModelid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.demandid = demandid;
        this.uid = uid;
        this.uModelid = uModelid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // Any of the three values that is null is left out of the object, since Android's
        // JSONObject.put removes a key set to null.
        JSONObject param = new JSONObject();
        try {
            param.put("demandid", demandid);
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
        return GET_PROJECT_DETAI;
    }


    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }


    private final String GET_PROJECT_DETAI = "api.php?m=get.taskDetail";
}
