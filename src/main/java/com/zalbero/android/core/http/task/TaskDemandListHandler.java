/*
 * Builds the request for the get.demandList endpoint, sending a user id with page and pagesize for
 * paging. The constructor stores the three strings and getParamJSONObiect copies them into a JSON
 * object. The other overrides supply the base URL, the path and no extra request properties, and
 * the response JSON is handed back unchanged for the caller to read.
 */
package com.zalbero.android.core.http.task;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 需求列表
 */
public class TaskDemandListHandler extends YtRequestHandler {

    private String uid;
    private String page;
    private String pagesize;

    public TaskDemandListHandler(String uid, String page, String pagesize, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.uid = uid;
        this.page = page;
        this.pagesize = pagesize;
    }


    @Override
    protected JSONObject getParamJSONObiect() {
        // page and pagesize are strings and go out exactly as given; nothing here checks that they
        // are numbers or positive.
        JSONObject param = new JSONObject();
        try {
            param.put("uid", uid);
            param.put("page", page);
            param.put("pagesize", pagesize);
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
        return DEMANLIST;
    }


    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }


    private final String DEMANLIST = "api.php?m=get.demandList";
}
