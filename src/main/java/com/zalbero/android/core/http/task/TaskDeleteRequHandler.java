/*
 * Builds the request for the my.delDemand endpoint, sending a demand id and a member id. The
 * constructor stores them, and getParamJSONObiect packs them into a JSON object and logs it. The
 * other overrides give the base URL, the path and no extra request properties, and the response
 * JSON is returned as is.
 */
package com.zalbero.android.core.http.task;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDeleteRequHandler extends YtRequestHandler {

    private String demandid, memberid;

    /**
     * The argument order is demandid then memberid, matching the order of the keys sent, even
     * though the fields are assigned the other way round.
     */
    public TaskDeleteRequHandler(String demandid, String memberid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.demandid = demandid;
    }


    @Override
    protected JSONObject getParamJSONObiect() {

        JSONObject params = new JSONObject();
        try {
            params.put("demandid", demandid);
            params.put("memberid", memberid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("TAG", params.toString());
        return params;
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
        return COMMITDEMAND;
    }


    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

    private final String COMMITDEMAND = "api.php?m=my.delDemand";
}
