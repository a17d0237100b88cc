/*
 * Requests the user.nearCompany endpoint with a user id and a latitude/longitude pair. The
 * constructor stores the three strings, and getParamJSONObiect turns them into a JSON object keyed
 * "uid", "lat" and "lng". The other overrides return the shared base URL, this path, no request
 * properties and the unparsed response object.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountNearCompanysHandler extends YtRequestHandler{

	 private final String GET_NEARCOMPANY="api.php?m=user.nearCompany";
     /**
      * 获取附近品牌商GET
      * @param uid
      * @param lat
      * @param lng
      * @param httpResponseListener
      */
      private String uid;
      private String lng;
      private String lat;
     /**
      * Arguments come in the order uid, lat, lng, which differs from the field declaration order;
      * since all three are plain strings, swapping the coordinates at the call site is accepted
      * and sent silently.
      */
     public AccountNearCompanysHandler(String uid,String lat,
			                           String lng,
			                           IHttpResponseListener httpResponseListener) {
            super(null, httpResponseListener);
            this.uid = uid;
            this.lat = lat;
            this.lng = lng;
     }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            param.put("uid", uid);
            param.put("lat", lat);
            // A null coordinate drops its key from the parameters rather than sending a JSON null.
            param.put("lng", lng);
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
        return GET_NEARCOMPANY;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
