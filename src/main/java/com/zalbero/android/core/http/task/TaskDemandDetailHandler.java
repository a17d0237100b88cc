/*
 * Builds the request for the get.demandDetail endpoint with a single demand id, which
 * getParamJSONObiect wraps in a JSON object. The remaining overrides give the shared base URL, the
 * path and no extra request properties, and parseJSONBody returns the response JSON without
 * mapping it to a model.
 */
package com.zalbero.android.core.http.task;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务详情
 */
public class TaskDemandDetailHandler extends YtRequestHandler {

    private String demandid;

    public TaskDemandDetailHandler(String demandid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.demandid = demandid;
    }


    @Override
    protected JSONObject getParamJSONObiect() {
        // If demandid is null, Android's JSONObject.put omits the key and an empty object is
        // returned.
        JSONObject param = new JSONObject();
        try {
            param.put("demandid", demandid);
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
        return DEMANDETAIL;
    }


    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }


    private final String DEMANDETAIL = "api.php?m=get.demandDetail";
}
