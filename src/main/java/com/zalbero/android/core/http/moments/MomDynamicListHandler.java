/*
 * Builds the request for one page of the moments feed. type, page, uid and uids are all kept as
 * strings and sent under the same names in the JSON body. uids goes out as one joined string, not
 * split into a JSON array. The path is BaseContent.ADD_DYNAMICLIST under NetworkUtil.BASE_URL, and
 * parseJSONBody returns the reply object unchanged.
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
 * 盟友圈_动态列表: one page of moments of the users in uids (comma-joined ids), seen by uid.
 */
public class MomDynamicListHandler extends YtRequestHandler {
    private String type;
    private String page;
    private String uid;
    private String uids;

    /**
     * page is a String here, so page two is sent as "2" rather than 2, unlike the int page of
     * MomUnCheckDynListHandler.
     */
    public MomDynamicListHandler(String type, String page, String uid, String uids,
            IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.type = type;
        this.page = page;
        this.uid = uid;
        this.uids = uids;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // A null field is left out, since put with a null value removes the key.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("type", type);
            jsonObj.put("page", page);
            jsonObj.put("uid", uid);
            jsonObj.put("uids", uids);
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
        return BaseContent.ADD_DYNAMICLIST;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
