/*
 * Asks "api.php?m=user.nearby" under NetworkUtil.BASE_URL for nearby users, sending the user id,
 * latitude, longitude and t. The response JSONObject is returned unchanged.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * api.php?m=user.nearby；
 参数：uid，lat 纬度，lng 经度，t
 描述：获取附近用户
 */
public class NeayByHandler extends YtRequestHandler {
    private static final String NEARBY = "api.php?m=user.nearby";

    private String t;
    private double lat;
    private double lng;
    private String uid;


    public NeayByHandler(String t, double lat, double lng, String uid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.t = t;
        this.lat = lat;
        this.lng = lng;
        this.uid = uid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {

            param.put("uid", uid);
            // Coordinates are put as numbers, not text. JSONObject.put rejects NaN and infinite
            // doubles with a JSONException, which the catch only logs. So a NaN lat leaves only
            // "uid" in the object, because the remaining puts are skipped.
            param.put("lat", lat);
            param.put("lng", lng);
            param.put("t", t);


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
        return NEARBY;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
