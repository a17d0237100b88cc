/*
 * Sends the mobile number and a code type to the login.send_pcode endpoint on the shared base URL.
 * YtRequestHandler takes the parameters, base URL and path from the overridden hooks, and the
 * reply's JSON object is handed back unchanged.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCodeHandler extends YtRequestHandler {

    private static final String GET_VALIDATECODE = "api.php?m=login.send_pcode";
    private String mobile;
    private String codeType;

    public SendCodeHandler(String mobile, String codeType,
            IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.mobile = mobile;
        this.codeType = codeType;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            param.put("mobile", mobile);
            // The code type goes under the short key t. With org.json, putting a null value
            // removes the key, so a null mobile or codeType is left out.
            param.put("t", codeType);
        } catch (JSONException e) {
            // A failed put is only logged, and the partly filled object is still returned and
            // sent.
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return param;
    }

    @Override
    protected Object parseJSONBody(JSONObject obj) throws JSONException {
        // No model is built: the reply is returned as the raw JSONObject.
        return obj;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return GET_VALIDATECODE;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
