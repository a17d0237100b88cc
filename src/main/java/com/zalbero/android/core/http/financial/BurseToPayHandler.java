/*
 * Builds the wallet top-up request for burse.toPay. memberid, money and t from the constructor are
 * sent under the same keys, and the overrides supply the base URL, the path and null request
 * properties. The reply stays raw JSON.
 */
package com.zalbero.android.core.http.financial;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Introduction：钱包充值
 *
 *
 */
public class BurseToPayHandler extends YtRequestHandler {
    private String memberid, money,t;


    /**
     * money is a string and is forwarded exactly as given, so any amount formatting or validation
     * must happen before construction.
     */
    public BurseToPayHandler(String memberid, String money,String t, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.money = money;
        this.t=t;
    }

    /**
     * A JSONException is only logged; the object built so far is still returned.
     */
    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();

        try {

            param.put("memberid", memberid);
            param.put("money", money);
            param.put("t", t);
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

        return RECHARGE;

    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

    private static final String RECHARGE = "api.php?m=burse.toPay";
}
