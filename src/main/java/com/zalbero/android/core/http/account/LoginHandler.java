/*
 * Builds login parameters for "api.php?m=login" under NetworkUtil.BASE_URL in one of two forms,
 * chosen by an integer type. The response JSONObject is returned unchanged.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHandler extends YtRequestHandler {
    private static final String GO_LOGIN = "api.php?m=login";
    /**
     * 登录类型：0：账号密码登录，1：微信登陆
     */
    private int type;
    private String userName;
    private String passwd;

    private String t;
    private String wxUid;

    public LoginHandler(int type, String userName, String passwd,
            IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);

        // The same two arguments land in different fields depending on type. For 0 they are the
        // user name and password; for 1 they become t and wxUid. For any other type neither is
        // stored.
        if (type == 0) {
            this.userName = userName;
            this.passwd = passwd;
        } else if (type == 1) {
            this.t = userName;
            this.wxUid = passwd;
        }

        this.type = type;

    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {

            // This branch must stay in step with the constructor's. Type 0 sends "username" and
            // "password", type 1 sends "t" and "wxUid", and any other type sends an empty object.
            if (type == 0) {
                param.put("username", userName);
                param.put("password", passwd);
            } else if (type == 1) {
                param.put("t", t);
                param.put("wxUid", wxUid);
            }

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
        return GO_LOGIN;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
