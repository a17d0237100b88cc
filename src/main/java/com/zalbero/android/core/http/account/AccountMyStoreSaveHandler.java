/*
 * Assembles a store-save request for the my.storeSave endpoint from ten strings taken in the
 * constructor. Each value is kept in a field until getParamJSONObiect copies it into a JSON object
 * under a key named after the field. The remaining overrides supply the shared base URL, this
 * path, null request properties and a parse step that hands the raw response JSONObject on
 * unchanged.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

 public class AccountMyStoreSaveHandler extends YtRequestHandler{

	 private final String SAVESHOPINFO="api.php?m=my.storeSave";
     /**
      * 保存店面信息
      * @param nickname
      * @param realName
      * @param mobile
      * @param industry
      * @param address
      * @param lng
      * @param lat
      * @param uid
      * @param avatar
      * @param id
      * @param httpResponseListener
      */
      private String nickname;
      private String realName;
      private String mobile;
      private String industry;
      private String lng;
      private String lat;
      private String uid;
      private String address;
      private String avatar;
      private String id;
     public AccountMyStoreSaveHandler(String nickname,String realName, String mobile, String industry, String address,
			                          String lng, String lat, String uid, String avatar, String id,
			                          IHttpResponseListener httpResponseListener) {
            // The superclass gets null as its first argument and only the listener; all request
            // data stays in this class's fields until the parameters are built.
            super(null, httpResponseListener);
            this.uid = uid;
            this.nickname = nickname;
            this.realName = realName;
            this.mobile = mobile;
            this.industry = industry;
            this.lng = lng;
            this.lat = lat;
            this.address = address;
            this.avatar = avatar;
            this.id = id;
     }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        // The puts run one after another, so if one threw JSONException the later keys would be
        // skipped, the error logged, and the partly filled object still returned; any null value
        // leaves its key out.
        try {
            param.put("nickname", nickname);
            param.put("realName", realName);
            param.put("mobile", mobile);
            param.put("industry", industry);
            // lng and lat arrive already formatted as strings by the caller and are sent with no
            // numeric check.
            param.put("lng", lng);
            param.put("lat", lat);
            param.put("uid", uid);
            param.put("address", address);
            param.put("avatar", avatar);
            param.put("id", id);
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
        return SAVESHOPINFO;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
