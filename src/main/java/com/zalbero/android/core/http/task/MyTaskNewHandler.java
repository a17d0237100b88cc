/*
 * Requests one page of a member's tasks from get.my_tasks. The constructor takes the member id, a
 * status filter and the page number, all as strings, and the response JSON comes back as is.
 */
package com.zalbero.android.core.http.task;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTaskNewHandler extends YtRequestHandler {
    private static final String GET_MYTASKS = "api.php?m=get.my_tasks";

    private String memberid;
    private String type;
    private String page;

    /**
     * status is kept in type, matching the key it is sent under.
     */
    public MyTaskNewHandler(String memberid, String status,String page, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.type = status;
        this.page = page;
    }
    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // The member id goes out as uid, not memberid. The page size is fixed at the string
            // "10", so every request asks for ten items per page and only page varies between
            // calls.
            param.put("uid", memberid);
            param.put("type", type);
            param.put("page", page);
            param.put("pagesize","10");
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
