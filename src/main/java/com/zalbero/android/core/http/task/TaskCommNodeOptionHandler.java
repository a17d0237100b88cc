/*
 * Builds the request for the user.actionNode endpoint. The constructor stores a node id, a user
 * id, t and an optional remark, and getParamJSONObiect turns them into a JSON object. The other
 * overrides supply the shared base URL, the path and no extra request properties, and the response
 * JSON is passed back unchanged.
 */
package com.zalbero.android.core.http.task;

import android.text.TextUtils;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskCommNodeOptionHandler extends YtRequestHandler {
    private String user_id, nodeid, t, remark;

    /**
     * The argument order differs from the field order: nodeid comes first, then user_id.
     */
    public TaskCommNodeOptionHandler(String nodeid, String user_id, String t, String remark,
                                     IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.user_id = user_id;
        this.nodeid = nodeid;
        this.t = t;
        this.remark = remark;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", user_id);
            params.put("nodeid", nodeid);
            params.put("t", t);
            // TextUtils.isEmpty treats null and an empty string alike, so remark is sent only when
            // it has at least one character.
            if (!TextUtils.isEmpty(remark)) {
                params.put("remark", remark);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("TAG", params.toString());
        return params;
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
        return COMMITDEMAND;
    }


    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

    private final String COMMITDEMAND = "api.php?m=user.actionNode";
}
