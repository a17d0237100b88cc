/*
 * Builds the request for the get.demandNodeList endpoint from five strings given to the
 * constructor, which getParamJSONObiect copies one to one into a JSON object. The remaining
 * overrides give the base URL, the path and no extra request properties, and parseJSONBody hands
 * back the response JSON untouched.
 */
package com.zalbero.android.core.http.task;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskCommNodeListHandler extends YtRequestHandler {
    /**
     * page and pagesize are strings and are sent exactly as given, with no range checks here.
     */
    private String user_id, pagesize, page, t, type;

    public TaskCommNodeListHandler(String user_id, String t, String page, String pagesize,
                                   String type, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.user_id = user_id;
        this.page = page;
        this.pagesize = pagesize;
        this.t = t;
        this.type = type;
    }

    @Override
    protected JSONObject getParamJSONObiect() {

        JSONObject params = new JSONObject();
        try {
            params.put("user_id", user_id);
            params.put("page", page);
            params.put("pagesize", pagesize);
            params.put("t", t);
            params.put("type", type);
        } catch (JSONException e) {
            // On JSONException only the stack trace is printed, and the object built so far is
            // still logged and returned.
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

    private final String COMMITDEMAND = "api.php?m=get.demandNodeList";
}
