/*
 * Builds the request that fetches the moments new-message count for one user. Its only input, uid,
 * is the single field of the JSON body. The path is BaseContent.FRIENDQUAN_GET_NUMS under
 * NetworkUtil.BASE_URL. parseJSONBody returns the reply as the raw JSON object, so the count is
 * read from it by whoever receives the result.
 */
package com.zalbero.android.core.http.moments;

import com.zalbero.android.base.BaseContent;
import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盟友圈_新消息数 of the user uid.
 */
public class MomGetNumsHandler extends YtRequestHandler {
    private String uid;

    public MomGetNumsHandler(String uid,
            IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.uid = uid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // A null field is left out, since put with a null value removes the key.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("uid", uid);
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return jsonObj;
    }

    @Override
    protected Object parseJSONBody(JSONObject jsonObj) throws JSONException {
        return jsonObj;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return BaseContent.FRIENDQUAN_GET_NUMS;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
