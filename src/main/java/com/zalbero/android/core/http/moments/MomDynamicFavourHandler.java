/*
 * Builds one like or unlike request for a moment. The five strings given to the constructor become
 * the JSON body in getParamJSONObiect, each under its own field name: uid, the moment id,
 * memberid, nickname and status. The request goes to BaseContent.DYNAMIC_FAVOUR under
 * NetworkUtil.BASE_URL. The reply's JSON object is passed on as the result unchanged.
 */
package com.zalbero.android.core.http.moments;

import com.zalbero.android.base.BaseContent;
import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盟友圈_点赞: status "1" likes the moment, "0" takes the like back. memberid and nickname are the moment's author.
 */
public class MomDynamicFavourHandler extends YtRequestHandler {
    private String uid;
    private String dynamicId;
    private String memberid;
    private String nickname;
    private String status;

    /**
     * status is a String, so it is sent as text: the body holds "status":"1", not the number 1.
     */
    public MomDynamicFavourHandler(String uid, String dynamicId, String memberid, String nickname, String status,
            IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.uid = uid;
        this.dynamicId = dynamicId;
        this.memberid = memberid;
        this.nickname = nickname;
        this.status = status;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // A null field is left out, since put with a null value removes the key.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("uid", uid);
            jsonObj.put("dynamicId", dynamicId);
            jsonObj.put("memberid", memberid);
            jsonObj.put("nickname", nickname);
            jsonObj.put("status", status);
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return jsonObj;
    }

    @Override
    protected Object parseJSONBody(JSONObject jsonObj) throws JSONException {
        return jsonObj;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return BaseContent.DYNAMIC_FAVOUR;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
