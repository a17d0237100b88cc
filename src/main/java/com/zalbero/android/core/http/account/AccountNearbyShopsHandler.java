/*
 * Asks the user.periphery endpoint for shops around a point, given a numeric type and a
 * latitude/longitude pair held as primitives. getParamJSONObiect turns each value into a string
 * before putting it into the JSON object. The other overrides give the shared base URL, this path,
 * no request properties and the raw response object.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountNearbyShopsHandler extends YtRequestHandler{

	 private final String GETNEARBYSHOPS="api.php?m=user.periphery";
     /**
      * 获取周边商铺GET
      * @param type
      * @param lat
      * @param lng
      * @param httpResponseListener
      */
      private int type;
      private double lat;
      private double lng;
     public AccountNearbyShopsHandler(int type,double lat,
				                      double lng,
				                      IHttpResponseListener httpResponseListener) {
            super(null, httpResponseListener);
            this.type = type;
            this.lat = lat;
            this.lng = lng;

     }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // The type goes out under the short key "t". String concatenation turns 3 into "3" and
            // 31.25 into "31.25", so every value is a JSON string. A NaN or infinite coordinate
            // therefore becomes the text "NaN" or "Infinity" instead of making put throw.
            param.put("t", ""+type);
            param.put("lat", ""+lat);
            param.put("lng", ""+lng);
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
        return GETNEARBYSHOPS;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
