/*
 * Sends a province and a city to "api.php?m=get.getCityID" under NetworkUtil.BASE_URL and returns
 * the response JSONObject unchanged. getParamJSONObiect is the only place the stored values are
 * read.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CityIdHandler extends YtRequestHandler{

    private static final String GET_AREA_CODE = "api.php?m=get.getCityID";

    private String prov;
    private String city;

    public CityIdHandler( String prov, String city, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.prov = prov;
        this.city = city;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // Both values are put without checks. With Android's JSONObject, putting null removes
            // the key instead of storing it, so a null city yields an object holding only "prov".
            param.put("prov", prov);
            param.put("city", city);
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
        return GET_AREA_CODE;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
