/*
 * Builds the user.nearPerson request from four caller-supplied strings: uid, lat, lng and sex. The
 * constructor stores them, and getParamJSONObiect writes them under keys of the same names. The
 * remaining overrides give the shared base URL, this path, null request properties and a
 * pass-through of the response object.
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
 * 附近人
 */
public class AccountNearPeopleHandler extends YtRequestHandler{

	 private final String GET_NEARPERSON="api.php?m=user.nearPerson";
     /**
      * 获取附近的人GET
      * @param uid
      * @param lat
      * @param lng
      * @param sex
      * @param httpResponseListener
      */
      private String uid;
      private String lat;
      private String lng;
      private String sex;
      /**
       * All four arguments are plain strings, so order at the call site is the only guard: a
       * longitude passed in the lat slot is accepted and sent as is.
       */
      public AccountNearPeopleHandler(String uid,String lat,String lng,
				                      String sex,
				                      IHttpResponseListener httpResponseListener) {
            super(null, httpResponseListener);
            this.uid = uid;
            this.lat = lat;
            this.lng = lng;
            this.sex = sex;
     }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            param.put("uid", uid);
            param.put("lat", lat);
            param.put("lng", lng);
            // A null sex omits the key, because org.json put removes the mapping when the value is
            // null.
            param.put("sex", sex);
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
        return GET_NEARPERSON;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
