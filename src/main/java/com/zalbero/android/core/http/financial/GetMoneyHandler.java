/*
 * Builds the withdrawal request for api.php?m=my.drawmoney by overriding the YtRequestHandler
 * hooks. The constructor stores five string values, and getParamJSONObiect turns them into the
 * JSON parameter object. The remaining overrides give the shared base URL, the fixed path, null
 * request properties and the response body unchanged.
 */
package com.zalbero.android.core.http.financial;

import android.text.TextUtils;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMoneyHandler extends YtRequestHandler {
    private static final String DRAWMONEY = "api.php?m=my.drawmoney"; // 提现


    private String memberid;
    private String t;
    private String money;
    private String paypassword;
    private String bank_card_id;
    public GetMoneyHandler(String memberid, String t, String money,
                         String paypassword, String bank_card_id, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.t = t;
        this.money = money;
        this.paypassword = paypassword;
        this.bank_card_id = bank_card_id;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            param.put("memberid", memberid);
            param.put("t", t);
            param.put("money", money);
            param.put("paypassword", paypassword);
            // bank_card_id is optional: TextUtils.isEmpty is true for both null and "", so either
            // value leaves the key out, while the four keys above are put unconditionally.
            if(!TextUtils.isEmpty(bank_card_id)){
                param.put("bank_card_id", bank_card_id);
            }
        } catch (JSONException e) {
            // A failed put is only logged; the object filled so far is still returned.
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
