/*
 * Places a payment order for a demand via api.php?m=burse.pay_demand. The constructor keeps
 * demandid, uid and t, and getParamJSONObiect sends them under those names. The other overrides
 * return the shared base URL, the fixed path, null request properties and the response JSON
 * unchanged.
 */
package com.zalbero.android.core.http.financial;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequGetOrderHandler extends YtRequestHandler {
    private static final String RECHARGE = "api.php?m=burse.pay_demand"; // 需求支付下单


    private String demandid;
    private String uid;
    private String t;
    public RequGetOrderHandler(String demandid, String uid, String t, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.demandid = demandid;
        this.uid = uid;
        this.t = t;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            param.put("demandid", demandid);
            param.put("uid", uid);
            param.put("t", t);
        } catch (JSONException e) {
            // A JSONException is only logged under TAG; the method still returns whatever keys
            // were put before it, so the request goes out with fewer parameters instead of
            // failing.
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return param;
    }

    @Override
    protected Object parseJSONBody(JSONObject jsonBody) throws JSONException {
        return jsonBody;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return RECHARGE;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
