/*
 * Sends a demand id and a member id to the my.cancelDemand action and returns the response JSON
 * unchanged. The constructor stores both ids, and getParamJSONObiect puts them under demandid and
 * memberid.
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
 * 取消需求的请求类
 */
public class TaskCancelRequHandler extends YtRequestHandler {
    private final String COMMITDEMAND = "api.php?m=my.cancelDemand";
    private String demandid;
    private String memberid;

    public TaskCancelRequHandler(String demandid, String memberid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.demandid = demandid;
        this.memberid = memberid;
    }


    @Override
    protected JSONObject getParamJSONObiect() {
        // Unlike the sibling handlers, a failing put prints a stack trace instead of going through
        // Log. The parameter JSON is then written to the log at error level under the tag string
        // "TAG" on every call.
        JSONObject params = new JSONObject();
        try {
            params.put("demandid", demandid);
            params.put("memberid", memberid);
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


}
