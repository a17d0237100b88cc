/*
 * Queries the data.config endpoint with device and build details: an optional type, channel,
 * device id, a fixed client name and the version. YtRequestHandler reads these parameters, the
 * shared base URL and the path from the overridden hooks and hands back the reply's JSON object
 * unchanged.
 */
package com.zalbero.android.core.http.appversion;

import android.text.TextUtils;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppVersionHandler extends YtRequestHandler {

    private static final String GET_APP_VERTION = "api.php?m=data.config";
    private String type;
    private String channel;
    private String deviceID;
    /**
     * This is always "android" and cannot be set through the constructor.
     */
    private String client = "android";
    private String version;

    public AppVersionHandler(String type, String channel, String deviceID, String version,
            IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.type = type;
        this.channel = channel;
        this.deviceID = deviceID;
        this.version = version;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // type is sent only when it is non-null and non-empty, so "" and null both leave it
            // out.
            if (!TextUtils.isEmpty(type)) {
                param.put("type", type);
            }
            // These four keys are always put, but org.json removes a key whose value is null, so a
            // null channel, deviceID or version is not sent.
            param.put("channel", channel);
            param.put("dev_id", deviceID);
            param.put("client", client);
            param.put("version", version);
        } catch (JSONException e) {
            // A failure is logged, and the remaining keys after the failing put are skipped.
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
        return GET_APP_VERTION;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
