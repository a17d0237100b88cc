/*
 * Describes one task-list request. The constructor stores the caller's uid, t, page size, page and
 * status. The YtRequestHandler overrides then supply those values as a JSON parameter object,
 * together with the shared base URL and a fixed request path. The response body comes back as the
 * raw JSON object, so callers read its fields themselves.
 */
package com.zalbero.android.core.http.task;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskYuanListHandler extends YtRequestHandler {

    public static final String GET_PROJECT_DETAILST = "api.php?m=get.taskList";
    private String uid;
    private String t;

    private String pagesize;

    private String page;

    private String status;

    public TaskYuanListHandler(String uid, String t, String pagesize, String page, String status, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);

        this.uid = uid;
        this.t = t;
        this.pagesize = pagesize;
        this.page = page;
        this.status = status;

    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // All five values go in as Strings under fixed keys. With Android's org.json, a null value
        // removes the key, so an unset field is left out of the parameters rather than sent empty.
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("uid", uid);
            jObj.put("t", t);
            jObj.put("pagesize", pagesize);
            jObj.put("page", page);
            jObj.put("status", status);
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
        return GET_PROJECT_DETAILST;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
