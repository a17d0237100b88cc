/*
 * Sends a mobile number and a new password to the user.updatePassword endpoint on the shared base
 * URL. YtRequestHandler reads the parameters, base URL and path from the overridden hooks and
 * hands back the reply's JSON object unchanged.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwdHandler extends YtRequestHandler {

    private static final String GO_FORGET_PASSWORD = "api.php?m=user.updatePassword";
    private String mobile;
    private String password;

    public UpdatePwdHandler(String mobile, String password, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null mobile or password leaves that
            // key out of the request.
            param.put("mobile", mobile);
            param.put("password", password);
        } catch (JSONException e) {
            // A failure is only logged, and the partly filled object is still sent.
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return param;
    }

    @Override
    protected Object parseJSONBody(JSONObject obj) throws JSONException {
        // The reply is passed through unparsed as a JSONObject.
        return obj;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return GO_FORGET_PASSWORD;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
