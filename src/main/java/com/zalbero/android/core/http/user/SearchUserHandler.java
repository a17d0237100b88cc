/*
 * Describes a user search. The constructor keeps uid, uModelid and the keyword, and the
 * YtRequestHandler overrides supply them as JSON parameters for a fixed search path on the shared
 * base URL. The response is returned as the raw JSON body, which parseJSONBody passes through
 * untouched.
 */
package com.zalbero.android.core.http.user;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserHandler extends YtRequestHandler {

    private static final String SEARCH_USER = "api.php?m=user.search";

    private String uid;
    private String uModelid;
    private String keyword;

    public SearchUserHandler(String uid, String uModelid, String keyword, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);

        this.uid = uid;
        this.uModelid = uModelid;
        this.keyword = keyword;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // keyword is stored exactly as given, with no trimming or checks. An empty string is sent
        // as an empty value, while null drops the key from the parameters entirely.
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("uid", uid);
            jObj.put("uModelid", uModelid);
            jObj.put("keyword", keyword);
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return jObj;
    }

    @Override
    protected Object parseJSONBody(JSONObject jBody) throws JSONException {
        // Returning the body unchanged leaves all field extraction to whichever listener receives
        // the result.
        return jBody;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return SEARCH_USER;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
