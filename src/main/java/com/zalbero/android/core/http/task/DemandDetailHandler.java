/*
 * Fetches the details of a single demand from the get.demandDetail action, sending only its id
 * under the key demandid. The response JSON object is passed back as is rather than mapped to a
 * model.
 */
package com.zalbero.android.core.http.task;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DemandDetailHandler extends YtRequestHandler {
    public static final String DEMAND_ETAIL = "api.php?m=get.demandDetail";
    private String demandid;

    public DemandDetailHandler(String demandid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.demandid = demandid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // A null demandid leaves the object empty, since org.json drops keys whose value is null;
        // a failing put is only logged.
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
        // Identity parse: callers read fields straight from the JSON.
        return obj;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return DEMAND_ETAIL;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
