/*
 * Sends one demand record to the add.demand action: member id, demand id, status, project name,
 * type, explanation, fund, cities, payer and ratio. The constructor stores every value as a
 * string. getParamJSONObiect copies the values one to one into a JSON object under the same names.
 * The other overrides fix the base URL and path, and the response JSON comes back unchanged.
 */
package com.zalbero.android.core.http.task;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDemandHandler extends YtRequestHandler {
    private static final String ADD_DEMAN = "api.php?m=add.demand";

    private String memberid;
    private String demandid;
    private String status;
    private String projectName;
    private String type;
    private String explain;
    private String fund;
    private String citys;
    private String payer;
    private String ratio;

    /**
     * No value is checked, trimmed or converted here, so an empty or null string reaches the
     * parameter object exactly as the caller passed it.
     */
    public AddDemandHandler(String memberid, String demandid, String status, String projectName, String type, String explain,
                            String fund, String citys, String payer, String ratio, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.demandid = demandid;
        this.status = status;
        this.projectName = projectName;
        this.type = type;
        this.explain = explain;
        this.fund = fund;
        this.citys = citys;
        this.payer = payer;
        this.ratio = ratio;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // With org.json a null value removes the key instead of storing it, so a missing field is
        // simply absent from the request. If a put throws, the error is logged and the object
        // built so far is still returned.
        JSONObject param = new JSONObject();
        try {
            param.put("memberid", memberid);
            param.put("demandid", demandid);
            param.put("status", status);
            param.put("projectName", projectName);
            param.put("type", type);
            param.put("explain", explain);
            param.put("fund", fund);
            param.put("citys", citys);
            param.put("payer", payer);
            param.put("ratio", ratio);
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return param;
    }

    @Override
    protected Object parseJSONBody(JSONObject obj) throws JSONException {
        // No response model is built; callers read fields straight from the whole JSON object.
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
        // This handler supplies no extra request properties.
        return null;
    }

}
