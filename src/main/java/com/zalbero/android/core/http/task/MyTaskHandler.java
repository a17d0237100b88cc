/*
 * Lists a member's tasks through the get.myTasks action, sending the member id and a type filter,
 * and returns the response JSON unchanged.
 */
package com.zalbero.android.core.http.task;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTaskHandler extends YtRequestHandler {
    private static final String GET_MYTASKS = "api.php?m=get.myTasks";

    private String memberid;
    private String type;

    /**
     * The second argument is named status but is stored in type and sent under the key type, so
     * callers pass the filter value here.
     */
    public MyTaskHandler(String memberid, String status, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.type = status;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // The keys are memberid and type. A failed put is only logged, and the object is returned
        // anyway.
        JSONObject param = new JSONObject();
        try {
            param.put("memberid", memberid);
            param.put("type", type);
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
        return GET_MYTASKS;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
