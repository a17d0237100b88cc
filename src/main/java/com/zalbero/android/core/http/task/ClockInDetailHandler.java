/*
 * Requests the get.nodeDetail action for one node of one member and returns the response JSON
 * untouched. The constructor stores the two ids, getParamJSONObiect puts them under member_id and
 * node_id, and the remaining overrides fix the base URL and path.
 */
package com.zalbero.android.core.http.task;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClockInDetailHandler extends YtRequestHandler {
    /**
     * Public, so other classes can reuse this path string.
     */
    public static final String URL = "/api.php?m=get.nodeDetail";

    private String member_id;
    private String node_id;

    public ClockInDetailHandler(String member_id, String node_id, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.member_id = member_id;
        this.node_id = node_id;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // A failed put is logged and the possibly partial object is still returned, so the request
        // is built regardless.
        JSONObject param = new JSONObject();
        try {
            param.put("member_id", member_id);
            param.put("node_id", node_id);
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
        return URL;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
