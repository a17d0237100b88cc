/*
 * Fetches the data.ad endpoint for one cid from the shared base URL. YtRequestHandler takes the
 * single cid parameter, base URL and path from the overridden hooks, and the reply's JSON object
 * is returned as is for the caller to read.
 */
package com.zalbero.android.core.http.ad;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 描述:广告板块接口
 */

public class AdBannerHandler extends YtRequestHandler {

    private static final String GET_ADVERTISEMENT = "api.php?m=data.ad";
    private String cid;

    public AdBannerHandler(String cid,
            IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.cid = cid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // The cid goes under its own name; a null cid removes the key, so the request is sent
            // with no parameters.
            param.put("cid", cid);
        } catch (JSONException e) {
            // A failure is only logged, and an empty or partial object is still returned.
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
        return GET_ADVERTISEMENT;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
