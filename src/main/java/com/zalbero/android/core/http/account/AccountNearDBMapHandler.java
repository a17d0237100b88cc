/*
 * Requests the get.nearbdMap endpoint with a demand id and a coordinate pair. The constructor
 * holds the values in fields, and getParamJSONObiect copies them into a JSON object. The other
 * overrides give the shared base URL, this path, no extra request properties and the response
 * object returned as is.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

 public class AccountNearDBMapHandler extends YtRequestHandler{

	 private final String GET_MAP="api.php?m=get.nearbdMap";
     /**
      * 获取附近地图GET
      * @param demandid
      * @param lat
      * @param lng
      * @param httpResponseListener
      */
      private String demandid;
      private String lat;
      private String lng;
     public AccountNearDBMapHandler(String demandid,
    		                        String lat, 
    		                        String lng, 
    		                        IHttpResponseListener httpResponseListener) {
            // Only the listener reaches the superclass, with null in the first slot; the three
            // strings are later sent exactly as given, with no parsing of the coordinates.
            super(null, httpResponseListener);
            this.demandid = demandid;
            this.lat = lat;
            this.lng = lng;

     }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // A null argument drops its key from the object rather than sending a JSON null.
            param.put("demandid", demandid);
            param.put("lat", lat);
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
        return GET_MAP;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
