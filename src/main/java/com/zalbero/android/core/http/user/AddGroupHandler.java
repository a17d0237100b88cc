/*
 * Describes an add-group request. The constructor keeps the group id and the user id, and the
 * YtRequestHandler overrides turn them into a two-key JSON parameter object. That object goes to a
 * fixed add-group path on the shared base URL. The reply is returned as the unparsed JSON body, so
 * the listener extracts any fields it needs.
 */
package com.zalbero.android.core.http.user;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGroupHandler extends YtRequestHandler {

    private static final String ADD_GROUP = "api.php?m=add.addGroup";
    private String groupid;
    private String uid;

    public AddGroupHandler(String groupid, String uid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);

        this.groupid = groupid;
        this.uid = uid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // Both ids go in as Strings. A null id removes its key under Android's org.json, so it is
        // absent from the request rather than sent as an empty value.
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("groupid", groupid);
            jObj.put("uid", uid);
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return jObj;
    }

    @Override
    protected Object parseJSONBody(JSONObject jBody) throws JSONException {
        return jBody;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return ADD_GROUP;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
