/*
 * Builds the request for the user.delDemand endpoint from a demand id and a user id given to the
 * constructor. getParamJSONObiect puts both into a JSON object. The other overrides supply the
 * shared base URL, the path and no extra request properties, and the response JSON is handed back
 * without parsing.
 */
package com.zalbero.android.core.http.task;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDeleteDemandHandler extends YtRequestHandler {

    private String demandid;
    private String uid;

    public TaskDeleteDemandHandler(String demandid, String uid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.demandid = demandid;
        this.uid = uid;
    }


    @Override
    protected JSONObject getParamJSONObiect() {
        // A null id leaves its key out, because Android's JSONObject.put drops a key whose value
        // is null.
        JSONObject param = new JSONObject();
        try {
            param.put("demandid", demandid);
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
        return DEL_DEMAND;
    }


    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }


    private final String DEL_DEMAND = "api.php?m=user.delDemand";
}
