/*
 * Builds the request for the user.collect endpoint. The constructor stores four strings and
 * getParamJSONObiect packs them into a JSON object. The other overrides give the YtRequestHandler
 * superclass the shared NetworkUtil base URL, the path and no extra request properties, and
 * parseJSONBody returns the server's JSON unchanged.
 */
package com.zalbero.android.core.http.task;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//收藏任务接口

public class TaskCollectHandler extends YtRequestHandler {

    private String did;
    private String type;
    private String status;
    private String uid;

    public TaskCollectHandler(String did, String type, String status, String uid,
                              IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.did = did;
        this.type = type;
        this.status = status;
        this.uid = uid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // Android's JSONObject.put removes the key when the value is null, so a null field is left
        // out of the request. On JSONException the error is logged and the partly filled object is
        // still returned.
        JSONObject param = new JSONObject();
        try {
            param.put("did", did);
            param.put("type", type);
            param.put("status", status);
            param.put("uid", uid);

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
        return PROJECT_DETAILST_COLLECT;
    }


    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

    private final String PROJECT_DETAILST_COLLECT = "api.php?m=user.collect";

}
