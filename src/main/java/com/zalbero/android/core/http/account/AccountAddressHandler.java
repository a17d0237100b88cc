/*
 * Saves one profile field through my.saveInfo. info1 names the field and info2 is its value, and
 * both are sent with uid and uModelid. An address is only sent together with non-empty lat and
 * lng. The reply object is returned unchanged.
 */
package com.zalbero.android.core.http.account;

import android.text.TextUtils;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAddressHandler extends YtRequestHandler {
    private static final String COMMIT_MY_DATA = "api.php?m=my.saveInfo";
    private String uid;
    private String uModelid;
    private String info1;
    private String info2;
    private String lat;
    private String lng;

    public AccountAddressHandler(String uid, String uModelid, String info1, String info2, String lat, String lng,IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.uid = uid;
        this.uModelid = uModelid;
        this.info1 = info1;
        this.info2 = info2;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    protected JSONObject getParamJSONObiect() {

        JSONObject param = new JSONObject();
        try {
            param.put("uid", uid);
            param.put("uModelid", uModelid);
            // info1 must not be null, since it is dereferenced here. Example: info1 "address" with
            // an empty lng sends only uid and uModelid, while info1 "sex" with info2 "1" sends
            // uid, uModelid and sex=1.
            if (info1.equals("address")){
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                    param.put(info1, info2);
                    param.put("lat", lat);
                    param.put("lng", lng);
                }
            }else{
                // Any other info1 becomes the key exactly as given, and info2 is sent without any
                // check of its value.
                param.put(info1, info2);
            }
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return param;

    }

    @Override
    protected Object parseJSONBody(JSONObject body) throws JSONException {
        return body;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return COMMIT_MY_DATA;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
