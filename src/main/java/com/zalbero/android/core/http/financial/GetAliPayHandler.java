/*
 * Posts a member id, an amount and an order number to pay.aliPay. The constructor values are
 * copied under matching keys into the parameter JSON, and the unparsed response object is returned
 * for the consumer to read.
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
 * Introduction：获取签名支付
 *
 *
 */
public class GetAliPayHandler extends YtRequestHandler {
    private String memberid, money, orderno;

    /**
     * All three values are strings forwarded untouched, so money must already be in the form the
     * server expects.
     */
    public GetAliPayHandler(String memberid, String money, String orderno, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.money = money;
        this.orderno = orderno;
    }

    /**
     * On a JSONException the error is logged and the partial object is returned.
     */
    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();

        try {
            param.put("memberid", memberid);
            param.put("money", money);
            param.put("orderno", orderno);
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

        return DRAWMONEY;

    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

    private static final String DRAWMONEY = "api.php?m=pay.aliPay";
}
