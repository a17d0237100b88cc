/*
 * Reports the end of work at a node to the user.endWork action. It sends the member id, the node
 * id, a textual address, and the latitude and longitude as strings. Values flow from the
 * constructor into fields and then into the JSON parameters built by getParamJSONObiect; the
 * response JSON is returned unparsed.
 */
package com.zalbero.android.core.http.task;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EndWorkHandler extends YtRequestHandler {

    private final String URL = "api.php?m=user.endWork";
    private String member_id;
    private String node_id;
    private String address;
    private String lat;
    private String lng;

    /**
     * The memberid argument is stored in member_id and later sent under that key. Coordinates stay
     * strings, so their format is whatever the caller passes.
     */
    public EndWorkHandler(String memberid, String node_id, String address, String lat, String lng,
                          IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        member_id = memberid;
        this.node_id = node_id;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // A put that fails is logged, and the object is returned with whatever keys were already
        // added.
        JSONObject param = new JSONObject();
        try {

            param.put("member_id", member_id);
            param.put("node_id", node_id);
            param.put("address", address);
            param.put("lat", lat);
            param.put("lng", lng);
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
