/*
 * Queries the user.avatars endpoint with uids sent as a single string parameter and returns the
 * reply JSON object unchanged.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAvatarHandler extends YtRequestHandler {
    private static final String USER_AVATAR = "api.php?m=user.avatars";
    private String uids;

    public AccountAvatarHandler(String uids, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.uids = uids;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // Any list format inside uids is up to the caller; the string is not split or checked
            // here.
            param.put("uids", uids);
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return param;

    }

    @Override
    protected Object parseJSONBody(JSONObject body) throws JSONException {
        // The raw response object is the result, so callers read its fields themselves.
        return body;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return USER_AVATAR;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
