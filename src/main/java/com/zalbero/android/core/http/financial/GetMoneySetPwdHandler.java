/*
 * Sends the request that sets a pay password to api.php?m=my.setPayPassword. The constructor keeps
 * a member id, a password and the new pay password, and getParamJSONObiect puts all three under
 * keys of the same names. The other overrides return the shared base URL, the fixed path, null
 * request properties and the raw response body.
 */
package com.zalbero.android.core.http.financial;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMoneySetPwdHandler extends YtRequestHandler {
    private static final String SET_PAY_PASSWORD = "api.php?m=my.setPayPassword"; // 设置支付密码

    private String memberid;
    private String password;
    private String paypassword;

    public GetMoneySetPwdHandler(String memberid, String password,  String paypassword, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.password = password;
        this.paypassword = paypassword;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            param.put("memberid", memberid);
            param.put("password", password);
            // Both password and paypassword go out exactly as given; nothing here compares or
            // validates them, so any check has to happen before construction or on the server.
            param.put("paypassword", paypassword);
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
        return SET_PAY_PASSWORD;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
