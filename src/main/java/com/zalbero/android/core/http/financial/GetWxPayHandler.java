/*
 * Requests payment for an order through api.php?m=pay.wxPay. The constructor keeps the member id,
 * amount and order number, and getParamJSONObiect sends them as memberid, money and orderno. The
 * other overrides return the shared base URL, the fixed path, null request properties and the raw
 * response JSON.
 */
package com.zalbero.android.core.http.financial;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWxPayHandler extends YtRequestHandler {
    private static final String DRAWMONEY = "api.php?m=pay.wxPay"; // 微信支付请求


    private String memberid;
    private String money;
    private String orderno;
    public GetWxPayHandler(String memberid, String money, String orderno, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.money = money;
        this.orderno = orderno;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            param.put("memberid", memberid);
            // money is sent as the string given, with no formatting or range check, so the caller
            // decides its unit and precision.
            param.put("money", money);
            param.put("orderno", orderno);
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
        return DRAWMONEY;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
