/*
 * Requests one named item from the data.contents endpoint on the shared base URL and returns the
 * reply's JSON object unchanged. YtRequestHandler reads the single parameter, base URL and path
 * from the overridden hooks.
 */
package com.zalbero.android.core.http.content;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentHandler extends YtRequestHandler {

    private static final String STATIC_CONTENT = "api.php?m=data.contents";
    private String contentName;

    public ContentHandler(String contentName, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.contentName = contentName;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // The name is sent under key f; a null contentName removes the key, so the request
            // carries no parameters.
            param.put("f", contentName);
        } catch (JSONException e) {
            // A failure is only logged, and the object is still returned.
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
        return STATIC_CONTENT;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
