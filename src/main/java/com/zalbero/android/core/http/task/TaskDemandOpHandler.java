/*
 * Builds a two-parameter request to the add.demand endpoint in which the key names, not just the
 * values, come from the caller, so one class can send different pairs of fields.
 * getParamJSONObiect puts firstReq with firstValue and then secondReq with secondValue. The other
 * overrides give the base URL, the path and no extra request properties, and the response JSON is
 * returned as is.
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
 * 需求的各种操作
 */
public class TaskDemandOpHandler extends YtRequestHandler {

    private String firstReq;
    private String secondReq;
    private String firstValue;
    private String secondValue;

    public TaskDemandOpHandler(String firstReq, String secondReq, String firstValue, String secondValue, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.firstReq = firstReq;
        this.secondReq = secondReq;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }


    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // If both key names are equal, the second put overwrites the first. A null key name
            // makes put throw JSONException, which is logged and stops any later put.
            param.put(firstReq, firstValue);
            param.put(secondReq, secondValue);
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
        return ADD_DEMAN;
    }


    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }


    private static final String ADD_DEMAN = "api.php?m=add.demand";
}
