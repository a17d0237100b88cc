/*
 * Sends two string values to the get.calculator endpoint on the shared base URL and returns the
 * reply's JSON object unchanged. YtRequestHandler reads the parameters, base URL and path from the
 * overridden hooks.
 */
package com.zalbero.android.core.http.analysis;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisHandler extends YtRequestHandler {

    private static final String ANALYSIS = "api.php?m=get.calculator";
    private String firstValue;
    private String secondValue;

    public AnalysisHandler(String firstValue, String secondValue, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // The first value goes under key c and the second under key d, so the order of the
            // constructor arguments decides which key each lands in. A null value drops its key.
            param.put("c", firstValue);
            param.put("d", secondValue);
        } catch (JSONException e) {
            // A failure is only logged, and the object is returned with whatever keys were put
            // before it.
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return param;
    }

    @Override
    protected Object parseJSONBody(JSONObject obj) throws JSONException {
        // The reply is not mapped to a model, only passed through.
        return obj;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return ANALYSIS;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
