/*
 * Requests insurance information for a member id and a demand id from
 * "api.php?m=user.getInsurance" under NetworkUtil.BASE_URL. The two ids are the only parameters,
 * and the response JSONObject is returned as it is.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InSuranceHandler extends YtRequestHandler {

    private static final String GET_BAOXIANSTATUES = "api.php?m=user.getInsurance";

    private String memberid;
    private String demandid;


    public InSuranceHandler(String memberid, String demandid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.demandid = demandid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {

            // Neither id is checked. An empty string is sent as an empty value, while a null id is
            // dropped because JSONObject.put removes the key for null.
            param.put("memberid", memberid);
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
        return GET_BAOXIANSTATUES;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
