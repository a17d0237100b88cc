/*
 * Places an order that adds quantity to an existing demand via api.php?m=burse.addDeamndSku. The
 * constructor keeps demandid, uid, t, number and price, and getParamJSONObiect sends all five
 * under those names. The other overrides give the shared base URL, the fixed path, null request
 * properties and the raw response body.
 */
package com.zalbero.android.core.http.financial;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequGetAddRequCountOrderHandler extends YtRequestHandler {
    private static final String RECHARGE = "api.php?m=burse.addDeamndSku"; // 需求追加数量下单


    private String demandid;
    private String uid;
    private String t;
    private String number;
    private String price;
    public RequGetAddRequCountOrderHandler(String demandid, String uid, String t, String number, String price, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.demandid = demandid;
        this.uid = uid;
        this.t = t;
        this.number = number;
        this.price = price;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            param.put("demandid", demandid);
            param.put("uid", uid);
            param.put("t", t);
            // number and price are strings passed through unchanged; no total is computed and no
            // numeric check is made, so the caller must supply well-formed values.
            param.put("number", number);
            param.put("price", price);
        } catch (JSONException e) {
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
